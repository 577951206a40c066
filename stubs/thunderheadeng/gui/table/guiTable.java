// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui.table;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table with a row limit, columns whose values are chosen from a list of options, and cells
 * that may refuse null values.
 */
public class guiTable extends JTable {
    static final long serialVersionUID = 1L;

    private int d_rowLimit = Integer.MAX_VALUE;
    private boolean d_nullValuesAllowed = true;
    private final Map<Integer, String[]> d_options = new HashMap<Integer, String[]>();

    public guiTable(TableModel model) {
        super(model);
        // A number cell shows its whole value, unrounded, as it would be typed.
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setMaximumFractionDigits(340);
        setDefaultRenderer(Double.class, new DefaultTableCellRenderer() {
            static final long serialVersionUID = 1L;

            @Override
            protected void setValue(Object value) {
                setHorizontalAlignment(RIGHT);
                setText(value == null ? "" : format.format(value));
            }
        });
    }

    /** The most rows that may be inserted. */
    public void setRowLimit(int limit) {
        d_rowLimit = limit;
    }

    int getRowLimit() {
        return d_rowLimit;
    }

    /** The only values that the column's cells may take; its editor offers them. */
    public void setColumnOptions(int column, String[] options) {
        d_options.put(column, options);
        getColumnModel().getColumn(column).setCellEditor(
                new DefaultCellEditor(new JComboBox<String>(options)));
    }

    public void setNullValuesAllowed(boolean allowed) {
        d_nullValuesAllowed = allowed;
    }

    /** A null value (such as an emptied number cell) is dropped while nulls are refused. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        if (value != null || d_nullValuesAllowed)
            super.setValueAt(value, row, column);
    }

    /**
     * The values of a new row: a column's first option, 0 in a number column, an empty text, or
     * null for other columns.
     */
    Object[] newRow() {
        TableModel model = getModel();
        Object[] row = new Object[model.getColumnCount()];
        for (int c = 0; c < row.length; c++) {
            String[] options = d_options.get(c);
            Class<?> type = model.getColumnClass(c);
            if (options != null && options.length > 0)
                row[c] = options[0];
            else if (type == Double.class)
                row[c] = 0.0;
            else if (type == String.class)
                row[c] = "";
        }
        return row;
    }

    /** Sets each column's width to fit its header and cells, at most maxWidth. */
    public void autoSizeColumns(int maxWidth) {
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn col = getColumnModel().getColumn(c);
            Component header = getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(this, col.getHeaderValue(), false, false, -1, c);
            int width = header.getPreferredSize().width;
            for (int r = 0; r < getRowCount(); r++)
                width = Math.max(width, prepareRenderer(getCellRenderer(r, c), r, c).getPreferredSize().width);
            col.setPreferredWidth(Math.min(width + 8, maxWidth));
        }
    }
}
