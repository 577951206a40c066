// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import javax.swing.AbstractAction;

/**
 * An action with a name, shown on the buttons and menu items made from it.
 */
public abstract class guiAction extends AbstractAction {
    static final long serialVersionUID = 1L;

    public guiAction(String name) {
        super(name);
    }
}
