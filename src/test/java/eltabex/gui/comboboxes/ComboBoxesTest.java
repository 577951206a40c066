package eltabex.gui.comboboxes;

import static org.junit.Assert.*;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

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

import thunderheadeng.units.UnitDouble;

public class ComboBoxesTest {

    static List<String> names(JComboBox<?> cb) {
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < cb.getItemCount(); i++)
            ret.add(label(cb, cb.getItemAt(i)).getText());
        return ret;
    }

    static JLabel label(JComboBox<?> cb, Object value) {
        return (JLabel)((javax.swing.ListCellRenderer)cb.getRenderer()).getListCellRendererComponent(new JList(), value, 0, false, false);
    }

    @Test
    public void pyroListFollowsModel() {
        PyroMod mod = new EltaBex().getMediator();
        PyroComboBox<Surface> cb = new PyroComboBox<Surface>(mod.getSurfaces(), "None", Surface.class);
        assertEquals("[None, ADIABATIC, INERT, OPEN]", names(cb).toString());
        assertEquals("ADIABATIC", Util.getName(cb.getSelectedItem()));
        Surface inert = mod.getSurfaces().get("INERT");
        cb.setSelectedItem(inert);
        final int[] told = { 0 };
        cb.addActionListener(e -> told[0]++);
        mod.getSurfaces().add(new Surface("BURNER", null, null, new SurfDesc()));
        assertEquals("[None, ADIABATIC, BURNER, INERT, OPEN]", names(cb).toString());
        assertSame(inert, cb.getSelectedItem());
        assertEquals(0, told[0]);
        // The selection is gone: the first object is selected, and listeners hear of it.
        mod.getSurfaces().remove(inert);
        assertEquals("ADIABATIC", Util.getName(cb.getSelectedItem()));
        assertEquals(1, told[0]);
        cb.setSelectedItem(null);
        cb.setFilter(s -> s.isPredefined());
        assertEquals("[None, BURNER]", names(cb).toString());
        assertNull(cb.getSelectedItem());
    }

    @Test
    public void surfaceFonts() {
        PyroMod mod = new EltaBex().getMediator();
        Surface burner = new Surface("BURNER", null, null, new SurfDesc());
        mod.getSurfaces().add(burner);
        SurfaceComboBox cb = new SurfaceComboBox(mod.getSurfaces(), burner);
        assertSame(burner, cb.getSelectedItem());
        JLabel l = label(cb, burner);
        assertEquals(Font.BOLD, l.getFont().getStyle());
        assertNotNull(l.getIcon());
        assertEquals(Font.PLAIN, label(cb, mod.getSurfaces().get("OPEN")).getFont().getStyle());
    }

    @Test
    public void dryPipeDelayInLabel() {
        new EltaBex();
        DeviceManager mgr = new DeviceManager();
        DryPipe pipe = new DryPipe("Pipe1", new UnitDouble(30, SI.SECOND));
        mgr.add(pipe);
        DryPipeComboBox cb = new DryPipeComboBox(mgr);
        assertSame(pipe, cb.getSelectedItem());
        assertEquals("[None, Pipe1 (30 s delay)]", names(cb).toString());
    }

    @Test
    public void exSpecImplicitListedOnceAndResolved() {
        ExSpecList specs = new EltaBex().getMediator().getSpecies();
        ExSpec oxygen = new ExSpec("OXYGEN");
        specs.add(new ExSpec("FUEL"));
        specs.add(oxygen);
        ExSpecComboBox cb = new ExSpecComboBox(specs);
        assertEquals("[FUEL, CARBON DIOXIDE, CARBON MONOXIDE, NITROGEN, OXYGEN, SOOT, WATER VAPOR]",
                names(cb).toString());
        assertSame(oxygen, cb.getItemAt(4));
        cb.setSelectedIndex(3);
        assertEquals(ExSpec.PREDEFINED, cb.getSelectedItem().getType());
        // With the user's species hidden, the predefined OXYGEN is listed and resolves to them.
        cb.setFilter(s -> s.getType() != ExSpec.PREDEFINED);
        cb.setSelectedIndex(3);
        assertEquals("OXYGEN", Util.getName(cb.getItemAt(3)));
        assertNotSame(oxygen, cb.getItemAt(3));
        assertSame(oxygen, cb.getSelectedItem());
    }
}
