// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.io.Serializable;

/**
 * A filter that never drops anything.
 */
public class AcceptAllFilter<T> implements IObjectFilter<T>, Serializable {
    static final long serialVersionUID = 1L;

    @SuppressWarnings("rawtypes")
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    @Override
    public boolean shouldFilter(T obj) {
        return false;
    }
}
