package eltabex.domain.tasks;

import thunderheadeng.util.AUndoableTask;

/**
 * Replaces a reference: run sets the new one, undo sets the old one back.
 */
public abstract class AReplaceRefTask<T> extends AUndoableTask {
    private final T d_oldRef;
    private final T d_newRef;

    public AReplaceRefTask(T oldRef, T newRef) {
        d_oldRef = oldRef;
        d_newRef = newRef;
    }

    /**
     * Called by both run and undo, so it must accept either reference, null included if one was
     * given.
     */
    protected abstract void set(T newRef);

    @Override
    public void run() {
        set(d_newRef);
    }

    @Override
    public void undo() {
        set(d_oldRef);
    }
}
