// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer and its picking are not
// rebuilt: these types only carry the data that the program hands to them.
package thunderheadeng.scene3d.picking;

import javax.vecmath.Point3d;

/**
 * Collects the points where a pick ray meets objects, with their distance along the ray.
 */
public interface IIsectCollector {
    public void add(Object obj, Point3d point, double dist);
}
