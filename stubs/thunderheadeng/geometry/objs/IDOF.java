// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

/**
 * The degrees of freedom an editor allows a geometry.
 */
public interface IDOF {
    /** Any edit. */
    public static final IDOF FREE = new IDOF() { };
    /** Edits that keep the geometry aligned with the axes. */
    public static final IDOF ALIGNED = new IDOF() { };
}
