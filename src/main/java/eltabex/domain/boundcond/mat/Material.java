package eltabex.domain.boundcond.mat;

import eltabex.domain.NamedPyroObject;

/**
 * A solid material (an FDS MATL) that surface layers are made of.
 */
public class Material extends NamedPyroObject {

    static final long serialVersionUID = 1L;

    /**
     * Only the name is kept; ManagerDlg matches library materials to the model's by this name.
     */
    public Material(String name) {
        super(name);
    }
}
