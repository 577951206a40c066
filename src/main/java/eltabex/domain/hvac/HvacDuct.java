/*
 * Records an HVAC duct by name and the two nodes it joins; getNodes gives them as a new fixed-size
 * list each call, first node then second.
 */
package eltabex.domain.hvac;

import java.util.Arrays;
import java.util.Collection;

import eltabex.domain.NamedPyroObject;

/**
 * A duct of the HVAC network, between two nodes.
 */
public class HvacDuct extends NamedPyroObject {
    static final long serialVersionUID = 1L;

    private final HvacNode d_node1;
    private final HvacNode d_node2;

    public HvacDuct(String name, HvacNode node1, HvacNode node2) {
        super(name);
        d_node1 = node1;
        d_node2 = node2;
    }

    public Collection<HvacNode> getNodes() {
        return Arrays.asList(d_node1, d_node2);
    }
}
