// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.image;

import java.io.Serializable;

/**
 * An image known by its file. Two images are pseudo-equal when they come from the same file.
 */
public class Image implements Serializable {
    static final long serialVersionUID = 1L;

    private final String d_filename;

    public Image(String filename) {
        d_filename = filename;
    }

    public String getFilename() {
        return d_filename;
    }

    public int pseudoHashCode() {
        return d_filename.hashCode();
    }

    public boolean pseudoEquals(Image other) {
        return d_filename.equals(other.d_filename);
    }
}
