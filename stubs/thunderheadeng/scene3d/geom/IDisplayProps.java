// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer and its picking are not
// rebuilt: these types only carry the data that the program hands to them.
package thunderheadeng.scene3d.geom;

/**
 * The options of a view that asks an object for its display geometry.
 */
public interface IDisplayProps {
}
