// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer itself is not rebuilt:
// these types only carry the data that the program hands to it.
package thunderheadeng.scene3d.geom;

/**
 * A channel of a render material.
 */
public enum MatChannel {
    DIFFUSE
}
