/*
 * Describes an isosurface output: a quantity, a list of contour values and a velocity sign. Each
 * setter fires a change event. The quantity is recorded as a strong dependency, and it can be
 * swapped only for one with the same unit type that also passes the output check. Updates to
 * dependencies produce no task, and deserialization fills in a null velocity sign with the
 * positive default.
 */
package eltabex.domain.output;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import eltabex.domain.APyroObject;
import eltabex.domain.IPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.domain.dependencies.IDirectDependent;
import eltabex.domain.quantity.IQuantity;
import eltabex.domain.quantity.QuantityReplacer;
import eltabex.domain.quantity.QuantityUtil;
import eltabex.domain.quantity.VelocitySign;
import eltabex.domain.tasks.AReplaceRefTask;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.EmptyTask;
import thunderheadeng.util.Task;
import thunderheadeng.util.theUtil;

public class Isosurface extends APyroObject
    implements IDirectDependent {
    private static final long serialVersionUID = 1L;

    private IQuantity d_measurement;
    /**
     * The list passed in is stored as given, with no copy, so a caller that keeps it can still
     * change the contours. From the varargs constructor it is a fixed-size list backed by the
     * array.
     */
    private List<UnitDouble> d_contours;

    /** The sign for velocity output */
    private VelocitySign d_velocitySign;

    public Isosurface(IQuantity measurement, UnitDouble... contours) {
        this(measurement, Arrays.asList(contours));
    }

    public Isosurface(IQuantity measurement, List<UnitDouble> contours) {
        d_measurement = measurement;
        d_contours = contours;
        d_velocitySign = VelocitySign.ALWAYS_POSITIVE;
    }

    public boolean isMixFracOnly() {
        return getQuantity().get().mixFracOnly;
    }

    public void setQuantity(IQuantity measurement) {
        d_measurement = measurement;
        changedEvt();
    }

    public IQuantity getQuantity() {
        return d_measurement;
    }

    public void setContours(List<UnitDouble> contours) {
        d_contours = contours;
        changedEvt();
    }

    public List<UnitDouble> getContours() {
        return d_contours;
    }

    public VelocitySign getVelocitySign() {
        return d_velocitySign;
    }

    public void setVelocitySign(VelocitySign s) {
        d_velocitySign = s;
        changedEvt();
    }

    public boolean equals(Object x) {
        if (x == this)
            return true;
        if (x instanceof Isosurface) {
            Isosurface iso = (Isosurface) x;

            // Equality needs the same quantity, contour list and velocity sign; contour lists
            // compare element by element in order.
            return (d_measurement.equals(iso.d_measurement) && d_contours.equals(iso.d_contours) && theUtil
                .equal(d_velocitySign, iso.d_velocitySign));
        }
        return false;
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        // A stream whose velocity sign is null gets ALWAYS_POSITIVE, the same default the
        // constructors set.
        if (d_velocitySign == null)
            d_velocitySign = VelocitySign.ALWAYS_POSITIVE;
    }

    /**
     * Take snapshot of this {@link IDirectDependent} object. The dependencies,
     * if any, are added to the supplied DepList.
     * 
     * @param list
     *            Store dependencies here
     */
    @Override
    public void takeDepSnapshot(DepList list) {
        // A strong link means the isosurface depends on its quantity for its existence, unlike a
        // weak link.
        QuantityUtil.takeDepSnapshot(list, DLink.STRONG, getQuantity());
    }

    @Override
    public <T extends IPyroObject> void removeInvalidReplacements(T old, Set<T> subs) {
        new QuantReplacer().removeInvalidReplacements(old, subs, getQuantity());
    }

    /**
     * Find quantity from subscriptions, then updates quantity.
     */
    @Override
    public Task taskReplaceDep(IPyroObject old, IPyroObject now) {
        return new QuantReplacer().taskReplaceDep(old, now, getQuantity());
    }

    /**
     * Notify this dependency object that the dependent object was updated.
     * 
     * @param dep
     *            The dependent object
     * @param updateTypes
     *            The types of updates
     * @return force command to fix ref
     */
    @Override
    public Task taskUpdateDep(final IPyroObject dep, final Collection<Object> updateTypes) {
        // Updates to the quantity leave this isosurface unchanged, so no task is needed.
        return EmptyTask.INSTANCE;
    }

    /** Quantity Replacer */
    private class QuantReplacer extends QuantityReplacer {
        public QuantReplacer() {
            super(getDomain());
        }

        protected boolean canReplaceQuant(IQuantity old, IQuantity now) {
            // A replacement needs the same unit type as the old quantity, so existing contour
            // values stay meaningful, and it must pass canOutputAll with output type 32.
            return old.get().unitType == now.get().unitType
                && QuantityUtil.canOutputAll(now.get(), 32);
        }

        /** Replace quantity if possible. */
        protected Task taskReplaceQuant(final IQuantity old, IQuantity now) {
            assert now != null;
            return new AReplaceRefTask<IQuantity>(old, now) {
                protected void set(IQuantity newRef) {
                    // Goes through setQuantity so that the replacement and its undo fire a change
                    // event.
                    setQuantity(newRef);
                }
            };
        }
    };
}
