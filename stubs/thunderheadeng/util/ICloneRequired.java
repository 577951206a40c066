// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * Marks objects that must provide a public clone.
 */
public interface ICloneRequired {
}
