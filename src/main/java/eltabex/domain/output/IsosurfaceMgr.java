/*
 * Keeps the isosurfaces in a named composite and finds one by the quantity it displays.
 */
package eltabex.domain.output;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.quantity.IQuantity;

public class IsosurfaceMgr extends Composite<Isosurface> {
    static final long serialVersionUID = 1L;

    public IsosurfaceMgr() {
        this(Intl.__("Isosurfaces"));
    }

    public IsosurfaceMgr(String name) {
        super(name, Isosurface.class);
    }

    public Isosurface getIso(IQuantity val) {
        if (val == null)
            return null;
        // Returns the first isosurface whose quantity equals the argument, or null for a null
        // argument or when there is no match.
        for (Isosurface iso : flatten())
            if (iso.getQuantity().equals(val))
                return iso;
        return null;
    }
}
