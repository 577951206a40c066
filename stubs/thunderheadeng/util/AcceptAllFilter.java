// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A filter that never drops anything.
 */
public class AcceptAllFilter<T> implements IObjectFilter<T> {
    @SuppressWarnings("rawtypes")
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    @Override
    public boolean shouldFilter(T obj) {
        return false;
    }
}
