package eltabex.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import thunderheadeng.util.IObjectFilter;

/**
 * Walks the tree of model objects.
 */
public class Hierarchy {

    /**
     * The objects and their members, at any depth, that are instances of the type and that the
     * filter keeps, in tree order.
     */
    public static <T> List<T> flatten(Collection<? extends IPyroObject> objs, Class<T> type,
            IObjectFilter<T> filter) {
        List<T> ret = new ArrayList<T>();
        flatten(objs, type, filter, ret);
        return ret;
    }

    private static <T> void flatten(Collection<? extends IPyroObject> objs, Class<T> type,
            IObjectFilter<T> filter, List<T> ret) {
        for (IPyroObject obj : objs) {
            // An object is dropped when shouldFilter returns true; a null fails isInstance.
            if (type.isInstance(obj) && !filter.shouldFilter(type.cast(obj)))
                ret.add(type.cast(obj));
            // An object comes before its members. The members of dropped objects are still
            // searched, so kept descendants of a dropped parent still appear.
            if (obj != null)
                flatten(obj.getMembers(), type, filter, ret);
        }
    }
}
