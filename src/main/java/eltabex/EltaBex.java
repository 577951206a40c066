package eltabex;

import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import eltabex.gui.boundcond.SurfaceManagerDlg;
import eltabex.io.GE1File;
import eltabex.io.ImportFDSFile;

import thunderheadeng.gui.Application;
import thunderheadeng.gui.guiExceptionError;
import thunderheadeng.image.Image;

/**
 * The application: it holds the model (the mediator between the screens and the domain).
 */
public class EltaBex extends Application {

    private static final String s_name = "EltaBex";

    private final PyroMod d_mediator;
    /**
     * Made in a field initializer, before the constructor sets d_mediator. The opener runs only
     * when an entry is chosen, and by then the model exists.
     */
    private final MRUMenu d_fdsMRU = new MRUMenu(Intl.__("Recent FDS Files"), "fdsMRU", this::importFDSFile);
    private String d_filename;
    private boolean d_modified;

    /**
     * Makes the application and its model without opening a window.
     */
    public EltaBex() {
        d_mediator = new PyroMod();
    }

    /**
     * Starts the program: makes the application and opens its main window.
     */
    public static void main(String[] args) {
        // Swing components are made and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> new EltaBex().openFrame());
    }

    public static EltaBex getApp() {
        // The cast holds only when the running application is an EltaBex.
        return (EltaBex)Application.getApp();
    }

    public PyroMod getMediator() {
        return d_mediator;
    }

    /** The recent FDS files, the menu that opens them again. */
    public MRUMenu getFDSMRUMenu() {
        return d_fdsMRU;
    }

    /**
     * Names the model's file in the window title; modified marks a model that differs from what
     * is saved (as an imported model does).
     */
    public void setFilename(String filename, boolean modified) {
        d_filename = filename;
        d_modified = modified;
        // Before openFrame there is no window, so the name is only kept; openFrame puts it in the
        // title.
        if (d_frame != null)
            d_frame.setTitle(getTitle());
    }

    /** The program's name and the current file, marked with * when modified. */
    private String getTitle() {
        // With no file the modified flag is not shown. Example: "room.fds" modified gives "EltaBex
        // - room.fds *".
        return d_filename == null ? s_name : s_name + " - " + d_filename + (d_modified ? " *" : "");
    }

    /**
     * Opens the main window with its menus.
     */
    private void openFrame() {
        d_frame = new JFrame(getTitle());
        // Closing disposes the window rather than calling System.exit. The JVM ends once no window
        // or other non-daemon thread is left.
        d_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JMenu file = new JMenu(Intl.__("File"));
        file.add(item(Intl.__("Import FDS File..."), e -> chooseFDSFile()));
        file.add(d_fdsMRU);
        file.add(item(Intl.__("Export GE1 File..."), e -> exportGE1File()));
        JMenu model = new JMenu(Intl.__("Model"));
        model.add(item(Intl.__("Edit Surfaces..."), e -> editSurfaces()));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(model);
        d_frame.setJMenuBar(bar);
        d_frame.setSize(800, 600);
        d_frame.setLocationRelativeTo(null);
        d_frame.setVisible(true);
    }

    private static JMenuItem item(String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        return item;
    }

    private void chooseFDSFile() {
        // A null filename starts the chooser in the user's default directory.
        JFileChooser fc = new JFileChooser(d_filename);
        fc.setFileFilter(new FileNameExtensionFilter(Intl.__("FDS Files (*.fds, *.data)"), "fds", "data"));
        if (fc.showOpenDialog(d_frame) == JFileChooser.APPROVE_OPTION)
            importFDSFile(fc.getSelectedFile().getPath());
    }

    /** Imports the FDS file into the model, through the model's task manager. */
    private void importFDSFile(String filename) {
        d_mediator.getTaskManager().exec(new ImportFDSFile(this, d_mediator, filename), Intl.__("Import FDS File"));
    }

    /** Writes the model's obstructions to a GE1 file that the user chooses. */
    private void exportGE1File() {
        JFileChooser fc = new JFileChooser(d_filename);
        fc.setFileFilter(new FileNameExtensionFilter(Intl.__("GE1 Files (*.ge1)"), "ge1"));
        if (fc.showSaveDialog(d_frame) != JFileChooser.APPROVE_OPTION)
            return;
        String fn = fc.getSelectedFile().getPath();
        try {
            // The extension is added only when missing, ignoring case: "out" becomes "out.ge1",
            // and "OUT.GE1" is kept.
            GE1File.writeFile(fn.toLowerCase().endsWith(".ge1") ? fn : fn + ".ge1", d_mediator, new HashMap<Image, String>());
        } catch (IOException e) {
            // A failed write goes to the application's error handling instead of escaping the menu
            // action.
            error(new guiExceptionError(e));
        }
    }

    private void editSurfaces() {
        SurfaceManagerDlg dlg = new SurfaceManagerDlg(d_frame);
        dlg.init(d_mediator.getSurfaces(), null);
        dlg.setLocationRelativeTo(d_frame);
        dlg.setVisible(true);
    }

    /**
     * A menu of the most recently used files, newest first, kept in the user's preferences.
     * Choosing one hands it to the opener.
     */
    public static class MRUMenu extends JMenu {

        static final long serialVersionUID = 1L;

        /**
         * At most this many files are kept; older ones drop off the end.
         */
        private static final int s_max = 8;

        private final Preferences d_prefs = Preferences.userNodeForPackage(EltaBex.class);
        private final String d_key;
        private final Consumer<String> d_opener;

        public MRUMenu(String text, String key, Consumer<String> opener) {
            super(text);
            d_key = key;
            d_opener = opener;
            fill();
        }

        /** The files, newest first. */
        private List<String> getFiles() {
            String files = d_prefs.get(d_key, "");
            // An empty value means no files, since splitting "" would give one empty entry. The
            // result is copied into an ArrayList because a list from Arrays.asList cannot grow or
            // shrink.
            return new ArrayList<String>(files.isEmpty() ? Arrays.<String>asList() : Arrays.asList(files.split("\n")));
        }

        /** Puts the file first. */
        public void usedFile(String filename) {
            List<String> files = getFiles();
            // Removing first moves a file already listed to the front instead of listing it twice.
            files.remove(filename);
            files.add(0, filename);
            // Saved as one newline-separated string, cut to s_max. Example: 8 listed plus a new
            // one keeps the new one and the 7 newest of the others.
            d_prefs.put(d_key, String.join("\n", files.subList(0, Math.min(s_max, files.size()))));
            fill();
        }

        private void fill() {
            // Clears the old entries so that refilling does not add them twice.
            removeAll();
            for (String fn : getFiles())
                add(item(fn, e -> d_opener.accept(fn)));
            // An empty menu is disabled rather than opening to nothing.
            setEnabled(getItemCount() > 0);
        }
    }
}
