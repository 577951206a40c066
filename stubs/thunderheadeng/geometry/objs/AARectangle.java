// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.util.Collections;
import java.util.List;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.AABox;

/**
 * An axis-aligned rectangle in the plane where axis d_plane (0 x, 1 y, 2 z) equals d_planeVal.
 * Its x and y run along the next two axes in turn (for d_plane 0: y, then z).
 */
public class AARectangle implements IGeom {
    static final long serialVersionUID = 1L;

    public int d_plane;
    public double d_planeVal;
    public double d_minx;
    public double d_miny;
    public double d_maxx;
    public double d_maxy;

    public AARectangle(int plane, double planeVal, double minx, double miny, double maxx, double maxy) {
        d_plane = plane;
        d_planeVal = planeVal;
        d_minx = minx;
        d_miny = miny;
        d_maxx = maxx;
        d_maxy = maxy;
    }

    private Point3d corner(double x, double y) {
        double[] c = new double[3];
        c[d_plane] = d_planeVal;
        c[(d_plane + 1) % 3] = x;
        c[(d_plane + 2) % 3] = y;
        return new Point3d(c);
    }

    public AABox getBoundingBox(AABox box) {
        return box.include(corner(d_minx, d_miny)).include(corner(d_maxx, d_maxy));
    }

    public List<IPrimitive> getPrimitives() {
        return Collections.<IPrimitive>singletonList(new Polygon(new Point3d[] { corner(d_minx, d_miny),
                corner(d_maxx, d_miny), corner(d_maxx, d_maxy), corner(d_minx, d_maxy) }));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AARectangle))
            return false;
        AARectangle r = (AARectangle)o;
        return d_plane == r.d_plane && d_planeVal == r.d_planeVal && d_minx == r.d_minx
                && d_miny == r.d_miny && d_maxx == r.d_maxx && d_maxy == r.d_maxy;
    }

    @Override
    public int hashCode() {
        return d_plane * 31 + Double.hashCode(d_planeVal + d_minx + d_miny + d_maxx + d_maxy);
    }
}
