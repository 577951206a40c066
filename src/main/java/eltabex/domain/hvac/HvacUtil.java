/*
 * Builds filters that select duct losses by node, by duct, or by an unordered pair of ducts, and
 * filters that select ducts attached to a node. It also has helpers that pass those filters to
 * flatten on a list and return the matching objects. Every match on a node or duct compares
 * references with == and !=, not equals, except the connected-duct test, which relies on contains.
 */
package eltabex.domain.hvac;

import java.util.Collection;

import eltabex.domain.bridge.BridgeList;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;

public class HvacUtil {
	/************************************************************************
	 *  DIRECT ACCESS TO HVAC OBJECTS                                       *
	 ************************************************************************/
	// -- Duct loss access by Node, Duct or both.
	public static IObjectFilter<HvacDuctLoss> getDuctLossFilter(HvacNode n) {
		return new NodeFilter(n);
	}
	public static IObjectFilter<HvacDuctLoss> getDuctLossFilter(HvacDuct d1) {
		return new DuctFilter(d1);
	}
	public static IObjectFilter<HvacDuctLoss> getDuctLossFilter(final HvacDuct d1, final HvacDuct d2) {
		return new DuctPairFilter(d1, d2);
	}
	public static IObjectFilter<HvacDuctLoss> getDuctLossFilter(HvacNode n,
			HvacDuct d1, HvacDuct d2) {
		// Joins the node and duct-pair filters with Filters.Logic.ACCEPT_ALL to select the loss at
		// one node between two particular ducts.
		return Filters.combine(Filters.Logic.ACCEPT_ALL, new NodeFilter(n),
				new DuctPairFilter(d1, d2));
	}
	public static IObjectFilter<HvacDuctLoss> getDuctLossFilter(HvacNode n, HvacDuct d1) {
		return Filters.combine(Filters.Logic.ACCEPT_ALL, new NodeFilter(n), new DuctFilter(d1));
	}

	public static Collection<HvacDuctLoss> getDuctLosses(BridgeList h, HvacNode n) {
		return h.flatten(HvacDuctLoss.class, getDuctLossFilter(n));
	}
	public static Collection<HvacDuctLoss> getDuctLosses(BridgeList h, HvacDuct d1) {
		return h.flatten(HvacDuctLoss.class, getDuctLossFilter(d1));
	}
	public static Collection<HvacDuctLoss> getDuctLosses(BridgeList h, HvacDuct d1, HvacDuct d2) {
		return h.flatten(HvacDuctLoss.class, getDuctLossFilter(d1, d2));
	}
	/**
	 * Returns the first loss that flatten yields for this node and duct pair, or null when none
	 * match.
	 */
	public static HvacDuctLoss getDuctLoss(BridgeList h, HvacNode n, HvacDuct d1, HvacDuct d2) {
		Collection<HvacDuctLoss> ds = h.flatten(HvacDuctLoss.class, getDuctLossFilter(n, d1, d2));
		return ds.isEmpty() ? null : ds.iterator().next();
	}
	public static Collection<HvacDuctLoss> getDuctLosses(BridgeList h, HvacNode n, HvacDuct d) {
		return h.flatten(HvacDuctLoss.class, getDuctLossFilter(n, d));
	}

	public static IObjectFilter<HvacDuct> getConnectedDuctsFilter(HvacNode n) {
		return new ConnectedNodeFilter(n);
	}
	public static Collection<HvacDuct> getConnectedDucts(HvacList h, HvacNode n) {
		return h.flatten(HvacDuct.class, getConnectedDuctsFilter(n));
	}

	/**
	 * Keeps only losses whose node is this exact node object; shouldFilter returns true for every
	 * other loss.
	 */
	public static class NodeFilter implements IObjectFilter<HvacDuctLoss> {
		public final HvacNode node;
		public NodeFilter(HvacNode n) {
			this.node = n;
		}
		public boolean shouldFilter(HvacDuctLoss obj) {
			return obj.node != node;
		}
	}

	public static class DuctFilter implements IObjectFilter<HvacDuctLoss> {
		public final HvacDuct duct;
		public DuctFilter(HvacDuct d1) {
			this.duct = d1;
		}
		public boolean shouldFilter(HvacDuctLoss obj) {
			// A loss is kept when the duct is at either end, so a loss with duct1 = A and duct2 =
			// B passes the filter for A and the filter for B.
			return obj.duct1 != duct && obj.duct2 != duct;
		}
	}

	public static class DuctPairFilter implements IObjectFilter<HvacDuctLoss> {
		public final HvacDuct duct1, duct2;
		public DuctPairFilter(HvacDuct d1, HvacDuct d2) {
			this.duct1 = d1;
			this.duct2 = d2;
		}

		public boolean shouldFilter(HvacDuctLoss l) {
			return !accept(l);
		}

		public boolean accept(HvacDuctLoss l) {
			// The order of the pair is ignored: with duct1 = A and duct2 = B, a loss stored as (B,
			// A) is accepted as well as one stored as (A, B).
			return (l.duct1 == duct1 && l.duct2 == duct2) || (l.duct1 == duct2 && l.duct2 == duct1);
		}
	}

	public static class ConnectedNodeFilter implements IObjectFilter<HvacDuct> {
		public final HvacNode node;
		public ConnectedNodeFilter(HvacNode n) {
			this.node = n;
		}
		public boolean shouldFilter(HvacDuct obj) {
			// Membership uses the contains method of the node collection, so a duct is kept when
			// the node is among its nodes.
			return !obj.getNodes().contains(node);
		}
	}
}
