/*
 * Wraps an argument-free Quantity as a value: its description and toString are the FDS name alone,
 * and two instances are equal exactly when they wrap the same enum constant, so separate copies
 * work as equal keys.
 */
package eltabex.domain.quantity;

/**
 * A quantity that takes no arguments, such as TEMPERATURE.
 */
public class StaticQuantity implements IQuantity {
    static final long serialVersionUID = 1L;

    private final Quantity d_quantity;

    StaticQuantity(Quantity quantity) {
        d_quantity = quantity;
    }

    @Override
    public Quantity get() {
        return d_quantity;
    }

    @Override
    public String getDescription() {
        return d_quantity.name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StaticQuantity && ((StaticQuantity)o).d_quantity == d_quantity;
    }

    @Override
    public int hashCode() {
        return d_quantity.hashCode();
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
