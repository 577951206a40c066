/*
 * Produces unique names built from a base name and a zero-padded counter, such as OBST01 and
 * OBST02, skipping any name that is currently registered. Callers register names as they are taken
 * and unregister them when they are freed. registerName moves the counter on when the taken name
 * is the one generateName just offered, and that cached offer is dropped when the base name
 * changes or the generator is reset. generateNames and generateValidNames only propose names and
 * change no state, so repeated calls return the same results until names are registered. With
 * duplicates allowed, registration is ignored and every candidate passes.
 */
package eltabex.domain;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.Pair;

public class NameGenerator implements Serializable, Cloneable {

    final static long serialVersionUID = 1L;


    /**
     * Kept so that reset can restore the base name after setBaseName has changed it.
     */
    private final String d_originalBaseName;
    private final boolean d_allowDuplicates;
    private String d_baseName;
    /**
     * Minimum number of counter digits; shorter numbers get leading zeros, so with 2 the index 7
     * prints as 07 while 123 prints in full.
     */
    private int d_minNumWidth;
    /**
     * Transient because initNumberFormat rebuilds it from d_minNumWidth, both in the constructor
     * and after deserialization.
     */
    private transient NumberFormat d_numFormat;
    /**
     * Where the next search on the base name starts; it is only a starting point, because
     * getNextName steps forward past registered names.
     */
    private int d_index;
    /**
     * Cached result of generateName, null when it must be recomputed.
     */
    private String d_currName;
    /**
     * Maps each registered name to how many times it was registered, so a name shared by two
     * objects stays taken until both unregister it. Transient: after deserialization it starts
     * empty, and names must be registered again.
     */
    private transient Map<String, Integer> d_usedNames;


    /**
     * Defaults to a two-digit counter with duplicates rejected.
     */
    public NameGenerator(String baseName) {
        this(baseName, 2, false);
    }

    public NameGenerator(String baseName, int minNumWidth, boolean allowDuplicates) {
        d_allowDuplicates = allowDuplicates;
        d_originalBaseName = baseName;
        d_minNumWidth = minNumWidth;
        d_usedNames = new HashMap<String, Integer>();
        d_baseName = baseName;
        d_index = 1;
        d_currName = null;
        initNumberFormat();
    }


    /**
     * Restores the transient fields that defaultReadObject leaves null: an empty registry and a
     * fresh number format.
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        d_usedNames = new HashMap<String, Integer>();
        initNumberFormat();
    }

    /**
     * Builds a DecimalFormat pattern of three optional digits followed by d_minNumWidth required
     * digits; for width 2 the pattern is ###00, which formats 1 as 01 and 10 as 10.
     */
    private void initNumberFormat() {
        final int PREFIX_WIDTH = 3;
        StringBuilder builder = new StringBuilder(PREFIX_WIDTH + d_minNumWidth);
        for (int i = 0; i < PREFIX_WIDTH; ++i)
            builder.append('#');
        for (int i = 0; i < d_minNumWidth; ++i)
            builder.append('0');
        d_numFormat = new DecimalFormat(builder.toString());
    }


    @Override
    public NameGenerator clone() {
        try {
            NameGenerator ret = (NameGenerator)super.clone();
            // super.clone copies fields shallowly, so the registry is copied into a new map to
            // keep the registrations of the clone and the original apart; the number format stays
            // shared.
            ret.d_usedNames = new HashMap<String, Integer>(d_usedNames);
            return ret;
        } catch (CloneNotSupportedException e) {
            // Not reached, since the class implements Cloneable.
            assert false;
            return null;
        }
    }

    /**
     * Reset the NameGenerator to its state on construction.
     */
    public void reset() {
        d_usedNames.clear();
        d_baseName = d_originalBaseName;
        d_index = 1;
        d_currName = null;
    }

    public void setBaseName(String name) {
        // Setting the current base name again changes nothing, so the counter and cached name are
        // kept; a different base restarts numbering at 1.
        if (name.equals(d_baseName))
            return;
        d_baseName = name;
        d_index = 1;
        d_currName = null;
    }

    public String getBaseName() {
        return d_baseName;
    }


    public boolean getAllowsDuplicates() {
        return d_allowDuplicates;
    }



    public void registerName(String name) {
        // With duplicates allowed nothing is tracked; null names are ignored.
        if (d_allowDuplicates || name == null)
            return;

        // Computed before the count is updated so that, when the cache is empty, the candidate is
        // not already steered past the name being registered.
        String genName = generateName();
        Integer currCount = d_usedNames.get(name);
        if (currCount == null)
            currCount = 0;
        d_usedNames.put(name, currCount + 1);

        // If the name just registered was the last returned,
        // increment the index for the next time
        if (name.equals(genName)) {
            // The counter moves by only one, not past names that were skipped, and the next
            // generateName relies on the filter: with index 1 and OBST01 and OBST02 taken, OBST03
            // is offered; once it is registered the search restarts at 2 and yields OBST04.
            d_currName = null;
            d_index += 1;
        }
    }

    public void registerNames(Collection<String> names) {
        for (String name : names)
            registerName(name);
    }

    public void unregisterName(String name) {
        if (d_allowDuplicates || name == null)
            return;
        Integer currCount = d_usedNames.get(name);
        // A count of one or less removes the entry, so isRegistered turns false once every
        // registration of the name is undone.
        if (currCount <= 1)
            d_usedNames.remove(name);
        else
            d_usedNames.put(name, currCount - 1);
    }

    /**
     * The old name's count drops before the new one is counted, so renaming to the same name
     * leaves its count unchanged.
     */
    public void updateRegisteredName(String oldName, String newName) {
        if (d_allowDuplicates)
            return;
        unregisterName(oldName);
        registerName(newName);
    }

    public boolean isRegistered(String name) {
        // Always false with duplicates allowed, because nothing is recorded then.
        return d_allowDuplicates ? false : d_usedNames.containsKey(name);
    }


    /**
     * Default filter for generateName, in which only the registry check applies.
     */
    private IObjectFilter<String> getFilter() {
        return getFilter(Filters.rejectAll(String.class), Filters.acceptAll(String.class));
    }


    /**
     * The registry rejection and nameFilter are combined under ACCEPT_ALL, and the result is
     * combined with the caller's filter under ACCEPT_ANY. With duplicates allowed every candidate
     * is accepted. The defaults, rejectAll for filter and acceptAll for nameFilter, leave only the
     * registry check.
     */
    private IObjectFilter<String> getFilter(IObjectFilter<String> filter, IObjectFilter<String> nameFilter) {
        return d_allowDuplicates
                ? Filters.<String>acceptAll()
                : Filters.combine(Filters.Logic.ACCEPT_ANY, new IObjectFilter[] {
                        Filters.combine(Filters.Logic.ACCEPT_ALL, new IObjectFilter[] {
                                Filters.reject(d_usedNames.keySet()),
                                nameFilter,
                        }),
                        filter,
                });
    }


    public String generateName() {
        // Computed once and reused until it is invalidated, so repeated calls without registration
        // return the same name.
        if (d_currName == null)
            d_currName = getNextName(d_baseName, d_numFormat, d_index, getFilter()).v1;
        return d_currName;
    }

    public List<String> generateNames(int count) {
        return generateNames(count, Filters.rejectAll(String.class));
    }

    public List<String> generateNames(int count, IObjectFilter<String> filter) {
        return generateNames(count, filter, Filters.acceptAll(String.class));
    }

    /**
     * Works on a local copy of the counter: names within one call differ because each search
     * starts after the last accepted index, but d_index and the registry are left untouched.
     */
    public List<String> generateNames(int count, IObjectFilter<String> filter, IObjectFilter<String> nameFilter) {
        List<String> names = new ArrayList<String>(count);
        IObjectFilter<String> filterCopy = getFilter(filter, nameFilter);
        int index = d_index;
        for (int i = 0; i < count; ++i) {
            Pair<String, Integer> nameIndexPair =
                getNextName(d_baseName, d_numFormat, index, filterCopy);
            names.add(nameIndexPair.v1);
            index = nameIndexPair.v2;
        }
        return names;
    }


    /**
     * Appends the formatted index to baseName and increments until the filter accepts, returning
     * the accepted name and the index after it. For example, with base OBST, index 1 and OBST01
     * and OBST02 registered, both are filtered, OBST03 is accepted, and the pair is (OBST03, 4).
     * The loop ends only when some candidate is accepted.
     */
    private static Pair<String, Integer> getNextName(String baseName, NumberFormat numFormat, int index, IObjectFilter<String> filter) {
        String genName;
        do {
            genName = baseName + numFormat.format(index++);
        } while (filter.shouldFilter(genName));
        return new Pair<String, Integer>(genName, index);
    }

    /**
     * Returns the name unchanged when it is free, otherwise a numbered variant.
     */
    public String generateValidName(String name) {
        return generateValidNames(1, name, Filters.rejectAll(String.class)).get(0);
    }

    public List<String> generateValidNames(int count, String name, IObjectFilter<String> filter) {
        return generateValidNames(count, name, filter, Filters.acceptAll(String.class));
    }

    public List<String> generateValidNames(int count, String name, IObjectFilter<String> filter, IObjectFilter<String> nameFilter) {
        // 1. name is empty
        if (name.isEmpty()) {
            // With no name supplied, numbering continues from the current base name and counter.
            return generateNames(count, filter, nameFilter);
        }

        // 2. duplicates names are allowed
        if (d_allowDuplicates) {
            // Every entry is the requested name itself, since nothing is checked against the
            // registry.
            List<String> names = new ArrayList<String>(count);
            for (int i = 0; i < count; ++i) {
                names.add(name);
            }
            return names;
        }

        // 3. single generation
        IObjectFilter<String> filterCopy = getFilter(filter, nameFilter);
        // A single free name is returned as given, in a fixed-size list; any count above one falls
        // through to numbering even when the name is free.
        if (count == 1 && !filterCopy.shouldFilter(name)) {
            return Arrays.asList(name);
        }

        // Trim trailing integers
        for (int i = name.length() - 1; i >= 0; --i) {
            // Strips only trailing digits: Wall07 becomes Wall, while a name made only of digits
            // stays as it is, because no non-digit is found.
            if (!Character.isDigit(name.charAt(i))) {
                name = name.substring(0, i + 1);
                break;
            }
        }

        // 4. basenames match
        if (name.equals(d_baseName)) {
            // When the stripped name is the current base, numbering continues from d_index instead
            // of restarting at 1.
            return generateNames(count, filter, nameFilter);
        }

        // 5. arbitrary renaming
        int index = 1;
        List<String> names = new ArrayList<String>(count);
        for (int i = 0; i < count; ++i) {
            Pair<String, Integer> nextName = getNextName(name, d_numFormat, index, filterCopy);
            index = nextName.v2;
            names.add(nextName.v1);
        }
        return names;
    }
}
