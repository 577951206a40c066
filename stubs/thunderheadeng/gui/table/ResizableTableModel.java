// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui.table;

import javax.swing.table.DefaultTableModel;

/**
 * A table model with fixed, typed columns and rows that are inserted and removed.
 */
public class ResizableTableModel extends DefaultTableModel {
    static final long serialVersionUID = 1L;

    private final Class<?>[] d_classes;

    public ResizableTableModel(String[] headers, Class<?>[] classes) {
        super(headers, 0);
        d_classes = classes;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return d_classes[column];
    }
}
