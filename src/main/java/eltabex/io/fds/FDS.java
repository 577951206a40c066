package eltabex.io.fds;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Facts about FDS input files.
 */
public class FDS {

    /** Records that only FDS 6 knows. */
    private static final List<String> s_fds6Only = Arrays.asList("HVAC", "CSVF", "GEOM", "MOVE", "PRES", "COMB");

    /**
     * The FDS version a file was written for: 4 when it has GRID or PDIM records, 6 when it has a
     * record only FDS 6 knows, 5 when it has another MESH record, and 0 when that cannot be told
     * (the file cannot be read, or has none of these).
     */
    public static int classify(String filename) {
        int ret = 0;
        try {
            for (Namelist rec : Namelist.read(filename)) {
                String name = rec.getName();
                // GRID or PDIM settles it at once, whatever else the file holds.
                if (name.equals("GRID") || name.equals("PDIM"))
                    return 4;
                // A record that only FDS 6 knows outranks MESH; MESH gives 5 only while nothing is
                // found, so it never lowers a 6.
                if (s_fds6Only.contains(name))
                    ret = 6;
                else if (name.equals("MESH") && ret == 0)
                    ret = 5;
            }
        } catch (IOException e) {
            // Read and syntax errors give 0 instead of an exception.
            return 0;
        }
        return ret;
    }
}
