// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import javax.vecmath.Point3d;

public class Triangle extends Polygon {
    public Triangle(Point3d p0, Point3d p1, Point3d p2) {
        super(new Point3d[] { p0, p1, p2 });
    }
}
