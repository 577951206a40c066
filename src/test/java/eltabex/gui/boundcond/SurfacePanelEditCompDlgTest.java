package eltabex.gui.boundcond;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableModel;

import org.junit.Test;

import eltabex.EltaBex;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.mat.MaterialManager;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;

import thunderheadeng.gui.table.guiTable;

/**
 * Tests of SurfacePanelEditCompDlg; its static helpers drive modal dialogs for the other GUI
 * tests.
 */
public class SurfacePanelEditCompDlgTest {

    /**
     * Soon runs act on the first showing dialog that is, or holds, a component of the type; gives
     * up after 5 s, so that it cannot act on a later test's dialog.
     */
    static <C> void later(Class<C> type, Consumer<C> act) {
        // A Swing Timer fires on the event thread every 50 ms, so act touches the components
        // there.
        Timer t = new Timer(50, null);
        long end = System.currentTimeMillis() + 5000;
        t.addActionListener(e -> {
            if (System.currentTimeMillis() > end) {
                t.stop();
                return;
            }
            for (Window w : Window.getWindows()) {
                // A dialog that is not itself of the type is searched inside; any other window is
                // checked as it is.
                Object o = w instanceof JDialog && !type.isInstance(w)
                        ? find((JDialog)w, type, null) : w;
                if (w.isShowing() && type.isInstance(o)) {
                    // Stopped before acting, so act runs once even when it opens another dialog.
                    t.stop();
                    act.accept(type.cast(o));
                    return;
                }
            }
        });
        t.start();
    }

    /** The first component of the type, with the text when one is given. */
    static <C> C find(Container c, Class<C> type, String text) {
        for (Component k : c.getComponents()) {
            // A given text is only compared on buttons, since the component is cast to
            // AbstractButton.
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton)k).getText())))
                return type.cast(k);
            // Depth first, so the first match in component order wins.
            C found = k instanceof Container ? find((Container)k, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Runs on the event thread, where a modal dialog keeps the timers of later running. */
    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            // A checked exception from the event thread fails the test.
            throw new AssertionError(e);
        }
    }

    /** Presses OK while a message box, which is closed, is expected; returns its message. */
    static Object refusedOK(thunderheadeng.gui.guiDialog dlg) {
        Object[] msg = new Object[1];
        boolean[] ok = new boolean[1];
        later(JOptionPane.class, p -> { msg[0] = p.getMessage(); p.setValue(0); });
        // The refusal's modal message box holds pressOK until the armed action closes it.
        onEdt(() -> ok[0] = dlg.pressOK());
        assertFalse(ok[0]);
        return msg[0];
    }

    @Test(timeout = 20000)
    public void okRefusesDuplicatesAndSumsOtherThanOne() {
        new EltaBex();
        MaterialManager mats = new MaterialManager();
        Material a = new Material("A"), b = new Material("B");
        mats.add(a);
        mats.add(b);
        SurfacePanelEditCompDlg dlg = new SurfacePanelEditCompDlg(
                Arrays.asList(new SurfComponent(0.5, a), new SurfComponent(0.5, a)), mats);
        TableModel m = find(dlg, guiTable.class, null).getModel();
        assertEquals("Error: Duplicate materials are not permitted.", refusedOK(dlg));
        // Column 1 holds the material, column 0 the mass fraction: 0.5 + 0.6 = 1.1.
        m.setValueAt("B", 1, 1);
        m.setValueAt(0.6, 1, 0);
        assertEquals("Error: Mass fraction must add up to 1", refusedOK(dlg));
        m.setValueAt(0.5, 1, 0);
        // 0.5 + 0.5 = 1, so OK is accepted.
        assertTrue(dlg.pressOK());
        SurfComponent[] comps = dlg.getSurfComponent().toArray(new SurfComponent[0]);
        assertSame(b, comps[1].d_material);
        assertEquals(0.5, comps[1].d_massFraction, 0);
    }
}
