// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui.table;

/**
 * Makers of tables.
 */
public class guiTableUtil {

    /** A table with these column headers and value classes, and no rows. */
    public static guiTable fixedColumnTable(String[] headers, Class<?>[] classes) {
        return new guiTable(new ResizableTableModel(headers, classes));
    }
}
