// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.objs;

/**
 * A part of a geometry that is drawn on its own: a face or a point.
 */
public interface IPrimitive {
}
