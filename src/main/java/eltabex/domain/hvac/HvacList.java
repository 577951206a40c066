package eltabex.domain.hvac;

import eltabex.Intl;
import eltabex.domain.bridge.BridgeList;

/**
 * The HVAC network: its nodes, ducts and duct losses.
 */
public class HvacList extends BridgeList {
    static final long serialVersionUID = 1L;

    public HvacList() {
        // The name is translated; nodes, ducts and losses all sit in the one BridgeList.
        super(Intl.__("HVAC"));
    }
}
