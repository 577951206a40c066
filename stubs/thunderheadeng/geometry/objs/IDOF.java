// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

/**
 * The degrees of freedom an editor allows a geometry.
 */
public interface IDOF {
    /** Whether the geometry may be turned off the axes. */
    public boolean canRotate();

    public static final IDOF FREE = () -> true;
    public static final IDOF ALIGNED = () -> false;
}
