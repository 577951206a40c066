// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.units;

import java.io.Serializable;

import org.jscience.physics.units.Unit;

/**
 * A value with its unit. Equal when both the value and the unit are equal.
 */
public class UnitDouble implements Serializable {
    static final long serialVersionUID = 1L;

    private final double d_value;
    private final Unit<?> d_unit;

    public UnitDouble(double value, Unit<?> unit) {
        d_value = value;
        d_unit = unit;
    }

    /** The value converted to the unit. */
    public double getValue(Unit<?> unit) {
        return d_unit.convert(d_value, unit);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnitDouble))
            return false;
        UnitDouble u = (UnitDouble)o;
        return Double.compare(d_value, u.d_value) == 0 && d_unit.equals(u.d_unit);
    }

    @Override
    public int hashCode() {
        return Double.hashCode(d_value) * 31 + d_unit.hashCode();
    }

    /** For example "30 s" or "1.5 m". */
    @Override
    public String toString() {
        String v = d_value == Math.rint(d_value) && Math.abs(d_value) < 1e15
                ? Long.toString((long)d_value) : Double.toString(d_value);
        return v + " " + d_unit;
    }
}
