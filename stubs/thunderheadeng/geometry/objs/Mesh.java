// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import javax.vecmath.Point3d;

/**
 * A triangle mesh: each three indices name the vertices of one triangle.
 */
public class Mesh {
    public final Point3d[] vertices;
    public final int[] indices;

    public Mesh(Point3d[] vertices, int[] indices) {
        this.vertices = vertices;
        this.indices = indices;
    }
}
