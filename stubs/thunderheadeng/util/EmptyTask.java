// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A task that does nothing.
 */
public class EmptyTask extends AUndoableTask {
    public static final EmptyTask INSTANCE = new EmptyTask();

    @Override
    public void run() { }

    @Override
    public void undo() { }
}
