package eltabex.legacy_2006_2;

import java.io.IOException;
import java.util.List;

import eltabex.io.fds.Namelist;

/**
 * The model of EltaBex 2006.2, which read FDS 4 files: it holds the records it read, for
 * eltabex.PyroMod.fromLegacy to convert.
 */
public class PyroMod {

    private List<Namelist> d_records;

    /**
     * Reads the file's records; false when it holds none.
     */
    public boolean readFDS4File(String filename) throws IOException {
        // Replaces the records of any earlier read.
        d_records = Namelist.read(filename);
        return !d_records.isEmpty();
    }

    public List<Namelist> getRecords() {
        // Null until readFDS4File has been called.
        return d_records;
    }
}
