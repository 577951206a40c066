package eltabex.domain.hvac;

import eltabex.domain.NamedPyroObject;

/**
 * A node of the HVAC network, where ducts meet.
 */
public class HvacNode extends NamedPyroObject {
    static final long serialVersionUID = 1L;

    public HvacNode(String name) {
        // Only a name; ducts refer to their nodes, not nodes to their ducts.
        super(name);
    }
}
