package eltabex.io.fds;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record (namelist group) to be written to an FDS input file: its type, such as MISC, and its
 * keys with their values, in the order they were set.
 */
public class FDSRenderRecord {

    private final String d_type;
    /**
     * Insertion order is the written order; setting a key again keeps its first place.
     */
    private final Map<String, Object> d_values = new LinkedHashMap<String, Object>();

    public FDSRenderRecord(String type) {
        d_type = type;
    }

    public String getType() {
        return d_type;
    }

    /** The key's value, or null if the key is unset. */
    public Object get(String key) {
        return d_values.get(key);
    }

    /** Sets the key's value; a null value leaves the key unset. */
    public void set(String key, Object value) {
        // Unsetting a key and then setting it again moves that key to the end.
        if (value == null)
            d_values.remove(key);
        else
            d_values.put(key, value);
    }

    /** Unsets every key. */
    public void clear() {
        d_values.clear();
    }
}
