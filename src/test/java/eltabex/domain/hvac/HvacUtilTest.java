/*
 * Checks HvacUtil's lookups over an HvacList: losses found by node, by duct, by a pair of ducts or
 * by a node with ducts, and the ducts that meet at a node. Results are compared as lists, so they
 * must also keep the order in which the objects were added.
 */
package eltabex.domain.hvac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

import eltabex.domain.IPyroObject;

public class HvacUtilTest {

    /** A loop of three nodes and ducts, with a loss at each node. */
    @Test
    public void testLookups() {
        HvacNode n1 = new HvacNode("N1"), n2 = new HvacNode("N2"), n3 = new HvacNode("N3");
        HvacDuct d1 = new HvacDuct("D1", n1, n2), d2 = new HvacDuct("D2", n2, n3),
                d3 = new HvacDuct("D3", n3, n1);
        HvacDuctLoss l1 = new HvacDuctLoss("L1", n2, d1, d2),
                l2 = new HvacDuctLoss("L2", n3, d2, d3), l3 = new HvacDuctLoss("L3", n1, d3, d1);
        HvacList h = new HvacList();
        for (IPyroObject o : Arrays.<IPyroObject>asList(n1, n2, n3, d1, d2, d3, l1, l2, l3))
            h.add(o);

        assertEquals(Arrays.asList(l1), HvacUtil.getDuctLosses(h, n2));
        // D1 is named by both L1 and L3, so both match, in the order they were added.
        assertEquals(Arrays.asList(l1, l3), HvacUtil.getDuctLosses(h, d1));
        // The duct pair matches in either order.
        assertEquals(Arrays.asList(l1), HvacUtil.getDuctLosses(h, d2, d1));
        assertSame(l1, HvacUtil.getDuctLoss(h, n2, d2, d1));
        // L2 sits at N3 but joins D2 and D3, so N3 with D1 and D2 matches no loss.
        assertNull(HvacUtil.getDuctLoss(h, n3, d1, d2));
        assertEquals(Arrays.asList(l3), HvacUtil.getDuctLosses(h, n1, d1));
        // N2 is the end of D1 and the start of D2.
        assertEquals(Arrays.asList(d1, d2), HvacUtil.getConnectedDucts(h, n2));
    }
}
