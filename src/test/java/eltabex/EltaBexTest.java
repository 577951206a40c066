/*
 * Drives the whole application through its menus on the Swing event thread. It checks, in one
 * ordered list, the menu labels, the import warnings, the surfaces in the editor, and the final
 * title and recent-files entry. A polling timer answers each dialog as it opens, and the exported
 * GE1 file is checked afterwards.
 */
package eltabex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import eltabex.gui.ManagerDlg;
import eltabex.io.fds.FDSImportTest;
import thunderheadeng.gui.WarningDlg;

public class EltaBexTest {

    /** Import a recent FDS 4 file (warnings shown; it becomes the newest), Edit Surfaces, Export GE1. */
    @Test(timeout = 60000)
    public void mainWindowMenus() throws Exception {
        // The unknown FOO record, the GRID record that is not imported, and the surface colour
        // given as fractions produce the three warnings expected below.
        String fn = FDSImportTest.write("&GRID IBAR=9 /\n&FOO X=1 /\n&SURF ID='S', RGB=1,0,0 /\n&OBST XB=0,1,0,1,0,1, SURF_ID='S' /\n");
        File ge1 = new File(fn + ".ge1");
        ge1.deleteOnExit();
        EltaBex.main(new String[0]);
        List<String> seen = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            EltaBex app = EltaBex.getApp();
            JFrame frame = app.getActiveFrame();
            JMenu file = frame.getJMenuBar().getMenu(0), model = frame.getJMenuBar().getMenu(1);
            seen.add(frame.getTitle() + "|" + file.getItem(0).getText() + "|" + file.getItem(2).getText() + "|"
                    + model.getText() + "|" + model.getItem(0).getText());
            // Modal dialogs opened by doClick keep dispatching events, so this timer still fires
            // on the event thread while a click is blocked.
            Timer t = new Timer(100, e -> {
                for (Window w : Window.getWindows()) {
                    if (!w.isShowing() || w == frame)
                        continue;
                    if (w instanceof WarningDlg) {
                        JTable tb = ((WarningDlg)w).getTable();
                        for (int r = 0; r < tb.getRowCount(); r++)
                            seen.add(tb.getValueAt(r, 0) + " " + tb.getValueAt(r, 1));
                    } else if (w instanceof ManagerDlg) {
                        for (int i = 0; i < ((ManagerDlg)w).getList().getModel().getSize(); i++)
                            seen.add("" + ((ManagerDlg)w).getList().getModel().getElementAt(i));
                    } else if (w instanceof JDialog) {
                        Component c = ((JDialog)w).getContentPane().getComponent(0);
                        if (c instanceof JFileChooser) {
                            ((JFileChooser)c).setSelectedFile(ge1);
                            ((JFileChooser)c).approveSelection();
                            // Approving the selection ends the chooser's dialog by itself, so it
                            // is not disposed here.
                            continue;
                        }
                    }
                    w.dispose();
                }
            });
            t.start();
            try {
                app.getFDSMRUMenu().usedFile(fn);
                // A second name becomes the newest, which moves the test file to item 1; clicking
                // that item imports the file and puts it back at item 0.
                app.getFDSMRUMenu().usedFile(fn + "x");
                app.getFDSMRUMenu().getItem(1).doClick();
                model.getItem(0).doClick();
                file.getItem(2).doClick();
            } finally {
                // The timer is stopped and the frame closed even when a click throws, so no window
                // stays open.
                t.stop();
                frame.dispose();
            }
            seen.add(frame.getTitle() + "|" + app.getFDSMRUMenu().getItem(0).getText());
        });
        assertEquals("[EltaBex|Import FDS File...|Export GE1 File...|Model|Edit Surfaces..., &FOO Record left out, "
                + "&GRID Record left out, &SURF S RGB fractions scaled to 0-255, ADIABATIC, INERT, OPEN, S, "
                + "EltaBex - " + fn + " *|" + fn + "]", seen.toString());
        // The single box obstacle gives six faces in the export.
        assertTrue(new String(Files.readAllBytes(ge1.toPath())).contains("[FACES]\n6\n"));
    }
}
