// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry;

import javax.vecmath.Vector4d;

/**
 * A convex volume, such as a picking frustum: the points where a*x + b*y + c*z + d <= 0 for each of
 * its planes (a, b, c, d).
 */
public class ConvexHull {
    private final Vector4d[] d_planes;

    public ConvexHull(Vector4d... planes) {
        d_planes = planes;
    }

    /**
     * False when the box lies wholly outside one of the planes (the usual conservative test).
     */
    public boolean intersects(AABox box) {
        if (box.isEmpty())
            return false;
        for (Vector4d p : d_planes) {
            // the corner of the box that lies furthest inside this plane
            double x = p.x > 0 ? box.min.x : box.max.x;
            double y = p.y > 0 ? box.min.y : box.max.y;
            double z = p.z > 0 ? box.min.z : box.max.z;
            if (p.x * x + p.y * y + p.z * z + p.w > 0)
                return false;
        }
        return true;
    }
}
