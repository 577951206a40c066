// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

/**
 * One warning of a report: its info values, one per column of the report.
 */
public class Warning {
    private final Object[] d_info;

    public Warning(Object... info) {
        d_info = info;
    }

    public Object[] getInfo() {
        return d_info;
    }

    /** The types of a plain warning's info: the item warned about and what was done with it. */
    public static Class<?>[] getWarningInfoTypes() {
        return new Class<?>[] { String.class, String.class };
    }
}
