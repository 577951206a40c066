/*
 * Checks a gas measurement statistic built around TEMPERATURE: the quantities it offers, how its
 * geometry is wrapped, replaced or refused, how visibility and grid updates reach the model's
 * observers, how it is drawn and picked, and how replacing the grid it depends on is undone. JUnit
 * makes a new instance for each test, so each test starts from the statistic's default unit-box
 * geometry and no state is shared between tests.
 */
package eltabex.domain.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.dependencies.DepList;
import eltabex.domain.quantity.Quantity;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.AARectangle;
import thunderheadeng.geometry.objs.BlockGeom;
import thunderheadeng.geometry.objs.IDOF;
import thunderheadeng.geometry.objs.IGeom;
import thunderheadeng.geometry.objs.IPrimitive;
import thunderheadeng.geometry.objs.Point;
import thunderheadeng.scene3d.geom.IPrimProps;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.util.Task;
import thunderheadeng.util.theUtil;

public class GasMsrStatTest {

    private final GasMsrStat d_stat = new GasMsrStat("Stat", Quantity.TEMPERATURE.create());

    @Test
    public void offersGasQuantitiesOnly() {
        // The filter is expected to keep exactly the first eight Quantity constants, in
        // declaration order, so reordering the enum or adding a gas quantity after the eighth
        // changes this expectation.
        assertEquals(Arrays.asList(Quantity.values()).subList(0, 8),
                theUtil.filter(Arrays.asList(Quantity.values()), d_stat.getQuantityFilter()));
    }

    @Test
    public void editableViewsAndInvalidGeometry() {
        IGeom g = d_stat.getGeom();
        assertTrue(g instanceof BlockGeom);
        // The default geometry equals an axis-aligned box from the origin to (1,1,1).
        assertEquals(new AABoxGeom(new Point3d(), new Point3d(1, 1, 1), 0), g);
        d_stat.setGeom(new AARectangle(2, 1, 0, 0, 2, 3));
        // A rectangle is not stored as given: it is wrapped as a RestrictedRect whose degrees of
        // freedom are ALIGNED.
        assertTrue(d_stat.getGeom() instanceof AMsrStat.RestrictedRect);
        assertSame(IDOF.ALIGNED, d_stat.getGeom().getDOF());
        // A geometry with no primitives is not accepted, so the previous rectangle stays, as the
        // next assertion checks.
        d_stat.setGeom(new IGeom() {
            public AABox getBoundingBox(AABox box) {
                return box;
            }

            public List<IPrimitive> getPrimitives() {
                return Collections.emptyList();
            }
        });
        assertEquals(new AARectangle(2, 1, 0, 0, 2, 3), d_stat.getGeom());
    }

    @Test
    public void visibilityAndGridChangesReachTheModel() {
        PyroMod mod = new EltaBex().getMediator();
        final List<Object> seen = new ArrayList<Object>();
        // The observer keeps only each event's affected channels of type AMsrStat, so seen grows
        // by one entry per notification about a statistic.
        mod.getEvents().addObserver(e -> seen.addAll(e.getAffectedChannels(AMsrStat.class)));
        // Attaching the statistic to the model is what makes its changes produce events.
        d_stat.setDomain(mod, null);
        d_stat.setVisible(false);
        // The repeated setVisible(false) changes nothing, and the assertion shows only the first
        // call was announced.
        d_stat.setVisible(false);
        assertEquals(Arrays.asList(d_stat), seen);
        Grid g = new Grid("G", new Point3d(), new Point3d(1, 1, 1));
        // Running the grid update task adds one more notification, so seen reaches two.
        d_stat.taskUpdateDep(g, null).run();
        assertEquals(2, seen.size());
    }

    /** A box is drawn as translucent faces and picked by box and by ray; a point as a vertex. */
    @Test
    public void displayAndPicking() {
        IPrimProps.Face f = (IPrimProps.Face)d_stat.getDisplayGeom(null).props.get(0);
        // An alpha below 255 means the box faces are drawn translucent.
        assertTrue(f.color.getAlpha() < 255);
        List<Object> picked = new ArrayList<Object>();
        IIsectFilter all = o -> true;
        // The two hulls differ only in their fourth component; only one of the two box picks adds
        // the statistic, as the final list holds d_stat once.
        d_stat.pickBox(picked::add, all, new ConvexHull(new Vector4d(-1, 0, 0, 0.5)));
        d_stat.pickBox(picked::add, all, new ConvexHull(new Vector4d(-1, 0, 0, 2)));
        // The ray starts at (-1, 0.5, 0.5) and runs along +x, so it first meets the unit box at x
        // = 0 and the reported hit point is (0, 0.5, 0.5).
        d_stat.pickPoints((o, p, t) -> picked.add(p), all, new Point3d(-1, 0.5, 0.5), null,
                new Vector3d(1, 0, 0), null);
        assertEquals(Arrays.asList(d_stat, new Point3d(0, 0.5, 0.5)), picked);
        d_stat.setGeom(new Point(new Point3d()));
        assertTrue(d_stat.getDisplayGeom(null).props.get(0) instanceof IPrimProps.Vertex);
    }

    @Test
    public void replacingTheGridIsUndoable() {
        Grid g1 = new Grid("G1", new Point3d(), new Point3d(1, 1, 1));
        Grid g2 = new Grid("G2", new Point3d(), new Point3d(2, 2, 2));
        // Wrapping grid g1 in a GridGeom makes the statistic depend on that grid.
        d_stat.setGeom(new StatGeom.GridGeom(g1));
        DepList deps = new DepList();
        d_stat.takeDepSnapshot(deps);
        // The snapshot's first entry holds g1 as its v2.
        assertSame(g1, deps.getDeps().get(0).v2);
        Task t = d_stat.taskReplaceDep(g1, g2);
        t.run();
        assertSame(g2, ((StatGeom.GridGeom)d_stat.getGeom()).grid);
        // The bounds follow the new grid: g2 reaches (2,2,2), so max.x becomes 2.0.
        assertEquals(2.0, d_stat.getBounds().max.x, 0);
        // Undo restores g1 as the wrapped grid.
        t.undo();
        assertSame(g1, ((StatGeom.GridGeom)d_stat.getGeom()).grid);
    }
}
