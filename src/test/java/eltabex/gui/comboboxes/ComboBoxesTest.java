/*
 * Tests the application's combo boxes through their renderers: a model-backed list that follows
 * additions, removals and filters; surface cell fonts; dry pipe labels that show delays; species
 * lists that merge user and predefined species; and a quantity box that opens a dialog to pick a
 * species quantity. Item labels are read by rendering each item with the box's own renderer, so
 * assertions check the text users see rather than toString.
 */
package eltabex.gui.comboboxes;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jscience.physics.units.SI;
import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.ExSpecList;
import eltabex.domain.boundcond.surf.SurfDesc;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.devices.DeviceManager;
import eltabex.domain.devices.sprayers.DryPipe;
import eltabex.util.Util;

import thunderheadeng.gui.guiDialog;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.AcceptAllFilter;

public class ComboBoxesTest {

    /**
     * Collects the rendered label of every item, in list order.
     */
    static List<String> names(JComboBox<?> cb) {
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < cb.getItemCount(); i++)
            ret.add(text(cb, cb.getItemAt(i)));
        return ret;
    }

    static Component cell(JComboBox<?> cb, Object value) {
        // Renders into a throwaway JList at index 0, unselected and unfocused; the raw cast lets
        // any renderer take any value.
        return ((ListCellRenderer)cb.getRenderer()).getListCellRendererComponent(new JList(), value, 0, false, false);
    }

    static String text(JComboBox<?> cb, Object value) {
        Component c = cell(cb, value);
        // A cell that is not a JLabel is reported as "-".
        return c instanceof JLabel ? ((JLabel)c).getText() : "-";
    }

    /** Selects the item labelled text in the i-th combo box of the container. */
    static void choose(Container cont, int i, String text) {
        List<JComboBox<?>> cbs = new ArrayList<JComboBox<?>>();
        collect(cont, cbs);
        JComboBox<?> cb = cbs.get(i);
        // When no item has the label, indexOf gives -1 and setSelectedIndex(-1) clears the
        // selection.
        cb.setSelectedIndex(names(cb).indexOf(text));
    }

    /**
     * Depth-first in component order, so the index passed to choose follows the order in which the
     * boxes were laid out.
     */
    static void collect(Container cont, List<JComboBox<?>> cbs) {
        for (Component c : cont.getComponents())
            if (c instanceof JComboBox)
                cbs.add((JComboBox<?>)c);
            else if (c instanceof Container)
                collect((Container)c, cbs);
    }

    @Test
    public void pyroListFollowsModel() {
        PyroMod mod = new EltaBex().getMediator();
        PyroComboBox<Surface> cb = new PyroComboBox<Surface>(mod.getSurfaces(), "None", Surface.class);
        // "None" comes first, then the surfaces sorted by name; the first surface, not "None",
        // starts selected.
        assertEquals("[None, ADIABATIC, INERT, OPEN]", names(cb).toString());
        assertEquals("ADIABATIC", Util.getName(cb.getSelectedItem()));
        Surface inert = mod.getSurfaces().get("INERT");
        cb.setSelectedItem(inert);
        final int[] told = { 0 };
        // The listener is added after setup, so only later selection changes are counted.
        cb.addActionListener(e -> told[0]++);
        mod.getSurfaces().add(new Surface("BURNER", null, null, new SurfDesc()));
        assertEquals("[None, ADIABATIC, BURNER, INERT, OPEN]", names(cb).toString());
        // Adding a surface keeps the selection and fires no action event.
        assertSame(inert, cb.getSelectedItem());
        assertEquals(0, told[0]);
        // The selection is gone: the first object is selected, and listeners hear of it.
        mod.getSurfaces().remove(inert);
        assertEquals("ADIABATIC", Util.getName(cb.getSelectedItem()));
        assertEquals(1, told[0]);
        cb.setSelectedItem(null);
        cb.setFilter(s -> s.isPredefined());
        assertEquals("[None, BURNER]", names(cb).toString());
        // A null selection stays null after the filter changes.
        assertNull(cb.getSelectedItem());
    }

    @Test
    public void surfaceFonts() {
        PyroMod mod = new EltaBex().getMediator();
        Surface burner = new Surface("BURNER", null, null, new SurfDesc());
        mod.getSurfaces().add(burner);
        SurfaceComboBox cb = new SurfaceComboBox(mod.getSurfaces(), burner);
        assertSame(burner, cb.getSelectedItem());
        JLabel l = (JLabel)cell(cb, burner);
        // The user's BURNER is drawn bold with an icon, while the predefined OPEN is plain.
        assertEquals(Font.BOLD, l.getFont().getStyle());
        assertNotNull(l.getIcon());
        assertEquals(Font.PLAIN, cell(cb, mod.getSurfaces().get("OPEN")).getFont().getStyle());
    }

    @Test
    public void dryPipeDelayInLabel() {
        new EltaBex();
        DeviceManager mgr = new DeviceManager();
        DryPipe pipe = new DryPipe("Pipe1", new UnitDouble(30, SI.SECOND));
        mgr.add(pipe);
        DryPipeComboBox cb = new DryPipeComboBox(mgr);
        // The label appends the delay in seconds to the pipe's name.
        assertEquals("[None, Pipe1 (30 s delay)]", names(cb).toString());
    }

    @Test
    public void exSpecImplicitListedOnceAndResolved() {
        ExSpecList specs = new EltaBex().getMediator().getSpecies();
        ExSpec oxygen = new ExSpec("OXYGEN");
        specs.add(new ExSpec("FUEL"));
        specs.add(oxygen);
        ExSpecComboBox cb = new ExSpecComboBox(specs);
        // The user's FUEL comes first, then the species sorted by name; OXYGEN, added by the user,
        // is listed once at index 4 as the user's own object.
        assertEquals("[FUEL, CARBON DIOXIDE, CARBON MONOXIDE, NITROGEN, OXYGEN, SOOT, WATER VAPOR]",
                names(cb).toString());
        assertSame(oxygen, cb.getItemAt(4));
        cb.setSelectedIndex(3);
        // Index 3 is NITROGEN, a predefined species.
        assertEquals(ExSpec.PREDEFINED, cb.getSelectedItem().getType());
        // With the user's species hidden, the predefined OXYGEN is listed and resolves to them.
        cb.setFilter(s -> s.getType() != ExSpec.PREDEFINED);
        cb.setSelectedIndex(3);
        assertEquals("OXYGEN", Util.getName(cb.getItemAt(3)));
        assertNotSame(oxygen, cb.getItemAt(3));
        assertSame(oxygen, cb.getSelectedItem());
    }

    @Test(timeout = 20000)
    public void quantityChosenThroughDialog() throws Exception {
        new EltaBex();
        QuantityComboBox cb = new QuantityComboBox("None", AcceptAllFilter.INSTANCE);
        JFrame frame = new JFrame();
        frame.add(cb);
        frame.pack();
        // The packed width is kept so the expanded list can be checked to widen the frame.
        int width = frame.getWidth();
        assertEquals("[None, [Species Quantity]..., -, BURNING RATE]", names(cb).subList(0, 4).toString());
        assertNull(cb.getSelectedItem());
        // The timer fires on the event thread while selecting the dialog entry blocks
        // invokeAndWait on the modal dialog; it picks VOLUME FRACTION and OXYGEN, then presses OK,
        // and disposes the dialog in finally so a failed choice still unblocks the test.
        Timer t = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof guiDialog && w.isShowing())
                    try {
                        choose(w, 0, "VOLUME FRACTION");
                        choose(w, 1, "OXYGEN");
                        ((guiDialog)w).pressOK();
                    } finally {
                        w.dispose();
                    }
        });
        t.start();
        try {
            SwingUtilities.invokeAndWait(() -> cb.setSelectedItem(cb.getItemAt(1)));
        } finally {
            // Stopped in finally so the timer cannot act on a dialog from a later test.
            t.stop();
        }
        assertEquals("VOLUME FRACTION (OXYGEN)", text(cb, cb.getSelectedItem()));
        // The chosen quantity is inserted after the dialog entry, between two separators.
        assertEquals("[None, [Species Quantity]..., -, VOLUME FRACTION (OXYGEN), -, BURNING RATE]",
                names(cb).subList(0, 6).toString());
        cb.setObjectMsrsExpanded(true);
        List<String> all = names(cb);
        // Expanded, the list shows the object measurements; its first separator moves to index 13,
        // and the chosen quantity is still listed only once.
        assertEquals(13, all.indexOf("-"));
        assertEquals(all.indexOf("VOLUME FRACTION (OXYGEN)"), all.lastIndexOf("VOLUME FRACTION (OXYGEN)"));
        assertTrue(frame.getWidth() > width);
        cb.setObjectMsrsExpanded(false);
        // Collapsing returns the chosen quantity to index 3.
        assertEquals(3, names(cb).indexOf("VOLUME FRACTION (OXYGEN)"));
        frame.dispose();
    }
}
