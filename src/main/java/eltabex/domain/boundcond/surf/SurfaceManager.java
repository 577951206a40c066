package eltabex.domain.boundcond.surf;

import java.awt.Color;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.NameGenerator;

/**
 * The model's surfaces.
 */
public class SurfaceManager extends Composite<Surface> {

    static final long serialVersionUID = 1L;

    public SurfaceManager() {
        super(Intl.__("Surfaces"), Surface.class, new NameGenerator("SURF"));
    }

    /**
     * Adds FDS's predefined surfaces, one per static kind; the screens neither rename nor delete
     * them.
     */
    public void addPredefined() {
        // Passing true marks these surfaces predefined, through the constructor that only this
        // package can reach.
        add(new Surface("ADIABATIC", new Color(255, 128, 0), null, new SurfDescStatic.Adiabatic(), true));
        add(new Surface("INERT", Surface.DEFAULT_COLOR, null, new SurfDescStatic.Inert(), true));
        // Alpha 64 of 255 makes OPEN mostly see-through.
        add(new Surface("OPEN", new Color(255, 255, 255, 64), null, new SurfDescStatic.Open(), true));
    }
}
