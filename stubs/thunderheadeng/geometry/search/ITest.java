// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.geometry.search;

/**
 * A test that a search applies to each candidate, such as a bounding box worth looking into.
 */
public interface ITest<T> {
    public boolean test(T obj);
}
