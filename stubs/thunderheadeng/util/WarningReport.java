// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Warnings of one kind collected during a task, shown as a table: a column per info type, with
 * the headings given, the rows sorted by the sort column.
 */
public class WarningReport {
    private final String[] d_headings;
    private final int d_sortColumn;
    private final List<Warning> d_warnings = new ArrayList<Warning>();

    public WarningReport(Class<? extends Warning> type, Class<?>[] infoTypes, String[] headings, int sortColumn) {
        d_headings = headings;
        d_sortColumn = sortColumn;
    }

    /** Adds a warning; its info fills the columns. */
    public void add(Warning w) {
        d_warnings.add(w);
    }

    public boolean isEmpty() {
        return d_warnings.isEmpty();
    }

    public String[] getHeadings() {
        return d_headings;
    }

    /** The warnings sorted by the sort column (stable, so added order within equal values). */
    public List<Warning> getWarnings() {
        List<Warning> ret = new ArrayList<Warning>(d_warnings);
        ret.sort(Comparator.comparing(w -> String.valueOf(w.getInfo()[d_sortColumn])));
        return ret;
    }

    /** The report as text: the headings, then a line per warning, columns split by tabs. */
    public String prepareReport() {
        StringBuilder sb = new StringBuilder(String.join("\t", d_headings));
        for (Warning w : getWarnings()) {
            sb.append('\n');
            for (int i = 0; i < w.getInfo().length; i++)
                sb.append(i > 0 ? "\t" : "").append(w.getInfo()[i]);
        }
        return sb.toString();
    }
}
