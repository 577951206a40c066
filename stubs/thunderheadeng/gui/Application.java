// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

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

    /** The folder the program is installed in: the one that holds its classes or jar. */
    public File getInstallDir() {
        try {
            return new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (Exception e) {
            return new File(System.getProperty("user.dir"));
        }
    }

    /** Shows the error in a message box over the main window, and waits until it is closed. */
    public void error(guiExceptionError err) {
        JOptionPane.showMessageDialog(d_frame, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
