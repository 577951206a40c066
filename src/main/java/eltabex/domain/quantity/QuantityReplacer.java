package eltabex.domain.quantity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;
import eltabex.util.Util;

import thunderheadeng.util.AcceptAllFilter;
import thunderheadeng.util.CompositeTask;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.Pair;
import thunderheadeng.util.Task;
import thunderheadeng.util.theUtil;

/**
 * Base for swapping an object referenced by quantities: subclasses decide how a quantity is
 * replaced and may veto candidates through canReplaceQuant.
 */
public abstract class QuantityReplacer {
    private final PyroMod d_domain;

    public QuantityReplacer(PyroMod domain) {
        d_domain = domain;
    }

    /**
     * Whether we can replace 'original' with 'replacement'.
     */
    protected boolean canReplaceQuant(IQuantity original, IQuantity replacement) {
        // Default accepts every pair, so removeInvalidReplacements then only filters by required
        // type and type filter.
        return true;
    }

    /**
     * Replace a quantity with a new one
     */
    protected abstract Task taskReplaceQuant(IQuantity original, IQuantity replacement);

    /**
     * Removes all entries in 'replacements' that are invalid replacements for 'original' and all
     * entries that aren't of a type required by the quantities referencing 'original'
     * 
     * @param original
     *            object to replace
     * @param replacements
     *            set to remove from
     * @param includedQuantity
     *            quant that may reference original
     */
    public <T extends IPyroObject> void removeInvalidReplacements(T original, Set<T> replacements,
            IQuantity includedQuantity) {
        // Wraps the single quantity in a one-element list; a null quantity yields a list holding
        // null, which getObjectRefs skips as not an ObjectQuantity.
        removeInvalidReplacements(original, replacements, Arrays.asList(includedQuantity));
    }

    /**
     * Filters in two passes: first by the type and filter each referencing argument slot demands,
     * then by asking canReplaceQuant with the rebuilt quantity. If nothing references original,
     * refs is empty and the set is left unchanged.
     */
    public <T extends IPyroObject> void removeInvalidReplacements(T original, Set<T> replacements,
            Collection<? extends IQuantity> includedQuantities) {
        // list of (ObjQuant, list of array indices)
        List<Pair<ObjectQuantity, int[]>> refs = getObjectRefs(original, includedQuantities);

        // remove all objects of the wrong type
        for (Pair<ObjectQuantity, int[]> ref : refs) {
            // Each index is an argument slot where original appears, so the candidate must fit
            // every such slot, not just the first.
            for (int index : ref.v2) {
                Util.removeAllNotOfType(replacements, ref.v1.get().requiredTypes[index]);
                // AcceptAllFilter would remove nothing, so the iteration over the set is skipped
                // for it.
                IObjectFilter<IPyroObject> filter = ref.v1.get().typeFilters[index];
                if (!(filter instanceof AcceptAllFilter)) {
                    Iterator<T> instIter = replacements.iterator();
                    while (instIter.hasNext()) {
                        IPyroObject rep = instIter.next();
                        // null entries are kept
                        if (rep == null) {
                            continue;
                        }

                        // filter
                        if (filter.shouldFilter(rep)) {
                            instIter.remove();
                        }
                    }
                }
            }
        }

        // check each potential replacement quant
        Iterator<T> instIter = replacements.iterator();
        while (instIter.hasNext()) {
            Object rep = instIter.next();

            // Null entries survive both passes; they stand for clearing the reference rather than
            // substituting an object.
            if (rep == null || !(rep instanceof IPyroObject)) {
                continue;
            }

            // check against each original
            for (Pair<ObjectQuantity, int[]> ref : refs) {
                // will this quant support the replacement?
                ObjectQuantity replacementQuant = replaceObjRef(ref.v1, ref.v2, (IPyroObject) rep);
                // One refusing quantity is enough to drop the candidate, so the break avoids
                // calling remove twice on the same iterator position.
                if (!canReplaceQuant(ref.v1, replacementQuant)) {
                    instIter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Creates a task to replace an object reference in a quantity. The original quantity will be
     * replaced with a new one
     * 
     * @param original
     *            object to replace
     * @param replacement
     *            new object to replace original. If replacement is null, null is passed as the
     *            replacement quantity
     * @param refedQuantity
     *            the quantity to replace it in
     * @return the replacement task
     */
    public Task taskReplaceDep(IPyroObject original, IPyroObject replacement,
            IQuantity refedQuantity) {
        // Same null-quantity behaviour as the single-quantity removeInvalidReplacements: nothing
        // is found, so the composite task queues no subtasks.
        return taskReplaceDep(original, replacement, Arrays.asList(refedQuantity));
    }

    /**
     * Creates a task to replace an object references in some quantities. The original quantity will be
     * replaced with a new one
     * 
     * @param original
     *            object to replace
     * @param replacement
     *            new object to replace original. If replacement is null, null is passed as the
     *            replacement quantity
     * @param refedQuantities
     *            the quantities to replace it in
     * @return the replacement task
     */
    public Task taskReplaceDep(final IPyroObject original, final IPyroObject replacement,
            final Collection<? extends IQuantity> refedQuantities) {
        // References are looked up when the task begins running, not when it is created, so
        // quantities edited in between are searched as they are at run time.
        return new CompositeTask(d_domain) {
            @Override
            protected void queueBeginRuntimeTasks() {
                // a list of quants and the array indices where original appears
                List<Pair<ObjectQuantity, int[]>> original2qNums = getObjectRefs(original, refedQuantities);

                // replace the quant with a new one
                for (Pair<ObjectQuantity, int[]> o2qNum : original2qNums) {
                    // A null replacement passes null as the new quantity instead of building one
                    // with null arguments.
                    ObjectQuantity newQuant = replacement == null ? null : replaceObjRef(o2qNum.v1,
                            o2qNum.v2, replacement);

                    // One subtask per referencing quantity; quantities without original add none.
                    addTask(taskReplaceQuant(o2qNum.v1, newQuant));
                }
            }
        };
    }

    /**
     * Replaces an object in an ObjQuantity
     */
    private static ObjectQuantity replaceObjRef(ObjectQuantity quant, int[] qNums,
            IPyroObject replacement) {
        // Copies the argument array so the original quantity's objects are never written to; the
        // new quantity is built from the copy.
        IPyroObject[] newObjs = Arrays.copyOf(quant.objects, quant.objects.length);
        // Every slot holding the original is swapped, e.g. objects [A, B, A] with qNums [0, 2] and
        // replacement C give [C, B, C].
        for (int num : qNums) {
            newObjs[num] = replacement;
        }
        return quant.get().create(newObjs);
    }

    /**
     * Scours a list of quantities for uses of a certain object, then returns a list of the
     * quantities that have it and which argument numbers it's in
     * 
     * @param instance
     *            object to search for
     * @param quantities
     *            quantities to search in
     * @return a list of quantity to integer array (of all qNums that have instance)
     */
    private static List<Pair<ObjectQuantity, int[]>> getObjectRefs(IPyroObject instance,
            Collection<? extends IQuantity> quantities) {

        // return value: a list of the quants that have instance, as well as
        // which quantity arguments refer to instance
        List<Pair<ObjectQuantity, int[]>> listOfQuantsAndIndices = new ArrayList<Pair<ObjectQuantity, int[]>>();

        // temp list: quant numbers of one isolated quantity
        List<Integer> quantAppearances = new ArrayList<Integer>();

        // Only ObjectQuantity carries object arguments; any other quantity type can never
        // reference instance.
        for (IQuantity quant : quantities) {
            if (!(quant instanceof ObjectQuantity)) {
                continue;
            }

            ObjectQuantity objectQuant = (ObjectQuantity) quant;

            // search for this object
            for (int i = 0; i < objectQuant.objects.length; i++) {
                IPyroObject ref = objectQuant.objects[i];
                // Identity comparison: an equal but distinct object does not count as a reference.
                if (ref == instance) {
                    quantAppearances.add(i);
                }
            }

            // none found
            if (quantAppearances.isEmpty()) {
                continue;
            }

            listOfQuantsAndIndices.add(new Pair<ObjectQuantity, int[]>(objectQuant, theUtil
                    .toIntArray(quantAppearances)));

            // The scratch list is reused across quantities, so it must be cleared after each copy;
            // the empty case skips here but is already empty.
            quantAppearances.clear();
        }

        return listOfQuantsAndIndices;
    }
}
