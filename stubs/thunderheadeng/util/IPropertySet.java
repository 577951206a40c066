// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A set of typed properties.
 */
public interface IPropertySet {

    /**
     * A typed property key, compared by identity.
     */
    public static class Prop<T> {
    }

    public <T> void set(Prop<T> prop, T value);
}
