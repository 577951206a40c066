// Small replacement for the JScience 3 unit API (org.jscience.physics.units), which no registry
// serves: only the members this program calls, written from its callers.
package org.jscience.physics.units;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A unit: a symbol, the exponents of the base dimensions (length, mass, time, temperature) and the
 * conversion to the base units (value * factor + offset).
 */
public class Unit<Q> implements Serializable {
    static final long serialVersionUID = 1L;

    private final String d_symbol;
    private final int[] d_dims;
    private final double d_factor;
    private final double d_offset;

    Unit(String symbol, int[] dims, double factor, double offset) {
        d_symbol = symbol;
        d_dims = dims;
        d_factor = factor;
        d_offset = offset;
    }

    private static String group(String s) {
        return s.contains("/") ? "(" + s + ")" : s;
    }

    public Unit<?> divide(Unit<?> u) {
        int[] dims = new int[d_dims.length];
        for (int i = 0; i < dims.length; ++i)
            dims[i] = d_dims[i] - u.d_dims[i];
        return new Unit<Object>(group(d_symbol) + "/" + group(u.d_symbol), dims, d_factor / u.d_factor, 0);
    }

    public Unit<?> pow(int n) {
        int[] dims = new int[d_dims.length];
        for (int i = 0; i < dims.length; ++i)
            dims[i] = d_dims[i] * n;
        return new Unit<Object>(group(d_symbol) + "^" + n, dims, Math.pow(d_factor, n), 0);
    }

    /** The same quantity under another symbol. */
    public Unit<Q> alternate(String symbol) {
        return new Unit<Q>(symbol, d_dims, d_factor, 0);
    }

    /** Converts a value in this unit to the other unit, which must have the same dimensions. */
    public double convert(double value, Unit<?> to) {
        if (!Arrays.equals(d_dims, to.d_dims))
            throw new IllegalArgumentException(d_symbol + " cannot be converted to " + to.d_symbol);
        return (value * d_factor + d_offset - to.d_offset) / to.d_factor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Unit))
            return false;
        Unit<?> u = (Unit<?>)o;
        return d_symbol.equals(u.d_symbol) && Arrays.equals(d_dims, u.d_dims)
                && d_factor == u.d_factor && d_offset == u.d_offset;
    }

    @Override
    public int hashCode() {
        return d_symbol.hashCode() * 31 + Arrays.hashCode(d_dims);
    }

    @Override
    public String toString() {
        return d_symbol;
    }
}
