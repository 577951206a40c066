package eltabex.domain.variant;

import java.io.Serializable;

import org.jscience.physics.units.Unit;

import thunderheadeng.units.UnitDouble;

/**
 * A parameter value. Only constant values exist so far; {@link #val} is that value with its unit.
 */
public class Variant implements Serializable {

    static final long serialVersionUID = 1L;

    public final UnitDouble val;

    /**
     * Private: values are made through constant, the only kind there is.
     */
    private Variant(UnitDouble val) {
        this.val = val;
    }

    public static Variant constant(double value, Unit<?> unit) {
        // For example constant(2.5, u) holds 2.5 in unit u.
        return new Variant(new UnitDouble(value, unit));
    }
}
