/*
 * Defines the contract for objects that belong to a PyroMod model: each is cloneable, serializable
 * and a domain object of PyroMod, and it offers change notification, an enabled flag,
 * mixture-fraction flags, attachment to a domain under a parent, and access to its parent and its
 * explicit and implicit members.
 */
package eltabex.domain;

import java.io.Serializable;
import java.util.Collection;

import eltabex.PyroMod;

import thunderheadeng.gui.IDomainObject;
import thunderheadeng.util.ICloneRequired;

public interface IPyroObject extends ICloneRequired, IDomainObject<PyroMod>, Serializable {

    final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object rhs);

    public boolean changedEvt(Object ... properties);

    public boolean isMixFracOnly();

    public boolean invokesMixFrac();

    public boolean isEnabled();

    public void setEnabled(boolean enabled);

    /**
     * @deprecated Use {@link #setDomain(PyroMod, IPyroObject)} instead.
     */
    @Deprecated
    public void setDomain(PyroMod domain);

    public void setDomain(PyroMod domain, IPyroObject parent);

    public IPyroObject getParent();

    public Collection<? extends IPyroObject> getMembers();

    public Collection<? extends IPyroObject> getImplicitMembers();

}
