// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.units;

import java.io.Serializable;

import org.jscience.physics.units.Unit;

/**
 * A point (or vector) whose three coordinates share one unit.
 */
public class UnitPoint3D implements Serializable {
    static final long serialVersionUID = 1L;

    private final double d_x, d_y, d_z;
    private final Unit<?> d_unit;

    public UnitPoint3D(double x, double y, double z, Unit<?> unit) {
        d_x = x;
        d_y = y;
        d_z = z;
        d_unit = unit;
    }

    public UnitDouble xu() {
        return new UnitDouble(d_x, d_unit);
    }

    public UnitDouble yu() {
        return new UnitDouble(d_y, d_unit);
    }

    public UnitDouble zu() {
        return new UnitDouble(d_z, d_unit);
    }
}
