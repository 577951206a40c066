package eltabex;

/**
 * The versions EltaBex works with.
 */
public class Version {

    /** The FDS version that EltaBex designs for. */
    public static final FDSVersion FDS_DESIGN = new FDSVersion(6);
}
