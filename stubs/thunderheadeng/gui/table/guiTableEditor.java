// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * A table in a scroll pane with Insert Row and Delete Row buttons. Insert Row adds a new row
 * above the selected one (or at the end) while the table is below its row limit; Delete Row
 * removes the selected rows.
 */
public class guiTableEditor extends JPanel {
    static final long serialVersionUID = 1L;

    private final guiTable d_table;
    private final JButton d_insert = new JButton("Insert Row");
    private final JButton d_delete = new JButton("Delete Row");

    /** The table, whose rows are rowHeight pixels high. */
    public guiTableEditor(guiTable table, int rowHeight) {
        super(new BorderLayout());
        d_table = table;
        table.setRowHeight(rowHeight);
        final DefaultTableModel model = (DefaultTableModel)table.getModel();
        d_insert.addActionListener(e -> {
            if (table.getRowCount() >= table.getRowLimit())
                return;
            stopEditing();
            int row = table.getSelectedRow() < 0 ? table.getRowCount() : table.getSelectedRow();
            model.insertRow(row, table.newRow());
            table.setRowSelectionInterval(row, row);
        });
        d_delete.addActionListener(e -> {
            stopEditing();
            int[] rows = table.getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--)
                model.removeRow(rows[i]);
        });
        model.addTableModelListener(e -> updateButtons());
        table.getSelectionModel().addListSelectionListener(e -> updateButtons());
        updateButtons();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(d_insert);
        buttons.add(d_delete);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public guiTable getTable() {
        return d_table;
    }

    private void stopEditing() {
        if (d_table.getCellEditor() != null)
            d_table.getCellEditor().stopCellEditing();
    }

    private void updateButtons() {
        d_insert.setEnabled(d_table.getRowCount() < d_table.getRowLimit());
        d_delete.setEnabled(d_table.getSelectedRow() >= 0);
    }
}
