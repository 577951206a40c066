// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

/**
 * A face of a geometry.
 */
public interface IFace extends IPrimitive {
    /** The face as flat polygons, curved outlines divided to within tol. */
    public IPolygon[] toPolygons(double tol);
}
