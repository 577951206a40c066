/*
 * Holds a named output statistic: one quantity, a set of statistic codes, and a location that is a
 * point, a box, a rectangle or a grid. Subclasses supply a filter for the quantities they allow.
 * The object records strong dependencies on its quantity and on any grid, and through dependency
 * tasks it follows a grid that is replaced or changed. The getGeom view turns a stored box into a
 * block and a stored rectangle into an aligned-only rectangle. Picking, bounds and display all
 * work from that view or from the stored geometry, and each setter fires a change event.
 */
package eltabex.domain.output;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import eltabex.PyroMod;
import eltabex.domain.GeomUtil;
import eltabex.domain.Grid;
import eltabex.domain.IPyroObject;
import eltabex.domain.NamedPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.domain.dependencies.IDirectDependent;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.QuantityReplacer;
import eltabex.domain.quantity.QuantityUtil;
import eltabex.domain.tasks.AReplaceRefTask;
import eltabex.geom.Geometry;
import eltabex.treeview.TVEntryPoint;
import eltabex.util.Util;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.AARectangle;
import thunderheadeng.geometry.objs.BlockGeom;
import thunderheadeng.geometry.objs.IDOF;
import thunderheadeng.geometry.objs.IGeom;
import thunderheadeng.geometry.objs.Point;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.geom.DisplayGeom;
import thunderheadeng.scene3d.geom.IDisplayProps;
import thunderheadeng.scene3d.geom.IPrimProps;
import thunderheadeng.scene3d.picking.IBoxCollector;
import thunderheadeng.scene3d.picking.IIsectCollector;
import thunderheadeng.scene3d.picking.IIsectFilter;
import thunderheadeng.util.EmptyTask;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.Task;

/**
 * Measurement statistic objects.
 */
public abstract class AMsrStat extends NamedPyroObject implements
        // -- IPyroObject
        IMeasurementStat,

        // -- Exist-Dependent --
        IDirectDependent {
    static final long serialVersionUID = 1L;

    /**
     * For tree view clients to identify Grid-referenced objects.
     */
    static {
        // Runs once when the class loads and registers Grid as a referenced update type for tree
        // view clients.
        TVEntryPoint.registerReferencedUpdateTypes(Grid.class);
    }

    private IQuantity d_msr;
    /**
     * Integer codes for the statistics to report; the object owns this set, and callers see it
     * only through a read-only view.
     */
    private Set<Integer> d_stats;
    private IGeom d_geom;
    private boolean d_visible;

    /**
     * The box colour has alpha 0.3, so faces draw translucent, while points use the same blue at
     * full opacity.
     */
    private static final Color s_boxColor = new Color(0.2f, 0.2f, 1f, 0.3f);
    private static final Color s_pointColor = new Color(0.2f, 0.2f, 1f, 1f);

    abstract public IObjectFilter<Quantity> getQuantityFilter();

    
    public AMsrStat(String nm, IQuantity msr, Collection<Integer> stats, IGeom geom) {
        super(nm);
        d_msr = msr;

        // Copy the stats so this object owns its own set
        d_stats = new HashSet<Integer>(stats);

        // Only the four types accepted by isValidGeom may be passed; with assertions disabled the
        // constructor does not check this.
        assert isValidGeom(geom);
        d_geom = geom;

        d_visible = true;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof AMsrStat))
            return false;
        AMsrStat stat = (AMsrStat) o;
        // Equality compares the quantity, the statistic codes and the geometry only, so name and
        // visibility take no part in it.
        return (d_msr.equals(stat.d_msr) && d_stats.equals(stat.d_stats) && d_geom
                .equals(stat.d_geom));
    }

    public Object clone() {
        AMsrStat result = (AMsrStat) super.clone();
        // super.clone would leave the clone sharing d_stats, so a new set is made and a later
        // setStats on either copy does not reach the other.
        result.d_stats = new HashSet<Integer>(d_stats);
        return result;
    }

    public void setVisible(boolean visible) {
        // An unchanged value returns early, so no visibility event fires.
        if (d_visible == visible)
            return;
        d_visible = visible;
        changedEvt(PyroMod.EVT_VISIBILITY_CHANGED);
    }

    public boolean isVisible() {
        return d_visible;
    }

    public IQuantity getQuantity() {
        return d_msr;
    }

    public void setStats(Collection<Integer> stats) {
        d_stats.clear();
        d_stats.addAll(stats);
        changedEvt();
    }

    public Set<Integer> getStats() {
        return Collections.unmodifiableSet(d_stats);
    }

    public static boolean isValidGeom(IGeom g) {
        // Accepts points, axis-aligned boxes, axis-aligned rectangles and grid geometry; setGeom
        // silently drops anything else.
        return g instanceof Point || g instanceof AABoxGeom || g instanceof AARectangle
                || g instanceof StatGeom.GridGeom;
    }

    public IGeom getGeom() {
        if (d_geom instanceof BlockGeom)
            return d_geom;
        if (d_geom instanceof AABoxGeom) {
            // Convert box to block
            AABoxGeom box = (AABoxGeom) d_geom;
            // A new block is built from the box corners and swizzle on every call, so edits to the
            // returned block do not reach the stored box until they pass through setGeom.
            return new BlockGeom(box.min, box.max, box.swizzle);
        }

        // Rectangles are returned as RestrictedRect, which only allows aligned editing
        if (d_geom instanceof RestrictedRect)
            return d_geom;

        // A RestrictedRect is itself an AARectangle, so the check above must come first to avoid
        // wrapping an already restricted rectangle again.
        if (d_geom instanceof AARectangle)
            return new RestrictedRect((AARectangle) d_geom);

        // Don't modify other geometries
        return d_geom;
    }

    public void setGeom(IGeom g) {
        setGeom(g, false);
    }

    public void setGeom(IGeom g, boolean modify) {
        // The geometry is passed through Geometry.finalize before validation, and a result of a
        // type that isValidGeom rejects leaves the old geometry and fires no change event.
        g = Geometry.finalize(g, modify);
        if (!isValidGeom(g))
            return;
        d_geom = g;
        changedEvt();
    }

    public DisplayGeom getDisplayGeom(IDisplayProps props) {
        // Points are drawn as 10-unit vertices in the opaque colour, and every other shape is
        // drawn as faces in the translucent colour.
        Color c = d_geom instanceof Point ? s_pointColor : s_boxColor;
        IPrimProps primProps = d_geom instanceof Point ? new IPrimProps.Vertex(c, 10.0)
                : new IPrimProps.Face(c, null, 2);
        return new DisplayGeom(d_geom, primProps);
    }

    // ** Dependency methods **
    // ------------------------

    /**
     * Take a snapshot of the quantity and, for grid geometry, the grid
     * 
     * @param dlist
     *            List of dependencies
     */
    public void takeDepSnapshot(DepList dlist) {
        QuantityUtil.takeDepSnapshot(dlist, DLink.STRONG, d_msr);
        // Grid geometry adds a strong link to its grid, so the grid shows up as a dependency in
        // addition to the quantity.
        if (d_geom instanceof StatGeom.GridGeom)
            dlist.add(DLink.STRONG, ((StatGeom.GridGeom) d_geom).grid);
    }

    /**
     * If v is the referenced quantity, remove all non-null replacements,
     * because this quantity can't be replaced.
     * 
     * @param v
     *            Expanded quantity
     * @param subs
     *            List of subscriptions
     */
    public <T extends IPyroObject> void removeInvalidReplacements(T v, Set<T> subs) {
        if (QuantityUtil.isQuantityRef(v, d_msr))
            Util.removeNonNull(subs);
    }

    /**
     * Replace the referenced quantity or grid.
     * 
     * @param v
     *            The object being replaced
     * @param s
     *            The replacement
     * @return task that performs the replacement
     */
    public Task taskReplaceDep(IPyroObject v, IPyroObject s) {
        // The quantity may only be replaced with an equal quantity, which matches canReplaceQuant
        // below and the removal of non-null substitutes above.
        if (QuantityUtil.isQuantityRef(v, d_msr)) {
            assert v.equals(s);
            return new QuantReplacer().taskReplaceDep(v, s, d_msr);
        } else if (v instanceof Grid) {
            assert s != null;
            return new AReplaceRefTask<Grid>(((Grid) v), ((Grid) s)) {
                protected void set(Grid newGrid) {
                    // A new grid is wrapped in new grid geometry and set with modify set to true,
                    // so it goes through Geometry.finalize and validation like any other geometry.
                    AMsrStat.this.setGeom(new StatGeom.GridGeom(newGrid), true);
                }
            };
        } else
            return EmptyTask.INSTANCE;
    }

    public Task taskUpdateDep(IPyroObject d, Collection<Object> updateTypes) {
        if (d instanceof Grid)
            return GeomUtil.taskChanged(AMsrStat.this);
        return EmptyTask.INSTANCE;
    }

    public boolean isMixFracOnly() {
        return d_msr.get().mixFracOnly;
    }

    // ** End of Dependency methods **
    // -------------------------------

    // ** IPickAll methods **
    // ----------------------

    public void pickBox(IBoxCollector coll, IIsectFilter filter, ConvexHull hull) {
        // Rejected objects are skipped before any geometry test.
        if (!filter.acceptPickObject(this))
            return;
        // Intersection uses the view from getGeom, so a stored box is tested as its block form.
        if (getGeom().intersectsBox(this, filter, hull))
            coll.add(this);
    }

    public void pickPoints(IIsectCollector coll, IIsectFilter filter, Point3d worldOrigin,
            Point3d worldDir, Vector3d objDir, ITest<AABox> boxTest) {
        if (!filter.acceptPickObject(this))
            return;
        getGeom().pickPoints(coll, filter, this, worldOrigin, worldDir, objDir, boxTest);
    }

    public void getAll(IBoxCollector coll, IIsectFilter filter) {
        if (!filter.acceptPickObject(this))
            return;
        coll.add(this);
    }

    public AABox getBounds() {
        // Fills a fresh AABox with the bounds of the getGeom view.
        return getGeom().getBoundingBox(new AABox());
    }

    // ** End of IPickAll methods **
    // -----------------------------

    /*********************************************************
     * INTERNAL
     *********************************************************/

    /** Replace d_msr if it appears in subscription list. */
    protected class QuantReplacer extends QuantityReplacer {
        public QuantReplacer() {
            super(getDomain());
        }

        @Override
        protected boolean canReplaceQuant(IQuantity old, IQuantity now) {
            // Quantities may be exchanged only for equal ones.
            return old.equals(now);
        }

        @Override
        protected Task taskReplaceQuant(IQuantity old, IQuantity now) {
            assert now != null;
            // The replacement task carries the current reference and the new one, and its set
            // writes d_msr and fires a change event.
            return new AReplaceRefTask<IQuantity>(d_msr, now) {
                protected void set(IQuantity newRef) {
                    d_msr = newRef;
                    changedEvt();
                }
            };
        }
    }

    /**
     * Rectangle geometry whose editing is restricted to aligned changes.
     */
    public static class RestrictedRect extends AARectangle {
        static final long serialVersionUID = 1L;

        public RestrictedRect(AARectangle rect) {
            // Copies the plane, plane value and both corners of the given rectangle, so it
            // describes the same rectangle.
            super(rect.d_plane, rect.d_planeVal, rect.d_minx, rect.d_miny, rect.d_maxx, rect.d_maxy);
        }

        @Override
        public IDOF getDOF() {
            // Reports aligned degrees of freedom so that editing is restricted to aligned changes.
            return IDOF.ALIGNED;
        }
    }
}
