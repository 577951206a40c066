// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box that remembers whether its selection was changed since it was last marked
 * unmodified.
 */
public class guiComboBox<T> extends JComboBox<T> {
    static final long serialVersionUID = 1L;

    private boolean d_modified;

    public guiComboBox() {
    }

    /** Lists the items and selects the first one. */
    public guiComboBox(Collection<? extends T> items) {
        super(new Vector<T>(items));
    }

    @Override
    protected void selectedItemChanged() {
        d_modified = true;
        super.selectedItemChanged();
    }

    public boolean isModified() {
        return d_modified;
    }

    public void setModified(boolean modified) {
        d_modified = modified;
    }
}
