/*
 * Drives the surface manager dialog through its buttons against a live model: which buttons are
 * enabled for a user surface, a predefined one or no selection, creating a surface as one undoable
 * step, renaming with refusal of empty or taken names, deleting, loading a library file, and
 * editing layers through the composition dialog. Each modal dialog is answered by an action
 * scheduled with later before the triggering click runs through onEdt, so the click blocks on the
 * event thread until the scheduled action closes the dialog. setUp adds surface A to the model's
 * manager and opens the dialog on it, so every test starts with A selected.
 */
package eltabex.gui.boundcond;

import static eltabex.gui.boundcond.SurfacePanelEditCompDlgTest.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.domain.boundcond.surf.SurfDesc;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.io.EltaBexObjectOutputStream;

import thunderheadeng.gui.table.guiTable;

public class SurfaceManagerDlgTest {

    private PyroMod d_mod;
    private SurfaceManager d_mgr;
    private Surface d_a = new Surface("A", Color.RED, null, new SurfDesc());
    /**
     * The field initializers run once per test instance, so each test gets its own surface A and
     * dialog.
     */
    private SurfaceManagerDlg d_dlg = new SurfaceManagerDlg(null);

    @Before
    public void setUp() {
        d_mod = new EltaBex().getMediator();
        d_mgr = d_mod.getSurfaces();
        d_mgr.add(d_a);
        // Binds the dialog to the model's manager with A selected; tests read the selection back
        // through the dialog's list.
        d_dlg.init(d_mgr, d_a);
    }

    private JButton button(String text) {
        return find(d_dlg, JButton.class, text);
    }

    private Object selected() {
        return d_dlg.getList().getSelectedValue();
    }

    @Test
    public void renameAndDeleteNeedAUserSurface() {
        // A null selection is checked too: New and Library stay enabled throughout, while Rename
        // and Delete are enabled only for the user surface A, not for the predefined INERT.
        for (Surface s : new Surface[] {d_a, d_mgr.get("INERT"), null}) {
            d_dlg.getList().select(s);
            assertTrue(button("New...").isEnabled() && button("Library...").isEnabled());
            assertEquals(s == d_a, button("Rename...").isEnabled());
            assertEquals(s == d_a, button("Delete").isEnabled());
        }
    }

    @Test(timeout = 20000)
    public void newSurfaceCopiesTheSelectedOneInOneStep() {
        // Scheduled before the click, because the click opens the modal NewSurfaceDlg and does not
        // return until it closes.
        later(NewSurfaceDlg.class, d -> d.pressOK());
        onEdt(() -> button("New...").doClick());
        // The new surface takes the default name SURF01 and copies the red colour of the selected
        // A.
        Surface s = d_mgr.get("SURF01");
        assertEquals(Color.RED, s.getColor());
        assertSame(s, d_mod.getSelected());
        assertSame(s, selected());
        // A single undo removes the surface and clears the selection, so creating and selecting it
        // form one undoable step.
        d_mod.getTaskManager().undo();
        assertNull(d_mgr.get("SURF01"));
        assertNull(d_mod.getSelected());
    }

    @Test(timeout = 20000)
    public void newSurfaceDlgRefusesAnEmptyOrTakenName() {
        NewSurfaceDlg dlg = new NewSurfaceDlg(d_mgr, new Surface(), d_a);
        assertEquals("SURF01", dlg.getName());
        JTextField name = find(dlg, JTextField.class, null);
        // A blank name and the name of the predefined INERT are both refused; refusedOK expects
        // and closes the message box.
        for (String bad : new String[] {" ", "INERT"}) {
            name.setText(bad);
            refusedOK(dlg);
        }
        name.setText("B");
        assertTrue(dlg.pressOK());
        assertEquals("B", dlg.getName());
    }

    private void rename(String name, boolean refused) {
        // Answers the input box with the name and closes it with option 0; a refusal then shows a
        // second box, which is closed the same way.
        later(JOptionPane.class, p -> {
            p.setInputValue(name);
            p.setValue(0);
            if (refused)
                later(JOptionPane.class, q -> q.setValue(0));
        });
        onEdt(() -> button("Rename...").doClick());
    }

    @Test(timeout = 20000)
    public void renameRefusesAnEmptyOrTakenNameAndDeleteRemoves() {
        rename("", true);
        rename("INERT", true);
        // Both refused renames leave the name A unchanged.
        assertEquals("A", d_a.getName());
        rename("B", false);
        assertSame(d_a, d_mgr.get("B"));
        // Delete opens no modal dialog, so it is clicked directly rather than through onEdt.
        button("Delete").doClick();
        assertNull(d_mgr.get("B"));
        assertNull(selected());
    }

    /** Chooses the file in Library...; the message of a refusal, which is closed, or null. */
    private Object load(File f, boolean refused) {
        // A one-element array lets the scheduled lambda hand the message back.
        Object[] msg = new Object[1];
        later(JFileChooser.class, fc -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
            // The refusal box is scheduled from inside the chooser action, so it is looked for
            // only once the file has been approved.
            if (refused)
                later(JOptionPane.class, q -> { msg[0] = q.getMessage(); q.setValue(0); });
        });
        onEdt(() -> button("Library...").doClick());
        return msg[0];
    }

    @Test(timeout = 20000)
    public void libraryAddsItsSurfacesUnderFreeNamesWithTheirMaterials() throws Exception {
        File f = File.createTempFile("lib", ".bin");
        f.deleteOnExit();
        Material steel = new Material("STEEL");
        d_mod.getMaterials().add(steel);
        Surface a = new Surface("A", Color.BLUE, null, new SurfDesc());
        SurfLayer layer = new SurfLayer(0.0125);
        layer.d_components.add(new SurfComponent(0.5, new Material("OAK")));
        layer.d_components.add(new SurfComponent(0.5, new Material("STEEL")));
        a.getComposition().getLayers().add(layer);
        Object lib = Arrays.asList(a);
        // The temporary file is still empty, so the first load is refused.
        assertEquals("The library could not be read: the file is not an EltaBex library", load(f, true));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(lib);
        }
        // A plain ObjectOutputStream gives the same refusal, and no surface is added: the count
        // stays at four.
        assertEquals("The library could not be read: the file is not an EltaBex library", load(f, true));
        assertEquals(4, d_mgr.getMembers().size());
        // EltaBexObjectOutputStream writes the header the loader checks, so this load succeeds.
        try (ObjectOutputStream out = new EltaBexObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(lib);
        }
        load(f, false);
        // The name A is taken, so the loaded surface is renamed A01.
        Surface loaded = d_mgr.get("A01");
        assertEquals(Color.BLUE, loaded.getColor());
        assertSame(loaded, selected());
        // The library's STEEL resolves to the material already in the model rather than replacing
        // it.
        assertSame(steel, d_mod.getMaterials().get("STEEL"));
        // OK in Edit Composition keeps OAK, and the layer opens again.
        find(d_dlg, guiTable.class, null).setRowSelectionInterval(0, 0);
        for (int i = 0; i < 2; i++) {
            // Each pass schedules its own OK before its click, because every click opens a new
            // modal dialog.
            later(SurfacePanelEditCompDlg.class, d -> d.pressOK());
            onEdt(() -> button("Edit Composition...").doClick());
        }
        d_dlg.getList().select(null);
        SurfComponent oak = loaded.getComposition().getLayers().get(0).d_components.get(0);
        // After the edit, the component's OAK is the material held by the model.
        assertSame(d_mod.getMaterials().get("OAK"), oak.d_material);
    }

    @Test(timeout = 20000)
    public void editorStoresTheEditedLayers() {
        Material m = new Material("M");
        d_mod.getMaterials().add(m);
        // Inserts a layer row; column 0 holds the layer thickness, set to 0.02 as the later
        // assertion checks.
        button("Insert Row").doClick();
        find(d_dlg, guiTable.class, null).setValueAt(0.02, 0, 0);
        // Inside the composition dialog a component row is added with 1.0 in column 0; the
        // assertions below expect it to take material M.
        later(SurfacePanelEditCompDlg.class, d -> {
            find(d, JButton.class, "Insert Row").doClick();
            find(d, guiTable.class, null).setValueAt(1.0, 0, 0);
            d.pressOK();
        });
        onEdt(() -> button("Edit Composition...").doClick());
        d_dlg.getList().select(null);
        SurfLayer layer = d_a.getComposition().getLayers().get(0);
        assertEquals(0.02, layer.d_thickness, 0);
        assertSame(m, layer.d_components.get(0).d_material);
    }
}
