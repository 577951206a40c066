// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.io.Serializable;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.ConvexHull;
import thunderheadeng.geometry.search.ITest;
import thunderheadeng.scene3d.picking.IIsectCollector;
import thunderheadeng.scene3d.picking.IIsectFilter;

/**
 * A geometry in world space, made of primitives (faces, points). Picking tests its bounding box,
 * which is exact for the axis-aligned shapes here.
 */
public interface IGeom extends Serializable {
    /** Grows the box to hold this geometry; returns the box. */
    public AABox getBoundingBox(AABox box);

    public List<IPrimitive> getPrimitives();

    /** How the geometry may be edited. */
    public default IDOF getDOF() {
        return IDOF.FREE;
    }

    /** Whether the geometry, which belongs to obj, meets the picking volume. */
    public default boolean intersectsBox(Object obj, IIsectFilter filter, ConvexHull hull) {
        return hull.intersects(getBoundingBox(new AABox()));
    }

    /**
     * Adds to the collector the point where the ray (origin + t * objDir, the direction in the
     * geometry's space, which here is world space) first meets the geometry, if it does and the
     * box test (when given) accepts the geometry's bounds.
     */
    public default void pickPoints(IIsectCollector coll, IIsectFilter filter, Object obj, Point3d worldOrigin,
            Point3d worldDir, Vector3d objDir, ITest<AABox> boxTest) {
        AABox box = getBoundingBox(new AABox());
        if (boxTest != null && !boxTest.test(box))
            return;
        double t = box.intersectRay(worldOrigin, objDir);
        if (t < 0)
            return;
        Point3d p = new Point3d(objDir);
        p.scaleAdd(t, worldOrigin);
        coll.add(obj, p, t);
    }
}
