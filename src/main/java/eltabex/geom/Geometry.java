package eltabex.geom;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.AARectangle;
import thunderheadeng.geometry.objs.IGeom;

/**
 * Helpers for the geometries that model objects keep.
 */
public class Geometry {

    /**
     * Puts the extents of a box or rectangle in order (min below max on each axis). With modify
     * set, g itself is put in order and returned; otherwise g is left as it is and an ordered plain
     * box or rectangle is returned. Other geometries are returned as they are.
     */
    public static IGeom finalize(IGeom g, boolean modify) {
        if (g instanceof AABoxGeom) {
            AABoxGeom b = (AABoxGeom)g;
            // Relies on the bounding box having min below max on each axis whatever order the
            // corners are in.
            AABox box = b.getBoundingBox(new AABox());
            if (!modify)
                return new AABoxGeom(box.min, box.max, b.swizzle);
            // set copies coordinates into g's own points, so holders of those points see the
            // ordered values.
            b.min.set(box.min);
            b.max.set(box.max);
            return b;
        }
        if (g instanceof AARectangle) {
            AARectangle r = (AARectangle)g;
            // The copy starts with zero extents; only plane and plane value come from r, and the
            // extents are written below.
            AARectangle ret = modify ? r : new AARectangle(r.d_plane, r.d_planeVal, 0, 0, 0, 0);
            // All four values are worked out before any write, since with modify set r is also
            // ret. For example minx 5 and maxx 2 give 2 and 5.
            double minx = Math.min(r.d_minx, r.d_maxx), maxx = Math.max(r.d_minx, r.d_maxx);
            double miny = Math.min(r.d_miny, r.d_maxy), maxy = Math.max(r.d_miny, r.d_maxy);
            ret.d_minx = minx;
            ret.d_maxx = maxx;
            ret.d_miny = miny;
            ret.d_maxy = maxy;
            return ret;
        }
        return g;
    }
}
