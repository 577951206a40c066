/*
 * Marks surfaces as FDS's predefined kinds; the empty subclasses carry no data, so a surface's
 * kind is told by its SurfDesc's class, one each in SurfaceManager.addPredefined.
 */
package eltabex.domain.boundcond.surf;

/**
 * The kinds of FDS's predefined surfaces.
 */
public abstract class SurfDescStatic extends SurfDesc {

    static final long serialVersionUID = 1L;

    public static class Adiabatic extends SurfDescStatic {
        static final long serialVersionUID = 1L;
    }

    public static class Inert extends SurfDescStatic {
        static final long serialVersionUID = 1L;
    }

    public static class Open extends SurfDescStatic {
        static final long serialVersionUID = 1L;
    }
}
