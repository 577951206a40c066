package eltabex.domain.quantity;

/**
 * Where FDS measures a quantity: in the gas or at a solid surface.
 */
public enum QuantityType {
    /**
     * Tells gas quantities, such as TEMPERATURE, from surface ones, such as WALL TEMPERATURE.
     */
    GAS, SOLID
}
