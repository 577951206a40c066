// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import javax.swing.JFrame;

/**
 * The running application: one instance, made by the program's subclass.
 */
public class Application {
    private static Application s_app;

    protected JFrame d_frame;

    protected Application() {
        s_app = this;
    }

    public static Application getApp() {
        return s_app;
    }

    /** The main window, or null while none is open. */
    public JFrame getActiveFrame() {
        return d_frame;
    }
}
