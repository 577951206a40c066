package eltabex.domain.hvac;

import eltabex.domain.NamedPyroObject;

/**
 * The flow loss at a node from one duct into another.
 */
public class HvacDuctLoss extends NamedPyroObject {
    static final long serialVersionUID = 1L;

    /**
     * Public and not final, so a loss can be pointed at other nodes or ducts in place.
     */
    public HvacNode node;
    public HvacDuct duct1;
    public HvacDuct duct2;

    public HvacDuctLoss(String name, HvacNode node, HvacDuct duct1, HvacDuct duct2) {
        super(name);
        this.node = node;
        this.duct1 = duct1;
        this.duct2 = duct2;
    }
}
