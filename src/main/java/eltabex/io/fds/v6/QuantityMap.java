package eltabex.io.fds.v6;

/**
 * The FDS 6 names of the model's output quantities, for the renderers that write quantities.
 */
public class QuantityMap {
}
