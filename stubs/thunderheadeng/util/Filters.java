// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.util.Collection;

/**
 * Factory of common filters. Filters drop an object when shouldFilter returns true.
 */
public class Filters {

    /**
     * How combined filters decide: ACCEPT_ALL keeps an object only when every filter keeps it,
     * ACCEPT_ANY keeps it when any filter keeps it.
     */
    public static enum Logic { ACCEPT_ALL, ACCEPT_ANY }

    @SuppressWarnings("unchecked")
    public static <T> IObjectFilter<T> acceptAll() {
        return AcceptAllFilter.INSTANCE;
    }

    public static <T> IObjectFilter<T> acceptAll(Class<T> type) {
        return acceptAll();
    }

    public static <T> IObjectFilter<T> rejectAll(Class<T> type) {
        return new IObjectFilter<T>() {
            @Override
            public boolean shouldFilter(T obj) {
                return true;
            }
        };
    }

    /**
     * Drops exactly the members of the collection, as the collection holds them at filtering time.
     */
    public static <T> IObjectFilter<T> reject(final Collection<? extends T> rejected) {
        return new IObjectFilter<T>() {
            @Override
            public boolean shouldFilter(T obj) {
                return rejected.contains(obj);
            }
        };
    }

    @SafeVarargs
    public static <T> IObjectFilter<T> combine(final Logic logic, final IObjectFilter<T>... filters) {
        return new IObjectFilter<T>() {
            @Override
            public boolean shouldFilter(T obj) {
                for (IObjectFilter<T> f : filters) {
                    boolean drop = f.shouldFilter(obj);
                    if (logic == Logic.ACCEPT_ALL && drop)
                        return true;
                    if (logic == Logic.ACCEPT_ANY && !drop)
                        return false;
                }
                return logic == Logic.ACCEPT_ANY;
            }
        };
    }

    public static <T> IObjectFilter<T> combine(IObjectFilter<T> f1, IObjectFilter<T> f2) {
        return combine(f1, f2, Logic.ACCEPT_ALL);
    }

    @SuppressWarnings("unchecked")
    public static <T> IObjectFilter<T> combine(IObjectFilter<T> f1, IObjectFilter<T> f2, Logic logic) {
        return combine(logic, new IObjectFilter[] { f1, f2 });
    }
}
