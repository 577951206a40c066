package eltabex.domain.dependencies;

import java.util.ArrayList;
import java.util.List;

import eltabex.domain.IPyroObject;

import thunderheadeng.util.Pair;

/**
 * The dependencies of an object, as recorded by its snapshot: each with its link, in the order
 * recorded (null and repeated objects included).
 */
public class DepList {
    /**
     * A list, not a set, so null and repeated dependencies stay as recorded.
     */
    private final List<Pair<DLink, IPyroObject>> d_deps = new ArrayList<Pair<DLink, IPyroObject>>();

    public void add(DLink link, IPyroObject dep) {
        d_deps.add(new Pair<DLink, IPyroObject>(link, dep));
    }

    /**
     * The list itself, not a copy; changes through it change this DepList.
     */
    public List<Pair<DLink, IPyroObject>> getDeps() {
        return d_deps;
    }
}
