// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Lays out a container in rows with a GridBagLayout: a row of cells (text becomes a label, the
 * last cell takes the remaining width), or one component filling the row.
 */
public class GridBagHelper {

    private final Container d_cont;
    private int d_row;
    private boolean d_filled;

    public GridBagHelper(Container cont) {
        this(cont, false);
    }

    /** With border, an empty border is set around the rows. */
    public GridBagHelper(Container cont, boolean border) {
        d_cont = cont;
        cont.setLayout(new GridBagLayout());
        if (border && cont instanceof JComponent)
            ((JComponent)cont).setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    public void addRow(Object[] cells) {
        for (int i = 0; i < cells.length; i++) {
            boolean last = i == cells.length - 1;
            Object c = cells[i];
            add(c instanceof Component ? (Component)c : new JLabel(String.valueOf(c)), i,
                    last ? GridBagConstraints.REMAINDER : 1, last ? 1 : 0, 0,
                    last ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE);
        }
        d_row++;
    }

    public void addFilledRow(Component comp) {
        add(comp, 0, GridBagConstraints.REMAINDER, 1, 1, GridBagConstraints.BOTH);
        d_row++;
        d_filled = true;
    }

    /** Keeps the rows at the top when no row fills the remaining height. */
    public void finalizeRows() {
        if (!d_filled)
            add(Box.createGlue(), 0, GridBagConstraints.REMAINDER, 0, 1, GridBagConstraints.NONE);
    }

    private void add(Component comp, int x, int width, double wx, double wy, int fill) {
        d_cont.add(comp, new GridBagConstraints(x, d_row, width, 1, wx, wy,
                GridBagConstraints.WEST, fill, new Insets(2, 2, 2, 2), 0, 0));
    }
}
