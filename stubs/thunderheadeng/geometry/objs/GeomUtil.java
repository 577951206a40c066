// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

import java.util.ArrayList;
import java.util.List;

public class GeomUtil {
    /** The geometry's primitives that are instances of any of the types, in order. */
    public static List<IPrimitive> explode(IGeom geom, Class<?>[] types) {
        List<IPrimitive> ret = new ArrayList<IPrimitive>();
        for (IPrimitive p : geom.getPrimitives())
            for (Class<?> t : types)
                if (t.isInstance(p)) {
                    ret.add(p);
                    break;
                }
        return ret;
    }
}
