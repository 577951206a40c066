package eltabex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import eltabex.PyroMod;
import eltabex.domain.Hierarchy;
import eltabex.domain.INamed;
import eltabex.domain.IPyroObject;
import eltabex.domain.boundcond.mat.Material;
import eltabex.domain.boundcond.mat.MaterialManager;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;

/**
 * Static helpers over model objects.
 */
public class Util {

    /** The display name: an object's own name, or its text. */
    public static String getName(Object obj) {
        // A null object gives the text "null".
        return obj instanceof INamed ? ((INamed)obj).getName() : String.valueOf(obj);
    }

    /**
     * Shared by the sort methods below. It holds no state.
     */
    private static final ANameSorter<Object> s_byName = new ANameSorter<Object>() {
        @Override
        protected String getName(Object object) {
            return Util.getName(object);
        }
    };

    /** A sorted copy. */
    public static <T> List<T> sort(Collection<T> objs, Comparator<? super T> cmp) {
        // The input collection is left unchanged.
        List<T> ret = new ArrayList<T>(objs);
        Collections.sort(ret, cmp);
        return ret;
    }

    /** A copy sorted by name. */
    public static List<IPyroObject> sort(Collection<? extends IPyroObject> objs) {
        List<IPyroObject> ret = new ArrayList<IPyroObject>(objs);
        // Names that differ only in case keep a fixed order, for example "A" before "a".
        ret.sort(s_byName);
        return ret;
    }

    /** The manager's materials sorted by name. */
    public static List<Material> sort(MaterialManager mgr) {
        return sort(mgr.flatten(), s_byName);
    }

    /**
     * The objects of the model, at any depth, that are instances of the type and that the filter
     * keeps; with includeImplicit, the implicit members (such as the predefined species) too.
     */
    public static Collection<? extends IPyroObject> getAllObjects(PyroMod domain, Class<?> type,
            IObjectFilter<IPyroObject> filter, boolean includeImplicit) {
        // Duplicates are not removed.
        List<IPyroObject> ret = new ArrayList<IPyroObject>();
        for (IPyroObject obj : Hierarchy.flatten(domain.getMembers(), IPyroObject.class,
                Filters.<IPyroObject>acceptAll())) {
            // The hierarchy is flattened with an accept-all filter, so the given filter is applied
            // here instead.
            if (type.isInstance(obj) && !filter.shouldFilter(obj))
                ret.add(obj);
            // Implicit members are checked even when the type or the filter dropped their owner.
            if (includeImplicit)
                for (IPyroObject imp : obj.getImplicitMembers())
                    if (type.isInstance(imp) && !filter.shouldFilter(imp))
                        ret.add(imp);
        }
        return ret;
    }

    public static void removeNonNull(Collection<?> objs) {
        // Afterwards the collection holds only its null elements.
        objs.removeIf(Objects::nonNull);
    }

    /** Removes the elements that are not instances of the type; null elements stay. */
    public static void removeAllNotOfType(Collection<?> objs, Class<?> type) {
        objs.removeIf(o -> o != null && !type.isInstance(o));
    }
}
