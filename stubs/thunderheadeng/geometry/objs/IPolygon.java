// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import javax.vecmath.Point3d;

/**
 * A flat polygon: an outer loop of points (loop 0) and hole loops.
 */
public interface IPolygon {
    public int getNumLoops();

    public int getNumPoints(int loop);

    public Point3d getPoint(int loop, int i);

    /** The polygon as triangles, wound as its outer loop; tol is for curved outlines. */
    public Mesh triangulate(double tol);
}
