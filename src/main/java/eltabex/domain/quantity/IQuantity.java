package eltabex.domain.quantity;

import java.io.Serializable;

/**
 * A quantity that an output records: a {@link Quantity}, with its arguments if it takes any.
 * Quantities are values: equal when they record the same thing.
 */
public interface IQuantity extends Serializable {

    /**
     * The enum entry; equals in both implementations compares it with ==.
     */
    public Quantity get();

    /** The text shown for the quantity, such as "VOLUME FRACTION (OXYGEN)". */
    public String getDescription();
}
