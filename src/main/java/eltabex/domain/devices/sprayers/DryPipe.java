package eltabex.domain.devices.sprayers;

import eltabex.domain.NamedPyroObject;

import thunderheadeng.units.UnitDouble;

/**
 * A dry pipe: sprinklers on it spray only after the delay that the pipe takes to fill.
 */
public class DryPipe extends NamedPyroObject {

    static final long serialVersionUID = 1L;

    /**
     * Final and kept with its unit as given; a different delay needs a new DryPipe.
     */
    private final UnitDouble d_delay;

    public DryPipe(String name, UnitDouble delay) {
        super(name);
        d_delay = delay;
    }

    public UnitDouble getDelay() {
        return d_delay;
    }
}
