package eltabex.legacy_2012_1;

import java.io.IOException;
import java.util.List;

import eltabex.io.fds.Namelist;

/**
 * The model of EltaBex 2012.1, which read FDS 5 files: it holds the records it read, for
 * eltabex.PyroMod.fromLegacy to convert.
 */
public class PyroMod {

    private List<Namelist> d_records;

    /**
     * Reads the file's records; false when it holds none. The flag asks for progress display,
     * which this model does not show.
     */
    public boolean readFDS5File(String filename, boolean showProgress) throws IOException {
        // Replaces the records of any earlier read. The showProgress flag is not read.
        d_records = Namelist.read(filename);
        return !d_records.isEmpty();
    }

    public List<Namelist> getRecords() {
        // Null until readFDS5File has been called.
        return d_records;
    }
}
