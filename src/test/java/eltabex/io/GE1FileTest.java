/*
 * Checks GE1 export of obstructions: an APPEARANCE section with one entry per distinct surface
 * appearance, followed by a FACES section, with colours written as floats for FDS version 5 and
 * texture names taken from a supplied map. write builds a fresh model with three boxes, exports it
 * and returns the file's lines for comparison.
 */
package eltabex.io;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.vecmath.Point3d;

import org.jscience.physics.units.SI;
import org.junit.Test;

import eltabex.EltaBex;
import eltabex.FDSVersion;
import eltabex.PyroMod;
import eltabex.domain.appearance.Material;
import eltabex.domain.boundcond.surf.SurfDesc;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.image.Image;
import thunderheadeng.units.UnitDouble;

public class GE1FileTest {

    /**
     * The same image object serves as the map key, so the mapped texture name can be found for it.
     */
    private final Image d_img = new Image("/textures/brick.png");

    /** Three boxes: A and C red, B textured and translucent; written and read back as lines. */
    private List<String> write(FDSVersion vers, Map<Image, String> names) throws Exception {
        PyroMod mod = new EltaBex().getMediator();
        Surface red = new Surface("Red", Color.RED, null, new SurfDesc());
        Surface brick = new Surface("Brick", new Color(0, 0, 255, 51), new Material("Brick", d_img,
                new UnitDouble(2, SI.METER), new UnitDouble(0.5, SI.METER)), new SurfDesc());
        mod.getObstructions().add(new Obstruction("A", new Point3d(0, 0, 0), new Point3d(1, 2, 3), red));
        mod.getObstructions().add(new Obstruction("B", new Point3d(0, 0, 0), new Point3d(1, 1, 1), brick));
        mod.getObstructions().add(new Obstruction("C", new Point3d(5, 5, 5), new Point3d(6, 6, 6), red));
        File f = File.createTempFile("model", ".ge1");
        f.deleteOnExit();
        // A null version selects the writeFile overload that takes no version.
        if (vers == null)
            GE1File.writeFile(f.getPath(), mod, names);
        else
            GE1File.writeFile(f.getPath(), mod, vers, names);
        return Files.readAllLines(f.toPath());
    }

    @Test
    public void writesEachAppearanceOnceAndEveryFace() throws Exception {
        List<String> l = write(null, new HashMap<Image, String>());
        // Three boxes give only two appearances, because A and C share Red; each appearance takes
        // three lines (an empty texture line for Red), and 18 faces are six per box.
        assertEquals(Arrays.asList("[APPEARANCE]", "2",
                "Appearance[,r=255,g=0,b=0,a=255]", "0 255 0 0 0.000000, 0.000000", "",
                "Appearance[/textures/brick.png,r=0,g=0,b=255,a=51]", "1 0 0 255 2.000000, 0.500000, 0.2",
                "brick.png", "[FACES]", "18"), l.subList(0, 10));
        // Ten header lines plus 18 face lines make 28.
        assertEquals(28, l.size());
        // the -x faces of A and of B
        assertEquals("0.0 0.0 0.0 0.0 0.0 3.0 0.0 2.0 3.0 0.0 2.0 0.0 0", l.get(10));
        assertEquals("0.0 0.0 0.0 0.0 0.0 1.0 0.0 1.0 1.0 0.0 1.0 0.0 1", l.get(16));
    }

    @Test
    public void writesColorsAsFloatsBeforeFDS6AndMappedTextureNames() throws Exception {
        Map<Image, String> names = new HashMap<Image, String>();
        names.put(d_img, "tex/b.png");
        Locale locale = Locale.getDefault();
        // a decimal comma in the default locale does not reach the file
        Locale.setDefault(Locale.GERMANY);
        List<String> l;
        try {
            l = write(new FDSVersion(5), names);
        } finally {
            Locale.setDefault(locale);
        }
        // Under FDS 5 the colour 255 is written as 1.000000, not as the integer 255 the default
        // export uses.
        assertEquals("0 1.000000 0.000000 0.000000 0.000000, 0.000000", l.get(3));
        assertEquals("1 0.000000 0.000000 1.000000 2.000000, 0.500000, 0.2", l.get(6));
        // The texture line holds the mapped name instead of the image's file name.
        assertEquals("tex/b.png", l.get(7));
    }
}
