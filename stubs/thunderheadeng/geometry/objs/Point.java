// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.util.Collections;
import java.util.List;

import javax.vecmath.Point3d;

import thunderheadeng.geometry.AABox;

/**
 * A single point, which is its own primitive.
 */
public class Point implements IGeom, IPrimitive {
    static final long serialVersionUID = 1L;

    public final Point3d pt;

    public Point(Point3d pt) {
        this.pt = new Point3d(pt);
    }

    public AABox getBoundingBox(AABox box) {
        return box.include(pt);
    }

    public List<IPrimitive> getPrimitives() {
        return Collections.<IPrimitive>singletonList(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && pt.equals(((Point)o).pt);
    }

    @Override
    public int hashCode() {
        return pt.hashCode();
    }
}
