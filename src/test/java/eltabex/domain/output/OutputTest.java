/*
 * Exercises measurement sets and isosurfaces as holders of quantities that name species: pruning
 * candidate replacements, replacing or dropping a species with undo, looking up isosurfaces by
 * quantity, isosurface equality, and the dependency links that snapshots record. MsrSet is a
 * minimal concrete measurement set whose output type comes from its constructor, so each test can
 * drive the type-dependent rules directly. Quantities created separately from the same type and
 * species are treated as equal, which the lookups and duplicate checks rely on.
 */
package eltabex.domain.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import org.jscience.physics.units.SI;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.VelocitySign;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Task;

public class OutputTest {
    /**
     * Supplies only getOutputType, so the remaining behaviour under test is that of
     * AMeasurementSet.
     */
    static class MsrSet extends AMeasurementSet {
        final int d_out;
        MsrSet(int out, IQuantity... ms) {
            super(ms);
            d_out = out;
        }
        public int getOutputType() {
            return d_out;
        }
    }

    /**
     * The mediator's surface manager is used below as a candidate of the wrong type.
     */
    PyroMod d_mod = new EltaBex().getMediator();
    ExSpec d_a = new ExSpec("A"), d_b = new ExSpec("B");
    IQuantity d_t = Quantity.TEMPERATURE.create(), d_va = Quantity.VOLUME_FRACTION.create(d_a),
            d_vb = Quantity.VOLUME_FRACTION.create(d_b);

    /**
     * Builds an unordered set so that comparisons ignore order; duplicates collapse.
     */
    static Set<Object> set(Object... objs) {
        return new HashSet<Object>(Arrays.asList(objs));
    }

    /** Replacing a species that the quantities of a set and an isosurface name, and undoing. */
    @Test
    public void testReplace() {
        MsrSet s = new MsrSet(1, d_t, d_va);
        // A candidate of the wrong type is removed; null (removing A) stays.
        Set<IPyroObject> subs = new HashSet<IPyroObject>(Arrays.asList(d_b, d_mod.getSurfaces(), null));
        s.removeInvalidReplacements(d_a, subs);
        assertEquals(set(d_b, null), subs);
        // Running the task swaps VOLUME FRACTION (A) for VOLUME FRACTION (B); TEMPERATURE names no
        // species and is untouched.
        Task task = s.taskReplaceDep(d_a, d_b);
        task.run();
        assertEquals(set(d_t, d_vb), s.getQuantities());
        task.undo();
        assertEquals(set(d_t, d_va), s.getQuantities());

        Isosurface iso = new Isosurface(d_va);
        // An isosurface holds a single quantity, and its task swaps the species in it the same
        // way.
        task = iso.taskReplaceDep(d_a, d_b);
        task.run();
        assertEquals(d_vb, iso.getQuantity());
        task.undo();
        assertEquals(d_va, iso.getQuantity());
    }

    @Test
    public void testReplaceBranches() {
        // A set that outputs isosurfaces refuses any MASS FRACTION.
        Set<ExSpec> subs = new HashSet<ExSpec>(Arrays.asList(d_b, null));
        new MsrSet(32, Quantity.MASS_FRACTION.create(d_a)).removeInvalidReplacements(d_a, subs);
        assertEquals(set((Object)null), subs);
        // A null replacement drops the quantity.
        MsrSet s = new MsrSet(1, d_t, d_va);
        Task task = s.taskReplaceDep(d_a, null);
        task.run();
        assertEquals(set(d_t), s.getQuantities());
        task.undo();
        assertEquals(set(d_t, d_va), s.getQuantities());
        // Undo keeps a replacement that the set already held.
        s = new MsrSet(1, d_va, d_vb);
        task = s.taskReplaceDep(d_a, d_b);
        task.run();
        // The set held d_vb before the run, so undo must bring back d_va without removing that
        // earlier d_vb.
        task.undo();
        assertEquals(set(d_va, d_vb), s.getQuantities());
    }

    @Test
    public void testIsosurfaces() {
        IsosurfaceMgr mgr = new IsosurfaceMgr();
        Isosurface ti = new Isosurface(d_t, new UnitDouble(100, SI.CELSIUS));
        Isosurface vi = new Isosurface(d_va, new UnitDouble(0.1, SI.METER));
        mgr.add(ti);
        mgr.add(vi);
        // Lookup goes by an equal quantity, not by identity: a newly created VOLUME FRACTION (A)
        // finds vi.
        assertSame(vi, mgr.getIso(Quantity.VOLUME_FRACTION.create(d_a)));
        // No isosurface uses species B, so the lookup gives null.
        assertNull(mgr.getIso(d_vb));

        Isosurface same = new Isosurface(Quantity.TEMPERATURE.create(),
                new ArrayList<UnitDouble>(Arrays.asList(new UnitDouble(100, SI.CELSIUS))));
        // Built with a list holding the same single value, the isosurface equals ti, so equality
        // compares quantity and values rather than how they were passed.
        assertEquals(ti, same);
        same.setVelocitySign(VelocitySign.MATCH_U);
        // The velocity sign also takes part in equality.
        assertNotEquals(ti, same);

        DepList deps = new DepList();
        vi.takeDepSnapshot(deps);
        // An isosurface records a STRONG link to its species, whereas a measurement set records
        // WEAK links, as the last test shows.
        assertEquals(DLink.STRONG, deps.getDeps().get(0).v1);
        assertSame(d_a, deps.getDeps().get(0).v2);
    }

    @Test
    public void testMeasurementSet() {
        MsrSet s = new MsrSet(1);
        // A set with no quantities is not enabled.
        assertFalse(s.isEnabled());
        s.setQuantities(d_t, d_vb, Quantity.TEMPERATURE.create(), d_va);
        // The second TEMPERATURE equals d_t and is dropped, and the rest keep the order in which
        // they were given.
        assertEquals(Arrays.asList(d_t, d_vb, d_va), new ArrayList<IQuantity>(s.getQuantities()));
        assertTrue(s.isEnabled());
        // Volume fractions are present, so the set is not mixture-fraction only; with TEMPERATURE
        // and MIXTURE FRACTION alone it is.
        assertFalse(s.isMixFracOnly());
        s.setQuantities(d_t, Quantity.MIXTURE_FRACTION.create());
        assertTrue(s.isMixFracOnly());

        DepList deps = new DepList();
        new MsrSet(1, d_va, d_vb).takeDepSnapshot(deps);
        // One entry per species quantity; the second entry is a WEAK link to B.
        assertEquals(2, deps.getDeps().size());
        assertEquals(DLink.WEAK, deps.getDeps().get(1).v1);
        assertSame(d_b, deps.getDeps().get(1).v2);
    }
}
