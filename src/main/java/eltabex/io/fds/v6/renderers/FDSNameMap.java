package eltabex.io.fds.v6.renderers;

import eltabex.domain.INamed;

/**
 * The IDs under which the renderers write references to the model's named objects.
 */
public class FDSNameMap {

    /** The object's FDS ID: its name. */
    public String getID(INamed obj) {
        // The name is the ID as is, so two objects with one name share an ID.
        return obj.getName();
    }
}
