package eltabex.domain.quantity;

import java.util.Arrays;

import eltabex.domain.IPyroObject;
import eltabex.util.Util;

/**
 * A quantity of model objects, one per argument, such as the VOLUME FRACTION of a species. Equal
 * when the quantity and the very same objects are equal.
 */
public class ObjectQuantity implements IQuantity {
    static final long serialVersionUID = 1L;

    private final Quantity d_quantity;

    /** The argument objects, in argument order. */
    final IPyroObject[] objects;

    ObjectQuantity(Quantity quantity, IPyroObject[] objs) {
        d_quantity = quantity;
        // The array is kept, not copied; changing it later changes equals and hashCode, which
        // breaks lookups of a quantity already used as a key.
        objects = objs;
    }

    @Override
    public Quantity get() {
        return d_quantity;
    }

    /** For example "VOLUME FRACTION (OXYGEN)"; the arguments' names are separated by commas. */
    @Override
    public String getDescription() {
        StringBuilder sb = new StringBuilder(d_quantity.name).append(" (");
        for (int i = 0; i < objects.length; i++)
            sb.append(i > 0 ? ", " : "").append(Util.getName(objects[i]));
        return sb.append(')').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectQuantity))
            return false;
        ObjectQuantity q = (ObjectQuantity)o;
        // Arrays.equals compares the arguments pairwise, in order, and treats two nulls as equal.
        return q.d_quantity == d_quantity && Arrays.equals(q.objects, objects);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same entry and equal arguments give the same hash.
        return d_quantity.hashCode() * 31 + Arrays.hashCode(objects);
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
