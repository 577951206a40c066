package eltabex;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import eltabex.io.fds.FDSImportTest;
import thunderheadeng.gui.WarningDlg;

public class EltaBexTest {

    /**
     * The main window's menus; a recent FDS 4 file imported through them shows its warnings, and
     * then names the window and heads the recent files.
     */
    @Test(timeout = 60000)
    public void mainWindowImportsRecentFile() throws Exception {
        String fn = FDSImportTest.write("&GRID IBAR=9 /\n&FOO X=1 /\n&OBST XB=0,1,0,1,0,1 /\n");
        EltaBex.main(new String[0]);
        List<String> seen = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            EltaBex app = EltaBex.getApp();
            JFrame frame = app.getActiveFrame();
            JMenu file = frame.getJMenuBar().getMenu(0);
            seen.add(frame.getTitle() + "|" + file.getText() + "|" + file.getItem(0).getText());
            Timer t = new Timer(100, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof WarningDlg && w.isShowing()) {
                        JTable tb = ((WarningDlg)w).getTable();
                        for (int r = 0; r < tb.getRowCount(); r++)
                            seen.add(tb.getValueAt(r, 0) + " " + tb.getValueAt(r, 1));
                        ((WarningDlg)w).pressOK();
                    }
            });
            t.start();
            app.getFDSMRUMenu().usedFile(fn);
            app.getFDSMRUMenu().getItem(0).doClick();
            t.stop();
            seen.add(frame.getTitle() + "|" + app.getFDSMRUMenu().getItem(0).getText() + "|"
                    + app.getMediator().getObstructions().flatten().size());
            frame.dispose();
        });
        assertEquals("[EltaBex|File|Import FDS File..., &FOO Record left out, &GRID Record left out, "
                + "EltaBex - " + fn + " *|" + fn + "|1]", seen.toString());
    }
}
