/*
 * Supplies a name, which Composite.get and its name generator read.
 */
package eltabex.domain;

public interface INamed {
    public String getName();
}
