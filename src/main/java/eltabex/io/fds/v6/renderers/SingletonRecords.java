package eltabex.io.fds.v6.renderers;

import eltabex.io.fds.FDSRenderRecord;

/**
 * The records an FDS 6 input file holds at most once, each made empty up front.
 */
public class SingletonRecords {

    /**
     * These records are reused for every fill, and the renderers clear each one before writing.
     */
    public final FDSRenderRecord miscRec = new FDSRenderRecord("MISC");
    public final FDSRenderRecord dumpRec = new FDSRenderRecord("DUMP");
    public final FDSRenderRecord radiRec = new FDSRenderRecord("RADI");
    public final FDSRenderRecord timeRec = new FDSRenderRecord("TIME");
}
