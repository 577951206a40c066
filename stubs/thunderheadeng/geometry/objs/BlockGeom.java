// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import javax.vecmath.Point3d;

/**
 * A box edited as a solid block.
 */
public class BlockGeom extends AABoxGeom {
    static final long serialVersionUID = 1L;

    public BlockGeom(Point3d min, Point3d max, int swizzle) {
        super(min, max, swizzle);
    }
}
