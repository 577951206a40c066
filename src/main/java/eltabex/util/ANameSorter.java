/*
 * Compares names case-insensitively and breaks ties case-sensitively, so "Wall" and "wall" never
 * compare equal and always keep a fixed order.
 */
package eltabex.util;

import java.util.Comparator;

/**
 * Orders objects by name, ignoring case first.
 */
public abstract class ANameSorter<T> implements Comparator<T> {

    protected abstract String getName(T object);

    @Override
    public int compare(T a, T b) {
        String n1 = getName(a);
        String n2 = getName(b);
        int ret = n1.compareToIgnoreCase(n2);
        return ret != 0 ? ret : n1.compareTo(n2);
    }
}
