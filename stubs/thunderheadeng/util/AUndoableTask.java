// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

public abstract class AUndoableTask implements Task {
    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public int getEst() {
        return 1;
    }
}
