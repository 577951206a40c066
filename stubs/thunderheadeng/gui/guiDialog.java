// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog with its content pane and OK and Cancel buttons (chosen by the flags). OK closes
 * it only when validateData accepts the data; doModal returns 1 for OK and 0 otherwise.
 */
public class guiDialog extends JDialog {
    static final long serialVersionUID = 1L;

    public static final int OK = 1;
    public static final int CANCEL = 8;

    private final guiPanel d_pane = new guiPanel();
    private int d_result;
    private boolean d_minSizeEnabled;
    private Dimension d_storedSize;

    public guiDialog(Window owner, String title, int flags) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if ((flags & OK) != 0) {
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> pressOK());
            buttons.add(ok);
            getRootPane().setDefaultButton(ok);
        }
        if ((flags & CANCEL) != 0) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> dispose());
            buttons.add(cancel);
        }
        getContentPane().add(d_pane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public guiPanel getDialogPane() {
        return d_pane;
    }

    /**
     * Asked before OK closes the dialog; false keeps it open.
     */
    public boolean validateData(boolean fromApply, boolean ok) {
        return true;
    }

    /** Closes the dialog with OK when the data is valid; returns whether it closed. */
    public boolean pressOK() {
        if (!validateData(false, true))
            return false;
        d_result = 1;
        dispose();
        return true;
    }

    /** Shows the dialog and waits until it is closed; 1 means OK. */
    public int doModal() {
        d_result = 0;
        pack();
        if (d_minSizeEnabled)
            setMinimumSize(getSize());
        if (d_storedSize != null)
            setSize(d_storedSize);
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return d_result;
    }

    public void setMinimumSizeEnabled(boolean enabled) {
        d_minSizeEnabled = enabled;
    }

    /**
     * Restores the size last stored under the preference keys, and stores it there whenever it
     * changes.
     */
    public void loadPreferredSize(final String keyX, final String keyY) {
        final Preferences prefs = Preferences.userNodeForPackage(guiDialog.class);
        int x = prefs.getInt(keyX, -1);
        int y = prefs.getInt(keyY, -1);
        if (x > 0 && y > 0)
            d_storedSize = new Dimension(x, y);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                prefs.putInt(keyX, getWidth());
                prefs.putInt(keyY, getHeight());
            }
        });
    }

    public void showMessageBox(String msg) {
        JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    /** Gives the focus back to the dialog, after a message box took it. */
    public void requestFocusHack() {
        toFront();
        requestFocus();
    }
}
