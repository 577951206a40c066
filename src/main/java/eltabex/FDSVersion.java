package eltabex;

/**
 * A version of FDS, the simulator that EltaBex writes input for.
 */
public class FDSVersion {

    /**
     * The major release number; Version.FDS_DESIGN uses 6.
     */
    public final int major;

    public FDSVersion(int major) {
        this.major = major;
    }
}
