// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its subtasks in order and undoes them in reverse. Subclasses may queue subtasks when the
 * task starts running, through queueBeginRuntimeTasks.
 */
public class CompositeTask extends AUndoableTask {
    /** The model the subtasks work on. */
    protected final Object d_domain;
    private final List<Task> d_tasks = new ArrayList<Task>();

    public CompositeTask(Object domain) {
        d_domain = domain;
    }

    protected void queueBeginRuntimeTasks() { }

    public void addTask(Task task) {
        d_tasks.add(task);
    }

    @Override
    public void run() {
        queueBeginRuntimeTasks();
        for (Task t : d_tasks)
            t.run();
    }

    @Override
    public void undo() {
        for (int i = d_tasks.size() - 1; i >= 0; --i)
            d_tasks.get(i).undo();
    }
}
