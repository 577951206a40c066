package eltabex.domain.dependencies;

import java.util.Collection;
import java.util.Set;

import eltabex.domain.IPyroObject;

import thunderheadeng.util.Task;

/**
 * An object that refers to other model objects directly, and so must follow them when they are
 * replaced, removed or changed.
 */
public interface IDirectDependent {

    /** Records the objects this one depends on in the list. */
    public void takeDepSnapshot(DepList list);

    /** Removes from subs the objects that cannot replace old here; null stands for removing old. */
    public <T extends IPyroObject> void removeInvalidReplacements(T old, Set<T> subs);

    /** A task that puts now in the place of old (null removes the reference), and undoes. */
    public Task taskReplaceDep(IPyroObject old, IPyroObject now);

    /** A task that brings this object up to date after dep changed. */
    public Task taskUpdateDep(IPyroObject dep, Collection<Object> updateTypes);
}
