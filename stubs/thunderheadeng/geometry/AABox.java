// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * An axis-aligned box. A new box is empty (its min above its max) until points are included.
 */
public class AABox {
    public final Point3d min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
    public final Point3d max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);

    public boolean isEmpty() {
        return min.x > max.x || min.y > max.y || min.z > max.z;
    }

    /** Grows the box to hold the point; returns this box. */
    public AABox include(Tuple3d p) {
        min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
        max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
        return this;
    }

    /**
     * The distance along the ray (origin + t * dir, t >= 0) at which it enters the box, or -1 when
     * it misses.
     */
    public double intersectRay(Point3d origin, Vector3d dir) {
        double[] o = { origin.x, origin.y, origin.z }, d = { dir.x, dir.y, dir.z };
        double[] lo = { min.x, min.y, min.z }, hi = { max.x, max.y, max.z };
        double t0 = 0, t1 = Double.MAX_VALUE;
        for (int a = 0; a < 3; ++a) {
            if (d[a] == 0) {
                if (o[a] < lo[a] || o[a] > hi[a])
                    return -1;
                continue;
            }
            double ta = (lo[a] - o[a]) / d[a], tb = (hi[a] - o[a]) / d[a];
            t0 = Math.max(t0, Math.min(ta, tb));
            t1 = Math.min(t1, Math.max(ta, tb));
        }
        return isEmpty() || t0 > t1 ? -1 : t0;
    }
}
