// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * A stopwatch started when made.
 */
public class theTimer {
    private final long d_start = System.nanoTime();

    /** The seconds since the timer was made. */
    public double curr() {
        return (System.nanoTime() - d_start) * 1e-9;
    }
}
