/*
 * Checks that FDS input text of versions 6, 5 and 4 ends up as the same PyroMod, by comparing the
 * text signatures that describe builds from each model. body holds the records all three versions
 * share, and the constants only add the records that tell the versions apart. Each test writes its
 * text to a temporary file and reads it through PyroMod, or through a legacy PyroMod and
 * fromLegacy. For the legacy paths the test also checks the text of the warning report, and a
 * failed read must leave the model unchanged.
 */
package eltabex.io.fds;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.surf.*;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.domain.geom.*;
import thunderheadeng.util.*;

public class FDSImportTest {

    /** FDS 4 gives RGB in fractions. */
    private static String body(String rgb) {
        // WALL has one layer of two materials with mass fractions 0.7 and 0.3, FLOOR has two
        // thicknesses but one material, and the second OBST gives no SURF_ID.
        return "Comment line\n&MATL ID='BRICK', DENSITY=1600. /\n&MATL ID='WOOD' /\n&SPEC ID='PROPANE' /\n"
                + "&SURF ID='WALL', COLOR='RED', TEXTURE_MAP='brick.png', TEXTURE_WIDTH=2.,\n"
                + "  MATL_ID(1,1:2)='BRICK','WOOD', MATL_MASS_FRACTION(1,1)=0.7, MATL_MASS_FRACTION(1,2)=0.3,"
                + " THICKNESS=0.01 / wall\n&SURF ID='FLOOR', RGB=" + rgb + ", MATL_ID='WOOD', THICKNESS=0.02,0.03 /\n"
                + "&OBST XB=0,1,0,2,0,3, SURF_ID='WALL' /\n&OBST ID='Box', XB=1,2,1,2,1,2 /\n";
    }

    private static final String FDS5 = "&MESH IJK=9,9,9 /\n" + body("255,128,0");
    /**
     * classifyTellsVersions expects 6 for this text and 5 for the same text without the PRES line.
     */
    private static final String FDS6 = "&PRES FISHPAK_BC=0 /\n" + FDS5;
    /**
     * GRID and PDIM take the place of MESH, and RGB is in fractions; the tests expect 1.,0.5,0. to
     * give ff8000, the same as 255,128,0, so 0.5 must come out as 128.
     */
    private static final String FDS4 = "&GRID IBAR=9 /\n&PDIM XBAR=1. /\n" + body("1.,0.5,0.");

    /**
     * The file is removed when the JVM exits, and each call makes a new file, so tests never share
     * input.
     */
    public static String write(String text) throws IOException {
        File f = File.createTempFile("fds", ".fds");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    /**
     * Lists materials, then species, surfaces and obstructions in the order flatten gives them, so
     * two models match only when contents and order agree.
     */
    private static String describe(PyroMod m) {
        StringBuilder sb = new StringBuilder();
        for (Material x : m.getMaterials().flatten())
            sb.append(x.getName()).append(';');
        for (ExSpec x : m.getSpecies().flatten())
            sb.append(x.getName()).append(';');
        for (Surface s : m.getSurfaces().flatten()) {
            // getRGB carries alpha in the high byte: opaque red prints ffff0000, and the built-in
            // OPEN surface prints 40ffffff.
            sb.append(s.getName()).append(Integer.toHexString(s.getColor().getRGB()));
            if (s.getAppearance() != null)
                sb.append(' ').append(s.getAppearance().getName()).append(' ').append(s.getAppearance().getWidth())
                        .append(' ').append(s.getAppearance().getHeight());
            for (SurfLayer l : s.getComposition().getLayers()) {
                sb.append(" [").append(l.d_thickness);
                for (SurfComponent c : l.d_components) {
                    sb.append(' ').append(c.d_massFraction).append(c.d_material.getName());
                    // A component must refer to the model's own material under that name, not to
                    // an equal copy.
                    assertSame(c.d_material, m.getMaterials().get(c.d_material.getName()));
                }
                sb.append(']');
            }
            sb.append(';');
        }
        for (IModelObj o : m.getObstructions().flatten()) {
            // Fails with ClassCastException if any obstruction node is not an Obstruction.
            Obstruction ob = (Obstruction)o;
            sb.append(ob.getName()).append(ob.getMin()).append(ob.getMax()).append(ob.getSurface().getName()).append(';');
            assertSame(ob.getSurface(), m.getSurfaces().get(ob.getSurface().getName()));
        }
        return sb.toString();
    }

    private static PyroMod readFDS6() throws IOException {
        PyroMod mod = new PyroMod();
        assertTrue(mod.readFDS6File(write(FDS6), false));
        return mod;
    }

    private static WarningReport report() {
        // prepareReport gives a tab-separated header row from these column names, then one row per
        // warning.
        return new WarningReport(Warning.class, Warning.getWarningInfoTypes(), new String[] { "Record", "Action" }, 0);
    }

    @Test
    public void fds6FileReadIntoModel() throws Exception {
        // ADIABATIC, INERT and OPEN are not in the file but appear in the model; the OBST without
        // an ID becomes OBST1, and Box, with no SURF_ID, gets INERT.
        assertEquals("BRICK;WOOD;PROPANE;ADIABATICffff8000;INERTffcccc33;OPEN40ffffff;"
                + "WALLffff0000 brick.png 2 m 1 m [0.01 0.7BRICK 0.3WOOD];FLOORffff8000 [0.02 1.0WOOD] [0.03];"
                + "OBST1(0.0, 0.0, 0.0)(1.0, 2.0, 3.0)WALL;Box(1.0, 1.0, 1.0)(2.0, 2.0, 2.0)INERT;", describe(readFDS6()));
    }

    @Test
    public void legacyFilesConvertToSameModelWithWarnings() throws Exception {
        // The FDS 6 reading is the reference that both legacy conversions must match exactly.
        String expected = describe(readFDS6());
        PyroMod mod = new PyroMod();
        WarningReport w = report();
        eltabex.legacy_2012_1.PyroMod fds5 = new eltabex.legacy_2012_1.PyroMod();
        assertTrue(fds5.readFDS5File(write(FDS5), false) && mod.fromLegacy(null, fds5, w));
        assertEquals(expected, describe(mod));
        // Rows come in record-name order, not file order: MESH comes first in the file but its row
        // comes after &MATL BRICK.
        assertEquals("Record\tAction\n&MATL BRICK\tKey left out: DENSITY\n&MESH\tRecord left out", w.prepareReport());

        mod = new PyroMod();
        w = report();
        eltabex.legacy_2006_2.PyroMod fds4 = new eltabex.legacy_2006_2.PyroMod();
        assertTrue(fds4.readFDS4File(write(FDS4)) && mod.fromLegacy(null, fds4, w));
        assertEquals(expected, describe(mod));
        // Only FDS 4 adds the RGB scaling row, for FLOOR, the one surface given as RGB.
        assertEquals("Record\tAction\n&GRID\tRecord left out\n&MATL BRICK\tKey left out: DENSITY\n"
                + "&PDIM\tRecord left out\n&SURF FLOOR\tRGB fractions scaled to 0-255", w.prepareReport());
    }

    @Test
    public void classifyTellsVersions() throws Exception {
        assertEquals(6, FDS.classify(write(FDS6)));
        assertEquals(5, FDS.classify(write(FDS5)));
        assertEquals(4, FDS.classify(write(FDS4)));
        // Shared records alone, with no PRES, MESH or GRID, classify as 0.
        assertEquals(0, FDS.classify(write(body("1,2,3"))));
    }

    @Test
    public void unreadableFileLeavesModel() throws Exception {
        PyroMod mod = readFDS6();
        String before = describe(mod);
        // The first text names a surface the file never defines; the second record is never closed
        // with a slash.
        for (String bad : new String[] { "&MATL ID='X' /\n&OBST XB=0,1,0,1,0,1 SURF_ID='NONE' /", "&MATL ID='X'\n" }) {
            try {
                // The return value is ignored, because only an IOException passes; a read that
                // does not throw fails the test.
                mod.readFDS6File(write(bad), false);
                fail(bad);
            } catch (IOException e) {
                // MATL X comes before the bad record, so this also checks that a failed read adds
                // nothing to the model.
                assertEquals(before, describe(mod));
            }
        }
    }
}
