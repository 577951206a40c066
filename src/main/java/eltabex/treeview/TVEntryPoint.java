package eltabex.treeview;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import eltabex.PyroMod;

/**
 * An entry point of the model's tree view: a category of objects with its icons.
 */
public class TVEntryPoint {

    /**
     * Shared by all entry points. It is only ever added to.
     */
    private static final Set<Class<?>> s_referencedUpdateTypes = new HashSet<Class<?>>();

    /** Blank placeholder icons, normal and disabled. */
    private static final Icon[] s_icons = new Icon[] {
            new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)),
            new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)) };

    private final Class<?> d_type;
    private final String d_categoryName;

    /**
     * Package-private, so entry points are made within eltabex.treeview, as TVEntryPoints does.
     */
    TVEntryPoint(Class<?> type, String categoryName) {
        d_type = type;
        d_categoryName = categoryName;
    }

    /**
     * Registers the types whose updates are passed on to the objects that reference them, such as
     * the grids of statistics.
     */
    public static void registerReferencedUpdateTypes(Class<?>... types) {
        // Registering a type a second time has no further effect.
        s_referencedUpdateTypes.addAll(Arrays.asList(types));
    }

    public Class<?> getType() {
        return d_type;
    }

    public String getCategoryName() {
        return d_categoryName;
    }

    /** The normal icon, then the disabled one, for an object of this entry. */
    public Icon[] getIcons(PyroMod model, Object obj) {
        // Every entry and object gets the same two-element array, so a caller that changes an
        // element changes it for all of them.
        return s_icons;
    }
}
