// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import javax.swing.JPanel;

public class guiPanel extends JPanel {
    static final long serialVersionUID = 1L;
}
