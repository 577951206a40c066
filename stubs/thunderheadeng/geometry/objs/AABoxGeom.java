// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.AABox;

/**
 * An axis-aligned box, drawn as its six faces.
 */
public class AABoxGeom implements IGeom {
    static final long serialVersionUID = 1L;

    /**
     * The corners of each face, counter-clockwise seen from outside. Corner bit 0 picks max x,
     * bit 1 max y, bit 2 max z.
     */
    private static final int[][] s_faces = { { 0, 4, 6, 2 }, { 1, 3, 7, 5 }, { 0, 1, 5, 4 },
            { 2, 6, 7, 3 }, { 0, 2, 3, 1 }, { 4, 5, 7, 6 } };

    public final Point3d min;
    public final Point3d max;
    /** The order of the box's axes for editing; carried unchanged. */
    public final int swizzle;

    public AABoxGeom(Point3d min, Point3d max, int swizzle) {
        this.min = new Point3d(min);
        this.max = new Point3d(max);
        this.swizzle = swizzle;
    }

    public AABox getBoundingBox(AABox box) {
        return box.include(min).include(max);
    }

    /** The six faces: -x, +x, -y, +y, -z, +z. */
    public List<IPrimitive> getPrimitives() {
        List<IPrimitive> ret = new ArrayList<IPrimitive>(6);
        for (int[] f : s_faces) {
            Point3d[] pts = new Point3d[4];
            for (int i = 0; i < 4; ++i)
                pts[i] = new Point3d((f[i] & 1) != 0 ? max.x : min.x, (f[i] & 2) != 0 ? max.y : min.y,
                        (f[i] & 4) != 0 ? max.z : min.z);
            ret.add(new Polygon(pts));
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AABoxGeom))
            return false;
        AABoxGeom b = (AABoxGeom)o;
        return min.equals(b.min) && max.equals(b.max) && swizzle == b.swizzle;
    }

    @Override
    public int hashCode() {
        return min.hashCode() * 31 + max.hashCode();
    }
}
