/*
 * Gives a model object a settable name that also serves as its toString text.
 */
package eltabex.domain;

/**
 * A model object with a name.
 */
public abstract class NamedPyroObject extends APyroObject implements INamed {

    static final long serialVersionUID = 1L;

    private String d_name;

    public NamedPyroObject(String name) {
        d_name = name;
    }

    @Override
    public String getName() {
        return d_name;
    }

    public void setName(String name) {
        d_name = name;
        // Reports through changedEvt, so an unattached object reports nothing. Composite.rename
        // also updates its name generator before calling this.
        changedEvt();
    }

    @Override
    public String toString() {
        return d_name;
    }
}
