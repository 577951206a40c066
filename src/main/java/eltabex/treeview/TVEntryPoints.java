package eltabex.treeview;

import java.util.Arrays;
import java.util.List;

import eltabex.Intl;
import eltabex.domain.ExSpec;
import eltabex.domain.boundcond.surf.Surface;

/**
 * The tree view's entry points, one per category of model objects.
 */
public class TVEntryPoints {

    /**
     * Order matters: ep returns the first entry whose type fits, so a subtype must come before its
     * supertype.
     */
    private static final List<TVEntryPoint> s_entryPoints = Arrays.asList(
            new TVEntryPoint(ExSpec.class, Intl.__("Species")),
            new TVEntryPoint(Surface.class, Intl.__("Surface")));

    /**
     * The entry point of an object, or of a type when a class is passed; null when none lists it.
     */
    public static TVEntryPoint ep(Object objOrType) {
        // A null argument throws NullPointerException.
        Class<?> type = objOrType instanceof Class ? (Class<?>)objOrType : objOrType.getClass();
        for (TVEntryPoint ep : s_entryPoints)
            if (ep.getType().isAssignableFrom(type))
                return ep;
        return null;
    }
}
