// Small replacement for the JScience 3 unit API (org.jscience.physics.units), which no registry
// serves: only the members this program calls, written from its callers.
package org.jscience.physics.units;

/**
 * The SI units the program uses.
 */
public final class SI {
    private SI() { }

    public static final Unit<Object> METER = new Unit<Object>("m", new int[] { 1, 0, 0, 0 }, 1, 0);
    public static final Unit<Object> SECOND = new Unit<Object>("s", new int[] { 0, 0, 1, 0 }, 1, 0);
    public static final Unit<Object> KELVIN = new Unit<Object>("K", new int[] { 0, 0, 0, 1 }, 1, 0);
    public static final Unit<Object> CELSIUS = new Unit<Object>("\u2103", new int[] { 0, 0, 0, 1 }, 1, 273.15);
    public static final Unit<Object> PASCAL = new Unit<Object>("Pa", new int[] { -1, 1, -2, 0 }, 1, 0);
}
