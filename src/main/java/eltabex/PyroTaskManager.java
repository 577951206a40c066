package eltabex;

import java.util.ArrayDeque;
import java.util.Deque;

import thunderheadeng.util.Task;

/**
 * Runs the model's tasks; each undoable task becomes one undo step.
 */
public class PyroTaskManager {

    /**
     * Marks tasks that may run while the model is write protected.
     */
    public static interface BypassWriteProtection {
    }

    private final Deque<Task> d_undoStack = new ArrayDeque<Task>();

    public void exec(Task task, String name) {
        // The task runs before it is recorded, so a task that throws never goes on the stack.
        task.run();
        if (task.canUndo())
            d_undoStack.push(task);
        else
            d_undoStack.clear();
    }

    /**
     * Undoes the last undoable step; returns false when there is none.
     */
    public boolean undo() {
        if (d_undoStack.isEmpty())
            return false;
        // Last in, first out: the newest step is undone first.
        d_undoStack.pop().undo();
        return true;
    }
}
