package eltabex.io.fds;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eltabex.Intl;

/**
 * A record of an FDS input file, <code>&amp;NAME KEY=value ... /</code>, as FDS 4, 5 and 6 write
 * them. Values are Strings, Doubles, Booleans (.TRUE./.FALSE.), or Lists of those for arrays.
 * Keys are kept as written, indices included (MATL_ID(1,2)); text outside records is a comment.
 */
public class Namelist {

    private final String d_name;
    private final int d_line;
    private final Map<String, Object> d_values = new LinkedHashMap<String, Object>();

    private Namelist(String name, int line) {
        d_name = name;
        d_line = line;
    }

    /** The record's name, such as SURF. */
    public String getName() {
        return d_name;
    }

    /** The keys as written, in file order. */
    public Set<String> getKeys() {
        return d_values.keySet();
    }

    /** The value as written under the key (a List for several values), or null. */
    public Object get(String key) {
        return d_values.get(key);
    }

    /** The base name of a key: MATL_ID for MATL_ID(1,2). */
    public static String baseName(String key) {
        int i = key.indexOf('(');
        return i < 0 ? key : key.substring(0, i);
    }

    /**
     * The element of an array key at the 1-based indices, or null. An assignment KEY(i,j)=a,b
     * (KEY=a,b starts at 1,1) sets its values from its indices on, along its first range (i:k)
     * or else along its first index; later assignments win.
     */
    public Object get(String name, int... ix) {
        // Worked example: MATL_ID(2,1:2)='A','B' gives get("MATL_ID",2,2) = 'B'. MATL_ID='A','B'
        // runs along the first index, giving (1,1) = 'A' and (2,1) = 'B'.
        Object ret = null;
        for (Map.Entry<String, Object> e : d_values.entrySet()) {
            String key = e.getKey();
            if (!baseName(key).equals(name))
                continue;
            // The text inside the parentheses is split into indices: MATL_ID(1,2) gives "1" and
            // "2", and a bare key gives none.
            String[] parts = key.equals(name) ? new String[0]
                    : key.substring(name.length() + 1, key.length() - 1).split(",");
            // Indices that are not written, or not asked for, count as 1.
            int[] start = new int[Math.max(parts.length, ix.length)];
            Arrays.fill(start, 1);
            int dim = 0;
            // Scanning backwards leaves dim at the first range, or at 0 when there is none; only
            // the start of a range is used.
            for (int i = parts.length - 1; i >= 0; i--) {
                String[] range = parts[i].split(":");
                start[i] = Integer.parseInt(range[0].trim());
                if (range.length > 1)
                    dim = i;
            }
            // A single value counts as a list of one.
            List<?> vals = e.getValue() instanceof List ? (List<?>)e.getValue()
                    : Collections.singletonList(e.getValue());
            boolean match = true;
            for (int i = 0; i < start.length; i++)
                if (i != dim && start[i] != (i < ix.length ? ix[i] : 1))
                    match = false;
            // k is the offset along dim; for example, asking 3 from a start of 2 gives the second
            // value.
            int k = (dim < ix.length ? ix[dim] : 1) - start[dim];
            // A later matching key overwrites ret, so later assignments win.
            if (match && k >= 0 && k < vals.size())
                ret = vals.get(k);
        }
        return ret;
    }

    /** The numbers under the key; an IOException when it holds anything else. */
    public double[] getNumbers(String key) throws IOException {
        Object v = get(key);
        // An unset key also throws, because null is not a Double.
        List<?> vals = v instanceof List ? (List<?>)v : Collections.singletonList(v);
        double[] ret = new double[vals.size()];
        for (int i = 0; i < ret.length; i++) {
            if (!(vals.get(i) instanceof Double))
                throw error(String.format(Intl.__("%s must hold numbers"), key));
            ret[i] = (Double)vals.get(i);
        }
        return ret;
    }

    /** The string under the key, or null when unset; an IOException when it holds anything else. */
    public String getString(String key) throws IOException {
        Object v = get(key);
        if (v != null && !(v instanceof String))
            throw error(String.format(Intl.__("%s must be a string"), key));
        return (String)v;
    }

    /** An error about this record, naming its line. */
    public IOException error(String msg) {
        return new IOException(String.format(Intl.__("&%s (line %d): %s"), d_name, d_line, msg));
    }

    /**
     * Reads the records of a file. A record starts at an &amp; that begins a line and ends at the
     * first / outside quotes.
     */
    public static List<Namelist> read(String filename) throws IOException {
        // ISO-8859-1 maps every byte to one char, so no file fails to decode.
        String text = new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.ISO_8859_1);
        List<Namelist> ret = new ArrayList<Namelist>();
        int line = 1;
        boolean lineStart = true;
        for (int p = 0; p < text.length(); p++) {
            char c = text.charAt(p);
            if (c == '\n') {
                line++;
                lineStart = true;
            } else if (c == '&' && lineStart) {
                int end = p + 1;
                // The name runs over letters, digits and underscores and is upper-cased, so &surf
                // and &SURF are the same.
                while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
                    end++;
                Namelist rec = new Namelist(text.substring(p + 1, end).toUpperCase(), line);
                // parse returns the position of the closing /, and the loop's p++ then steps past
                // it.
                p = rec.parse(text, end);
                ret.add(rec);
                // The newlines inside the record were skipped by this loop, so the line count is
                // rebuilt from the record's start line.
                line = rec.d_line + (int)text.substring(end, p).chars().filter(ch -> ch == '\n').count();
                // Text after the / on the same line cannot start a record.
                lineStart = false;
            } else if (!Character.isWhitespace(c)) {
                lineStart = false;
            }
        }
        return ret;
    }

    /**
     * Reads the record's keys and values from p on; returns the position of its closing /.
     */
    private int parse(String text, int p) throws IOException {
        List<String> tokens = new ArrayList<String>();
        while (true) {
            if (p >= text.length())
                throw error(Intl.__("no closing /"));
            char c = text.charAt(p);
            if (c == '/')
                break;
            // Strings keep their quotes, so value can tell them from numbers. A string ends at the
            // next quote of the same kind, and a / inside it does not end the record.
            if (c == '\'' || c == '"') {
                int end = text.indexOf(c, p + 1);
                if (end < 0)
                    throw error(Intl.__("unclosed string"));
                tokens.add(text.substring(p, end + 1));
                p = end + 1;
            } else if (c == '=') {
                tokens.add("=");
                p++;
            } else if (Character.isWhitespace(c) || c == ',') {
                p++;
            } else {
                int end = p;
                // A bare token stops at = , / a quote or whitespace. A ( takes everything up to
                // the next ), so the commas, colons and spaces of indices stay in the key.
                while (end < text.length() && "=,/'\"".indexOf(text.charAt(end)) < 0
                        && !Character.isWhitespace(text.charAt(end)))
                    if (text.charAt(end++) == '(')
                        while (end < text.length() && text.charAt(end - 1) != ')')
                            end++;
                tokens.add(text.substring(p, end));
                p = end;
            }
        }
        // The tokens run KEY = v1 v2 ...; a value list ends before the next token that is followed
        // by =.
        for (int i = 0; i < tokens.size();) {
            if (i + 1 >= tokens.size() || !tokens.get(i + 1).equals("=") || tokens.get(i).equals("="))
                throw error(String.format(Intl.__("expected KEY= at %s"), tokens.get(i)));
            // Spaces taken in with the indices are removed, so MATL_ID(1, 2) and MATL_ID(1,2) are
            // one key.
            String key = tokens.get(i).toUpperCase().replace(" ", "");
            List<Object> vals = new ArrayList<Object>();
            for (i += 2; i < tokens.size() && !(i + 1 < tokens.size() && tokens.get(i + 1).equals("=")); i++)
                vals.add(value(key, tokens.get(i)));
            if (vals.isEmpty())
                throw error(String.format(Intl.__("%s has no value"), key));
            // One value is stored bare and several as a List; a key written twice keeps its last
            // values.
            d_values.put(key, vals.size() == 1 ? vals.get(0) : vals);
        }
        return p;
    }

    private Object value(String key, String tok) throws IOException {
        if (tok.startsWith("'") || tok.startsWith("\""))
            return tok.substring(1, tok.length() - 1);
        String t = tok.toUpperCase();
        // T, .T., TRUE and .TRUE. all read as true, in any case.
        if (t.matches("\\.?T(RUE)?\\.?"))
            return Boolean.TRUE;
        if (t.matches("\\.?F(ALSE)?\\.?"))
            return Boolean.FALSE;
        try {
            // Fortran exponents are accepted: 1.5D3 reads as 1500.0.
            return Double.valueOf(t.replace('D', 'E'));
        } catch (NumberFormatException e) {
            throw error(String.format(Intl.__("bad value %s for %s"), tok, key));
        }
    }
}
