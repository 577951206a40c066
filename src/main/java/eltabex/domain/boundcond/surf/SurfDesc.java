package eltabex.domain.boundcond.surf;

import java.io.Serializable;

/**
 * The kind of a surface. This plain kind is a user-defined surface made of its layers; the
 * predefined kinds are the subclasses of SurfDescStatic.
 */
public class SurfDesc implements Serializable {

    /**
     * Holds no data: a surface's kind is told by the class of its SurfDesc alone.
     */
    static final long serialVersionUID = 1L;
}
