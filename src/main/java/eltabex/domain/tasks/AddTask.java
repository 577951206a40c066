/*
 * Makes adding an object to a manager undoable: run adds the stored object and undo removes that
 * same instance, so run, undo, run re-adds it.
 */
package eltabex.domain.tasks;

import eltabex.domain.Composite;
import eltabex.domain.IPyroObject;

import thunderheadeng.util.AUndoableTask;

/**
 * Adds an object to a manager; undo removes it again.
 */
public class AddTask<T extends IPyroObject> extends AUndoableTask {

    private final Composite<T> d_manager;
    private final T d_obj;

    public AddTask(Composite<T> manager, T obj) {
        d_manager = manager;
        d_obj = obj;
    }

    @Override
    public void run() {
        d_manager.add(d_obj);
    }

    @Override
    public void undo() {
        d_manager.remove(d_obj);
    }
}
