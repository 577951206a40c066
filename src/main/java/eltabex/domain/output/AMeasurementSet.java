package eltabex.domain.output;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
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

import thunderheadeng.util.AUndoableTask;
import thunderheadeng.util.EmptyTask;
import thunderheadeng.util.Task;

/**
 * Base for output objects that carry a set of quantities; the set keeps insertion order and never
 * holds the same quantity twice.
 */
public abstract class AMeasurementSet extends APyroObject implements
		// -- Non-Exist-Dependent --
		IDirectDependent {
	static final long serialVersionUID = 1L;

	/** List of quantities. */
	private final Set<IQuantity> d_measurements;

	/** The sign for velocity output */
	private VelocitySign d_velocitySign;

	/**
	 * Construct a new Measurement from an existing quantities.
	 * 
	 * @param ms
	 *            {@link IQuantity}s (typically one) by which to initalize this
	 *            measurement set.
	 */
	public AMeasurementSet(IQuantity... ms) {
		// The set must exist before setQuantities runs, because that call clears and fills it.
		d_measurements = new LinkedHashSet<IQuantity>();
		setQuantities(ms);
		// Assigned after setQuantities, so the change event fired there sees a null velocity sign.
		d_velocitySign = VelocitySign.ALWAYS_POSITIVE;
	}

	public VelocitySign getVelocitySign() {
	    return d_velocitySign;
	}

	public void setVelocitySign(VelocitySign s) {
		d_velocitySign = s;
		changedEvt();
	}

	/** Must define accepted output types for this measurement */
	public abstract int getOutputType();

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		// Streams written without this field give null here; default to always positive.
		if (d_velocitySign == null) d_velocitySign = VelocitySign.ALWAYS_POSITIVE;
	}

	/**
	 * Only the quantity sets are compared; velocity sign and concrete subclass are ignored.
	 */
	public boolean equals(Object x) {
		if (!(x instanceof AMeasurementSet))
			return false;
		AMeasurementSet ms = (AMeasurementSet) x;
		// Compare measurements sets
		return ms.d_measurements.equals(d_measurements);
	}

	/**
	 * Set quantities in this measurement
	 * 
	 * @param ms
	 *            List of quantities
	 */
	public void setQuantities(IQuantity... ms) {
		// Passing no quantities clears the set, which makes isEnabled return false.
		setQuantities(Arrays.asList(ms));
	}

	public void setQuantities(Collection<IQuantity> ms) {
		d_measurements.clear();
		d_measurements.addAll(ms);
		changedEvt();
	}

	/**
	 * Retrieve quantities for this set of measurements.
	 * 
	 * @return list of quantities
	 */
	public Set<IQuantity> getQuantities() {
		// Read-only view; changes go through setQuantities so that a change event is fired.
		return Collections.unmodifiableSet(d_measurements);
	}

	public boolean isEnabled() {
		return !d_measurements.isEmpty();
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
		// Weak links: losing a quantity does not remove this object.
		QuantityUtil.takeDepSnapshot(list, DLink.WEAK, d_measurements);
	}

	@Override
	public <T extends IPyroObject> void removeInvalidReplacements(T old, Set<T> subs) {
		new QuantReplacer().removeInvalidReplacements(old, subs, d_measurements);
	}

	public Task taskReplaceDep(IPyroObject old, IPyroObject now) {
		return new QuantReplacer().taskReplaceDep(old, now, d_measurements);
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
	public Task taskUpdateDep(IPyroObject dep, Collection<Object> updateTypes) {
		return EmptyTask.INSTANCE;
	}

	public boolean isMixFracOnly() {
	    for (IQuantity q : d_measurements) {
	        // One mixture-fraction-only quantity is enough to mark the whole set.
	        if (q.get().mixFracOnly) return true;
	    }
	    return false;
	}

	//////////////////////////////////////////////////////////////////
	//////////////////////// INTERNAL METHODS ///////////////////////
	//////////////////////////////////////////////////////////////////

	/** Quantity Replacer */
	private class QuantReplacer extends QuantityReplacer {
		public QuantReplacer() {
			super(getDomain());
		}

		protected boolean canReplaceQuant(IQuantity old, IQuantity now) {
			// A replacement is allowed only if the new quantity supports every output type this
			// set requires.
			return QuantityUtil.canOutputAll(now.get(), getOutputType());
		}

		/** Replace the quantities in this class. */
		protected Task taskReplaceQuant(final IQuantity old, final IQuantity now) {
			return new AUndoableTask() {
				// Records whether add actually inserted, so undo does not remove a quantity that
				// was already in the set.
				boolean d_added; // True if we added the new quantity

				public void undo() {
					if (d_added)
						d_measurements.remove(now);
					// Undo restores the old quantity but not its original position in the
					// insertion order.
					d_measurements.add(old);
					changedEvt();
				}

				public void run() {
					d_measurements.remove(old);
					// A null replacement simply drops the old quantity.
					if (now != null)
						d_added = d_measurements.add(now);
					changedEvt();
				}
			};
		}
	};
}
