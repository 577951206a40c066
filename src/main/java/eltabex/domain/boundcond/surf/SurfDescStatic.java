package eltabex.domain.boundcond.surf;

/**
 * The kinds of FDS's predefined surfaces; each has the FDS name of its surface.
 */
public abstract class SurfDescStatic extends SurfDesc {

    static final long serialVersionUID = 1L;

    public abstract String getFDSName();

    public static class Adiabatic extends SurfDescStatic {
        static final long serialVersionUID = 1L;

        @Override
        public String getFDSName() {
            return "ADIABATIC";
        }
    }

    public static class Inert extends SurfDescStatic {
        static final long serialVersionUID = 1L;

        @Override
        public String getFDSName() {
            return "INERT";
        }
    }

    public static class Open extends SurfDescStatic {
        static final long serialVersionUID = 1L;

        @Override
        public String getFDSName() {
            return "OPEN";
        }
    }
}
