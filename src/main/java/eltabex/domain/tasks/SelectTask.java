package eltabex.domain.tasks;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;

import thunderheadeng.util.CompositeTask;

/**
 * Runs its added tasks, then makes the object the model's selection; undo restores the earlier
 * selection, then undoes the added tasks in reverse.
 */
public class SelectTask extends CompositeTask {

    private final IPyroObject d_obj;
    private IPyroObject d_prevSelected;

    public SelectTask(PyroMod mod, IPyroObject obj) {
        super(mod);
        d_obj = obj;
    }

    @Override
    public void run() {
        // The added tasks run first, so an object they add exists by the time it is selected.
        super.run();
        PyroMod mod = (PyroMod)d_domain;
        // Read when run runs, not at construction, so a redo records the selection current then.
        d_prevSelected = mod.getSelected();
        mod.setSelected(d_obj);
    }

    @Override
    public void undo() {
        ((PyroMod)d_domain).setSelected(d_prevSelected);
        super.undo();
    }
}
