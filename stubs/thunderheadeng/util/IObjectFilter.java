// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A filter over objects: shouldFilter returns true when the object is dropped.
 */
public interface IObjectFilter<T> {
    public boolean shouldFilter(T obj);
}
