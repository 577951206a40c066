package eltabex.domain.bridge;

import eltabex.domain.Composite;
import eltabex.domain.IPyroObject;

/**
 * A list of model objects of several kinds that together form a network.
 */
public class BridgeList extends Composite<IPyroObject> {
    static final long serialVersionUID = 1L;

    public BridgeList(String name) {
        // Takes any IPyroObject and no name generator, so one list can hold objects of several
        // kinds.
        super(name, IPyroObject.class);
    }
}
