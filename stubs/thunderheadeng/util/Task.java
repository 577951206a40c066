// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A unit of work that a task manager runs and may undo.
 */
public interface Task extends Runnable {
    @Override
    public void run();

    public void undo();

    public boolean canUndo();

    /** The estimated amount of work, for progress reporting. */
    public int getEst();
}
