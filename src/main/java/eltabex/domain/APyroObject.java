package eltabex.domain;

import java.util.Collection;
import java.util.Collections;

import eltabex.PyroMod;

/**
 * Base of the model objects: the model and parent they are attached to, and the enabled flag.
 * Changes are reported to the model's events; an object that is not attached reports nothing.
 */
public abstract class APyroObject implements IPyroObject, Cloneable {

    static final long serialVersionUID = 1L;

    /**
     * Transient: a deserialized object stays unattached until setDomain is called again.
     */
    private transient PyroMod d_domain;
    private transient IPyroObject d_parent;
    private boolean d_enabled = true;

    @Override
    public boolean changedEvt(Object... properties) {
        // Unattached objects, such as ones not yet added or already removed, raise no event.
        if (d_domain == null)
            return false;
        d_domain.getEvents().changed(this, properties);
        return true;
    }

    @Override
    public boolean isMixFracOnly() {
        return false;
    }

    @Override
    public boolean invokesMixFrac() {
        // Follows isMixFracOnly by default; a subclass may override either one on its own.
        return isMixFracOnly();
    }

    @Override
    public boolean isEnabled() {
        return d_enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        d_enabled = enabled;
        changedEvt();
    }

    @Override
    @Deprecated
    public void setDomain(PyroMod domain) {
        // Keeps the current parent and changes only the model.
        setDomain(domain, d_parent);
    }

    /**
     * Attaches this object and, through it, its members.
     */
    @Override
    public void setDomain(PyroMod domain, IPyroObject parent) {
        d_domain = domain;
        d_parent = parent;
        // Recurses through the members, each taking this object as its parent. A null domain
        // detaches the whole subtree.
        for (IPyroObject member : getMembers())
            member.setDomain(domain, this);
    }

    @Override
    public PyroMod getDomain() {
        return d_domain;
    }

    @Override
    public IPyroObject getParent() {
        return d_parent;
    }

    @Override
    public Collection<? extends IPyroObject> getMembers() {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends IPyroObject> getImplicitMembers() {
        return Collections.emptyList();
    }

    /**
     * A shallow copy, not attached to any model.
     */
    @Override
    public Object clone() {
        try {
            APyroObject ret = (APyroObject)super.clone();
            // The copy shares its members and other fields with this object but is unattached;
            // setDomain attaches it.
            ret.d_domain = null;
            ret.d_parent = null;
            return ret;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
