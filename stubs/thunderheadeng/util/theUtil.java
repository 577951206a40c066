// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers over objects and collections.
 */
public class theUtil {

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(double d) {
        // 0.0 and -0.0 compare equal, so they must hash alike.
        return d == 0.0 ? 0 : Double.hashCode(d);
    }

    public static int hashCode(Color c) {
        return c == null ? 0 : c.hashCode();
    }

    /** The elements that the filter keeps, in order. */
    public static <T> List<T> filter(Collection<T> objs, IObjectFilter<? super T> filter) {
        List<T> ret = new ArrayList<T>(objs.size());
        for (T o : objs)
            if (!filter.shouldFilter(o))
                ret.add(o);
        return ret;
    }

    /** The elements that are instances of the type, in order. */
    public static <T> List<T> filter(Collection<?> objs, Class<T> type) {
        List<T> ret = new ArrayList<T>(objs.size());
        for (Object o : objs)
            if (type.isInstance(o))
                ret.add(type.cast(o));
        return ret;
    }

    public static <A, B> Collection<B> transform(Collection<A> objs, ITransformer<A, B> trans) {
        List<B> ret = new ArrayList<B>(objs.size());
        for (A o : objs)
            ret.add(trans.transform(o));
        return ret;
    }

    public static int[] toIntArray(Collection<Integer> ints) {
        int[] ret = new int[ints.size()];
        int i = 0;
        for (Integer v : ints)
            ret[i++] = v;
        return ret;
    }

    /** A sorted copy. */
    public static <T> List<T> sort(Comparator<? super T> cmp, Collection<T> objs) {
        List<T> ret = new ArrayList<T>(objs);
        Collections.sort(ret, cmp);
        return ret;
    }
}
