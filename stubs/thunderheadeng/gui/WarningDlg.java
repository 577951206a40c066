// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import thunderheadeng.util.Warning;
import thunderheadeng.util.WarningReport;

/**
 * Shows a message and a report's warnings in a table, with an OK button.
 */
public class WarningDlg extends guiDialog {
    static final long serialVersionUID = 1L;

    private final JTable d_table;

    public WarningDlg(Window owner, String title, String msg, WarningReport report) {
        super(owner, title, OK);
        List<Warning> warnings = report.getWarnings();
        Object[][] rows = new Object[warnings.size()][];
        for (int i = 0; i < rows.length; i++)
            rows[i] = warnings.get(i).getInfo();
        d_table = new JTable(new DefaultTableModel(rows, report.getHeadings()) {
            static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        });
        JScrollPane scroll = new JScrollPane(d_table);
        scroll.setPreferredSize(new Dimension(600, 300));
        JLabel label = new JLabel(msg);
        label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        getDialogPane().setLayout(new BorderLayout());
        getDialogPane().add(label, BorderLayout.NORTH);
        getDialogPane().add(scroll, BorderLayout.CENTER);
    }

    public JTable getTable() {
        return d_table;
    }
}
