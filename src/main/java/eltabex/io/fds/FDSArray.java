package eltabex.io.fds;

import java.util.Arrays;
import java.util.List;

/**
 * The value of an array key of an FDS record, such as GVEC=0,0,-9.81: its elements in order.
 */
public class FDSArray {

    private final List<Object> d_values;

    public FDSArray(Object... values) {
        // A fixed-size list over the arguments; get outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        d_values = Arrays.asList(values);
    }

    public Object get(int i) {
        return d_values.get(i);
    }
}
