package eltabex.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;

/**
 * A named model object that holds members of one type. Added members are attached to this
 * object's model with this object as their parent, and their names are registered with the name
 * generator, if the composite has one.
 */
public class Composite<T extends IPyroObject> extends NamedPyroObject {

    static final long serialVersionUID = 1L;

    private final Class<T> d_memberType;
    private final List<T> d_members = new ArrayList<T>();
    private final NameGenerator d_nameGen;

    public Composite(String name, Class<T> memberType) {
        this(name, memberType, null);
    }

    public Composite(String name, Class<T> memberType, NameGenerator nameGen) {
        super(name);
        d_memberType = memberType;
        d_nameGen = nameGen;
    }

    /** The generator of member names, or null when the members are not named by it. */
    public NameGenerator getNameGenerator() {
        return d_nameGen;
    }

    public void add(T obj) {
        d_members.add(obj);
        // The member takes this composite's current model. While the composite is unattached that
        // is null, until setDomain reaches the member through getMembers.
        obj.setDomain(getDomain(), this);
        // Only named members are registered; unnamed ones are accepted without registration.
        if (d_nameGen != null && obj instanceof INamed)
            d_nameGen.registerName(((INamed)obj).getName());
        changedEvt();
    }

    public boolean remove(T obj) {
        // A member that is not held gives false, with no event and nothing unregistered.
        if (!d_members.remove(obj))
            return false;
        if (d_nameGen != null && obj instanceof INamed)
            d_nameGen.unregisterName(((INamed)obj).getName());
        // Detaches the removed member and its subtree from the model.
        obj.setDomain(null, null);
        changedEvt();
        return true;
    }

    public void clear() {
        // Iterates a copy, because remove changes d_members and iterating the list itself would
        // throw ConcurrentModificationException.
        for (T obj : new ArrayList<T>(d_members))
            remove(obj);
    }

    /**
     * Renames a member, keeping the name generator's registered names in step.
     */
    public void rename(NamedPyroObject obj, String name) {
        // The old name is read before setName replaces it, so the generator gets both the old and
        // the new name.
        if (d_nameGen != null)
            d_nameGen.updateRegisteredName(obj.getName(), name);
        obj.setName(name);
        changedEvt();
    }

    @Override
    public Collection<T> getMembers() {
        // A read-only view; members change only through add, remove and clear.
        return Collections.unmodifiableList(d_members);
    }

    /** The member with that name, or null. */
    public T get(String name) {
        // When names repeat, the first match wins; members that are not INamed are skipped.
        for (T obj : d_members)
            if (obj instanceof INamed && ((INamed)obj).getName().equals(name))
                return obj;
        return null;
    }

    /** Every object of the member type held at any depth. */
    public List<T> flatten() {
        // Starts at the members, so this composite itself is never in the result.
        return flatten(d_memberType, Filters.acceptAll(d_memberType));
    }

    public <S> List<S> flatten(Class<S> type, IObjectFilter<S> filter) {
        return Hierarchy.flatten(d_members, type, filter);
    }
}
