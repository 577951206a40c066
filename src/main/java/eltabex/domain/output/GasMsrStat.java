/*
 * Provides a statistic limited to gas quantities, built on the shared statistic base with a gas
 * type filter.
 */
package eltabex.domain.output;

import java.util.Collection;
import java.util.Collections;

import javax.vecmath.Point3d;

import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.Quantity;
import eltabex.domain.quantity.QuantityType;
import eltabex.domain.quantity.QuantityUtil;

import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.IGeom;
import thunderheadeng.util.IObjectFilter;

/**
 * Measurement statistic with gas quantity only.
 */
public class GasMsrStat extends AMsrStat {
	static final long serialVersionUID = 1L;
	
	public GasMsrStat(String nm, IQuantity msr) {
		// Starts with a unit box from (0,0,0) to (1,1,1) with swizzle 0 and no statistic codes;
		// this constructor takes the geometry before the stats, the reverse of the base class
		// order.
		this(nm, msr, new AABoxGeom(new Point3d(0,0,0), new Point3d(1,1,1), 0), 
		        Collections.<Integer> emptyList());
	}

	public GasMsrStat(String nm, IQuantity msr, IGeom geom, Collection<Integer> stats) {
		super(nm, msr, stats, geom);
	}

	public boolean equals(Object o) {
		// Only another GasMsrStat can be equal, even if a different subclass holds the same
		// fields.
		return o == this || o instanceof GasMsrStat && super.equals(o);
	}
	
	@Override
	public IObjectFilter<Quantity> getQuantityFilter() {
		return new QuantityUtil.TypeFilter(1, QuantityType.GAS);
	}
}
