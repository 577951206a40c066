package eltabex.io.fds;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import org.jscience.physics.units.SI;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.ExSpecList;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer;
import eltabex.domain.boundcond.surf.SurfComposition.SurfLayer.SurfComponent;
import eltabex.domain.boundcond.surf.SurfDesc;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.image.Image;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Warning;
import thunderheadeng.util.WarningReport;

/**
 * The mapping of an FDS file's records to the model, the same for FDS 4, 5 and 6: MATL to
 * materials, SPEC to species, SURF to surfaces (colour, texture, layers) and OBST to obstructions.
 * For FDS 4 and 5 every record or key left out or converted differently gets a warning.
 */
public class RecordMapper {

    /** The keys read from each record read. */
    private static final Map<String, List<String>> s_keys = Map.of(
            "MATL", Arrays.asList("ID"),
            "SPEC", Arrays.asList("ID"),
            "SURF", Arrays.asList("ID", "RGB", "COLOR", "TEXTURE_MAP", "TEXTURE_WIDTH", "TEXTURE_HEIGHT",
                                  "MATL_ID", "MATL_MASS_FRACTION", "THICKNESS"),
            "OBST", Arrays.asList("ID", "XB", "SURF_ID"));

    /** Some of FDS's colour names. */
    private static final Map<String, Color> s_colors = Map.of("BLACK", Color.BLACK, "WHITE", Color.WHITE,
            "RED", Color.RED, "GREEN", Color.GREEN, "BLUE", Color.BLUE, "YELLOW", Color.YELLOW,
            "CYAN", Color.CYAN, "MAGENTA", Color.MAGENTA, "ORANGE", new Color(255, 165, 0),
            "GRAY", new Color(190, 190, 190));

    private final PyroMod d_mod;
    private final int d_version;
    private final WarningReport d_warnings;
    private final Map<String, Material> d_mats = new LinkedHashMap<String, Material>();
    private final List<ExSpec> d_specs = new ArrayList<ExSpec>();
    private final Map<String, Surface> d_surfs = new LinkedHashMap<String, Surface>();
    private final List<Obstruction> d_obsts = new ArrayList<Obstruction>();

    private RecordMapper(PyroMod mod, int version, WarningReport warnings) {
        d_mod = mod;
        d_version = version;
        d_warnings = warnings;
    }

    /**
     * Replaces the model's materials, species, obstructions and surfaces (all but the predefined
     * ones) with the records' ones. Returns false, leaving the model as it was, when there are no
     * records; a record that cannot be converted throws, also leaving the model as it was.
     *
     * @param version the FDS version the records were written for (4, 5 or 6)
     * @param warnings where the warnings go; null for FDS 6, which gets none
     */
    public static boolean load(PyroMod mod, List<Namelist> recs, int version, WarningReport warnings)
            throws IOException {
        // With no records, the model is left untouched.
        if (recs.isEmpty())
            return false;
        RecordMapper m = new RecordMapper(mod, version, warnings);
        // Three passes let surfaces find materials, and obstructions find surfaces, wherever their
        // records stand in the file.
        for (Namelist rec : recs)
            m.read(rec, "MATL");
        for (Namelist rec : recs)
            m.read(rec, "SURF");
        for (Namelist rec : recs)
            m.read(rec, "OBST");

        // The model is changed only after every record has converted, so a thrown error leaves it
        // as it was.
        mod.getMaterials().clear();
        for (Material mat : m.d_mats.values())
            mod.getMaterials().add(mat);
        mod.getSpecies().clear();
        for (ExSpec spec : m.d_specs)
            mod.getSpecies().add(spec);
        // Predefined surfaces stay, and the file's surfaces are added after them.
        for (Surface surf : mod.getSurfaces().flatten())
            if (!surf.isPredefined())
                mod.getSurfaces().remove(surf);
        for (Surface surf : m.d_surfs.values())
            mod.getSurfaces().add(surf);
        mod.getObstructions().clear();
        for (Obstruction obst : m.d_obsts)
            mod.getObstructions().add(obst);
        return true;
    }

    /**
     * Reads the record in its pass: MATL and SPEC (and the warnings) in the first, so that
     * surfaces find their materials and obstructions their surfaces wherever they stand.
     */
    private void read(Namelist rec, String pass) throws IOException {
        String type = rec.getName();
        List<String> keys = s_keys.get(type);
        // The label for warnings, such as "&SURF WALL", or "&OBST" when there is no ID.
        String what = "&" + type + (rec.get("ID") != null ? " " + rec.get("ID") : "");
        // Warnings are only given in the first pass, so each record is warned about once.
        if (pass.equals("MATL")) {
            if (keys == null)
                warn(what, Intl.__("Record left out"));
            else
                for (String key : rec.getKeys())
                    if (!keys.contains(Namelist.baseName(key)))
                        warn(what, Intl.__("Key left out: ") + key);
        }
        // SPEC is read in the MATL pass and every other known type in its own pass; types that are
        // not in s_keys are never read.
        if (keys == null || !pass.equals(type.equals("SPEC") ? "MATL" : type))
            return;
        String id = rec.getString("ID");
        // Only OBST may lack an ID; it then gets a numbered one.
        if (id == null && !type.equals("OBST"))
            throw rec.error(Intl.__("ID missing"));
        // A repeated MATL or SURF ID replaces the earlier object. Predefined species are not
        // added.
        if (type.equals("MATL"))
            d_mats.put(id, new Material(id));
        else if (type.equals("SPEC") && !ExSpecList.isPredefinedSpecies(id))
            d_specs.add(new ExSpec(id));
        else if (type.equals("SURF"))
            d_surfs.put(id, readSurface(rec, id, what));
        else if (type.equals("OBST"))
            d_obsts.add(readObstruction(rec, id));
    }

    private Surface readSurface(Namelist rec, String id, String what) throws IOException {
        Color color = Surface.DEFAULT_COLOR;
        if (rec.get("RGB") != null) {
            // Color throws IllegalArgumentException when a component falls outside 0-255 after
            // scaling. For FDS 4, 0.5 scales to round(127.5) = 128.
            double[] rgb = rec.getNumbers("RGB");
            if (rgb.length != 3)
                throw rec.error(Intl.__("RGB must hold 3 numbers"));
            // FDS 4 gave fractions of 1.
            double f = d_version == 4 ? 255 : 1;
            if (d_version == 4)
                warn(what, Intl.__("RGB fractions scaled to 0-255"));
            color = new Color((int)Math.round(rgb[0] * f), (int)Math.round(rgb[1] * f), (int)Math.round(rgb[2] * f));
        } else if (rec.get("COLOR") != null) {
            // Colour names match in any case; an unknown name keeps the default colour.
            Color c = s_colors.get(rec.getString("COLOR").toUpperCase());
            if (c != null)
                color = c;
            else
                warn(what, Intl.__("Unknown COLOR left out: ") + rec.get("COLOR"));
        }
        // A texture's width and height default to 1 m each.
        String tex = rec.getString("TEXTURE_MAP");
        eltabex.domain.appearance.Material appearance = tex == null ? null
                : new eltabex.domain.appearance.Material(tex, new Image(tex),
                        length(rec, "TEXTURE_WIDTH"), length(rec, "TEXTURE_HEIGHT"));
        Surface surf = new Surface(id, color, appearance, new SurfDesc());
        // Layers run i = 1, 2, ... while THICKNESS(i) or MATL_ID(i,1) is set, so the first gap
        // ends them. A layer without a thickness gets 0.
        for (int i = 1; rec.get("THICKNESS", i) != null || rec.get("MATL_ID", i, 1) != null; i++) {
            SurfLayer layer = new SurfLayer(number(rec, "THICKNESS", rec.get("THICKNESS", i), 0));
            for (int j = 1; rec.get("MATL_ID", i, j) != null; j++) {
                // Materials must come from MATL records of the same file.
                Material mat = d_mats.get(rec.get("MATL_ID", i, j));
                if (mat == null)
                    throw rec.error(String.format(Intl.__("unknown MATL_ID %s"), rec.get("MATL_ID", i, j)));
                // A component's mass fraction defaults to 1 for the first material of a layer and
                // 0 for the others.
                double frac = number(rec, "MATL_MASS_FRACTION", rec.get("MATL_MASS_FRACTION", i, j), j == 1 ? 1 : 0);
                layer.d_components.add(new SurfComponent(frac, mat));
            }
            surf.getComposition().getLayers().add(layer);
        }
        return surf;
    }

    private Obstruction readObstruction(Namelist rec, String id) throws IOException {
        double[] xb = rec.getNumbers("XB");
        if (xb.length != 6)
            throw rec.error(Intl.__("XB must hold 6 numbers"));
        String surfId = rec.getString("SURF_ID");
        // No SURF_ID means INERT. The file's surfaces are searched first, then only the model's
        // predefined ones.
        Surface surf = d_surfs.get(surfId != null ? surfId : "INERT");
        if (surf == null) {
            surf = d_mod.getSurfaces().get(surfId != null ? surfId : "INERT");
            if (surf == null || !surf.isPredefined())
                throw rec.error(String.format(Intl.__("unknown SURF_ID %s"), surfId));
        }
        // Unnamed obstructions are numbered from the count so far: OBST1, OBST2, and so on. XB is
        // x1,x2,y1,y2,z1,z2, and the corners are ordered so that min <= max on each axis.
        return new Obstruction(id != null ? id : "OBST" + (d_obsts.size() + 1),
                new Point3d(Math.min(xb[0], xb[1]), Math.min(xb[2], xb[3]), Math.min(xb[4], xb[5])),
                new Point3d(Math.max(xb[0], xb[1]), Math.max(xb[2], xb[3]), Math.max(xb[4], xb[5])), surf);
    }

    /** The texture size under the key, in metres; FDS's default is 1 m. */
    private static UnitDouble length(Namelist rec, String key) throws IOException {
        return new UnitDouble(number(rec, key, rec.get(key), 1), SI.METER);
    }

    private static double number(Namelist rec, String key, Object val, double dflt) throws IOException {
        // An unset value gives the default; a value that is set but not a number throws.
        if (val != null && !(val instanceof Double))
            throw rec.error(String.format(Intl.__("%s must hold numbers"), key));
        return val != null ? (Double)val : dflt;
    }

    private void warn(String what, String action) {
        // Without a report, as for FDS 6, warnings are dropped.
        if (d_warnings != null)
            d_warnings.add(new Warning(what, action));
    }
}
