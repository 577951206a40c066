package eltabex.domain.quantity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.util.ANameSorter;
import eltabex.util.Util;

import thunderheadeng.util.Filters;
import thunderheadeng.util.IObjectFilter;
import thunderheadeng.util.ITransformer;
import thunderheadeng.util.theUtil;

/**
 * Static helpers for filtering, generating, sorting and checking references of quantities. Filters
 * follow the shouldFilter convention: true means drop.
 */
public class QuantityUtil {
    // Utility filters
    public static final IObjectFilter<Quantity> STATIC_QUANT_FILTER = new IObjectFilter<Quantity>() {
        @Override
        public boolean shouldFilter(Quantity quant) {
            // Drops quantities with no arguments, leaving only object quantities.
            return quant.getNumArgs() == 0;
        }
    };

    public static final IObjectFilter<Quantity> OBJ_QUANT_FILTER = new IObjectFilter<Quantity>() {
        @Override
        public boolean shouldFilter(Quantity quant) {
            // Drops quantities that take arguments, leaving only static ones.
            return quant.getNumArgs() > 0;
        }
    };

    /**
     * Returns true if 'quant' is any of the types in 'types'
     */
    public static boolean isOneOf(Quantity quant, QuantityType... types) {
        for (QuantityType type : types) {
            if (quant.quantityType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if quant can output all of the flags
     */
    public static boolean canOutputAll(Quantity quant, int flags) {
        // All requested bits must be set; flags of 0 always passes.
        return (quant.outputTypes & flags) == flags;
    }

    /**
     * Checks if quant can output any of the flags
     */
    public static boolean canOutputAny(Quantity quant, int flags) {
        // Any shared bit suffices; flags of 0 never passes.
        return (quant.outputTypes & flags) != 0;
    }

    /**
     * @param qty
     *            the quantity to check
     * @return true if the quantity represents a species mass fraction
     */
    public static boolean isSpecMassFraction(Quantity qty) {
        return qty.unitType == 18;
    }

    /**
     * Gets all quantities that can support the specific type and returns them in a list.
     * 
     * @param flags
     *            flags that you need to match.
     * @return a filtered list of quantities
     */
    public static Collection<Quantity> getQuantities(final int flags) {
        return getQuantities(new IObjectFilter<Quantity>() {
            @Override
            public boolean shouldFilter(Quantity quant) {
                // Inverted because the filter names what to drop: keep only quantities able to
                // output every flag.
                return !canOutputAll(quant, flags);
            }
        });
    }

    /**
     * Gets supported quantities according to the quantity types and output checks.
     * 
     * @param flags
     *            this flag is used for output checking. It uses a bitwise mask
     * @param types
     *            types that the quantity must be.
     * @return a filtered list of quantities
     */
    public static Collection<Quantity> getQuantities(final int flags, final QuantityType... types) {
        return getQuantities(new TypeFilter(flags, types));
    }

    /**
     * Get all quantities which match the corresponding filter, returned unsorted.
     * 
     * @param filter
     *            object filter
     */
    public static Collection<Quantity> getQuantities(final IObjectFilter<Quantity> filter) {
        // Deprecated quantities are always dropped, whatever the caller's filter says.
        return theUtil.filter(Arrays.asList(Quantity.values()), new IObjectFilter<Quantity>() {
            @Override
            public boolean shouldFilter(Quantity quant) {
                /*
                 * Filter out deprecated quantities and otherwise use provided filter to determine if
                 * the quantity should be used.
                 */
                return quant.isDeprecated() || filter.shouldFilter(quant);
            }
        });
    }

    /**
     * Sorts quantities and returns sorted quantities in a list.
     * 
     * @param quants
     *            quantities to sort
     * @return sorted quantities
     */
    public static Collection<Quantity> sort(Collection<Quantity> quants) {
        List<Quantity> sorted = new ArrayList<Quantity>(quants);
        Collections.sort(sorted, new ANameSorter<Quantity>() {
            @Override
            protected String getName(Quantity object) {
                return object.name;
            }
        });
        return sorted;
    }

    /**
     * Sorts the list of quantities alphabetically based on their description and returns the sorted
     * list.
     * 
     * @param quants
     *            quantities to sort
     * @return sorted quantities
     */
    public static Collection<IQuantity> sortQuantities(Collection<? extends IQuantity> quants) {
        List<IQuantity> sorted = new ArrayList<IQuantity>(quants);
        Collections.sort(sorted, new ANameSorter<IQuantity>() {
            @Override
            protected String getName(IQuantity quant) {
                return quant.getDescription();
            }
        });
        return sorted;
    }

    /**
     * Groups object quantities so that quantities with the same category are in the same map entry.
     * 
     * @return map from category to corresponding quantities within that category.
     */
    public static Map<String, List<Quantity>> groupObjQuantities() {
        Map<String, List<Quantity>> byCategory = new HashMap<String, List<Quantity>>();
        // Group quantities by category, not including static
        for (Quantity q : Quantity.values()) {
            // Static quantities and those without a category are left out of the map.
            if (q.category != null && q.getNumArgs() > 0) {
                List<Quantity> categoryList = byCategory.get(q.category);
                if (categoryList == null) {
                    categoryList = new ArrayList<Quantity>();
                    byCategory.put(q.category, categoryList);
                }

                categoryList.add(q);
            }
        }
        return byCategory;
    }

    /**
     * Generate all static quantities which satisfy the filter.
     * 
     * @param filter
     *            filter to generate static quantities from
     * @param shouldSort
     *            true if the generated list should be sorted
     * @return static quantity list
     */
    public static Collection<StaticQuantity> generateStaticQuantities(IObjectFilter<Quantity> filter,
            boolean shouldSort) {

        // apply original quant list and filter to create quant collection
        Collection<Quantity> filteredQuants = getQuantities(Filters.combine(OBJ_QUANT_FILTER, filter));
        // Combining with OBJ_QUANT_FILTER drops quantities with arguments, so create() is only
        // called on zero-argument quantities.
        Collection<StaticQuantity> quantities = theUtil.transform(filteredQuants,
                new ITransformer<Quantity, StaticQuantity>() {
                    @Override
                    public StaticQuantity transform(Quantity object) {
                        return object.create();
                    }
                });

        if (shouldSort) {
            // sort alphabetically by description
            quantities = Util.sort(quantities, new ANameSorter<StaticQuantity>() {
                @Override
                protected String getName(StaticQuantity object) {
                    return object.getDescription();
                }
            });
        }

        return quantities;
    }

    /**
     * Generate all possible object quantities for the given domain and filter.
     * 
     * @param domain
     *            domain to generate quantities for
     * @param filter
     *            filter to generate quantities from
     * @param shouldSort
     *            true if the generated list should be sorted alphabetically
     * @return the generated quantities
     */
    public static List<ObjectQuantity> generateAllObjectQuantities(PyroMod domain,
            IObjectFilter<Quantity> filter, boolean shouldSort) {
        // a quantity is generated only if:
        // 1. there is at least one object per argument
        // 2. the number of argument lists equals the number of quantity arguments
        // 3. (implicit) the quantity must have at least one argument.
        List<ObjectQuantity> tempQuants = new ArrayList<ObjectQuantity>();

        // generate argument lists for all object quantities that pass the filter
        for (Quantity quantityType : getQuantities(Filters.combine(STATIC_QUANT_FILTER, filter))) {
            // list of argument lists passed the filter translates quantity type to
            // a list of valid arguments and check if quantity is satisfiable
            List<Collection<? extends IPyroObject>> argumentLists = new ArrayList<Collection<? extends IPyroObject>>(
                    quantityType.getNumArgs());
            // Stops at the first argument slot with no candidates; the size check below then skips
            // the quantity because it cannot be filled.
            for (int i = 0; i < quantityType.getNumArgs(); i++) {
                Collection<? extends IPyroObject> argumentList = getValidArguments(
                        domain, quantityType, i);
                if (argumentList.isEmpty()) {
                    break;
                } else {
                    argumentLists.add(argumentList);
                }
            }

            // check if valid total argument list
            if (argumentLists.size() != quantityType.getNumArgs()) {
                continue;
            }

            // create carried object array and stack queue
            IPyroObject arguments[] = new IPyroObject[quantityType.getNumArgs()];
            // A stack of iterators walks the cartesian product of argument lists without
            // recursion; stack depth minus one is the slot being filled. With lists [A, B] and
            // [X], this yields (A, X) then (B, X).
            Deque<Iterator<? extends IPyroObject>> iterationStack = new ArrayDeque<Iterator<? extends IPyroObject>>();

            // push first iterator to stack
            iterationStack.push(argumentLists.get(0).iterator());

            // complete nested iteration for each argument list
            while (!iterationStack.isEmpty()) {
                Iterator<? extends IPyroObject> iterator = iterationStack.peek();
                if (iterator.hasNext()) {
                    IPyroObject object = iterator.next();
                    arguments[iterationStack.size() - 1] = object;

                    if (iterationStack.size() == quantityType.getNumArgs()) {
                        // The array is reused for every combination, so each quantity gets its own
                        // copy.
                        ObjectQuantity quant = quantityType.create(Arrays.copyOf(arguments,
                                arguments.length));
                        tempQuants.add(quant);
                    } else {
                        // The next slot restarts from a fresh iterator of its list each time the
                        // slot before it advances.
                        iterationStack.push(argumentLists.get(iterationStack.size()).iterator());
                    }
                } else {
                    // An exhausted slot is popped so the previous slot moves to its next object.
                    iterationStack.pop();
                }
            }
        }

        if (shouldSort) {
            // sort alphabetically by description
            Collections.sort(tempQuants, new ANameSorter<ObjectQuantity>() {
                @Override
                protected String getName(ObjectQuantity object) {
                    return object.getDescription();
                }
            });
        }

        return tempQuants;
    }

    /**
     * Generate all quantities for the given domain and filter.
     * 
     * @param domain
     *            domain to generate quantities for.
     * @param filter
     *            filter to generate quantities from
     * @param shouldSort
     *            true if the generated list should be sorted alphabetically
     * @return the generated quantities
     */
    public static List<IQuantity> generateAllQuantities(PyroMod domain, IObjectFilter<Quantity> filter,
            boolean shouldSort) {
        // make a list to store our quantity objects (static vs non-static)
        List<IQuantity> allQuants = new ArrayList<IQuantity>();
        // Object quantities come first, then static ones; each group is sorted on its own, not as
        // a whole.
        allQuants.addAll(generateAllObjectQuantities(domain, filter, shouldSort));
        allQuants.addAll(generateStaticQuantities(filter, shouldSort));
        return allQuants;
    }

    /**
     * Get valid arguments for quantity and argument position in domain.
     * 
     * @param domain
     *            domain to search for arguments
     * @param quantity
     *            quantity to fill argument for
     * @param argumentNum
     *            argument position that we are filling
     * @return valid arguments list
     */
    public static Collection<? extends IPyroObject> getValidArguments(PyroMod domain,
            Quantity quantity, int argumentNum) {
        // Candidates for one argument slot must match both the slot's required type and its type
        // filter.
        return Util.getAllObjects(domain, quantity.requiredTypes[argumentNum],
                quantity.typeFilters[argumentNum], true);
    }

    /**
     * Takes a dependency snapshot of a list of quantities
     * 
     * @param deps
     *            list to store the dependency in
     * @param dependant
     *            dependent on the quants
     * @param quants
     *            to snapshot
     */
    public static void takeDepSnapshot(DepList deps, DLink dependant, IQuantity... quants) {
        for (IQuantity q : quants) {
            takeDepSnapshot(deps, dependant, q);
        }
    }

    /**
     * Takes a dependency snapshot of a list of quantities
     * 
     * @param deps
     *            list to store the dependency in
     * @param dependant
     *            dependent on the quants
     * @param quants
     *            to snapshot
     */
    public static void takeDepSnapshot(DepList deps, DLink dependant, Collection<IQuantity> quants) {
        for (IQuantity q : quants) {
            takeDepSnapshot(deps, dependant, q);
        }
    }

    /**
     * Takes a dependency snapshot of a single quantity
     * 
     * @param deps
     *            list to store the dependency in
     * @param dependant
     *            dependent on the quant
     * @param quant
     *            to snapshot
     */
    public static void takeDepSnapshot(DepList deps, DLink dependant, IQuantity quant) {
        // only object quantities require the snapshot
        if (quant instanceof ObjectQuantity) {
            ObjectQuantity objQ = (ObjectQuantity) quant;

            // snapshot each referenced object
            for (IPyroObject ref : objQ.objects) {
                // Every referenced object is recorded, including null entries and repeats of the
                // same object.
                deps.add(dependant, ref);
            }
        }
    }

    /**
     * Convenience function to aid in replacing deleted objects with null references.
     * 
     * @param deletedObj
     *            The object being deleted
     * @param quantsToTest
     *            Quantities that might reference an object
     * @return if any one of objects in quant references deleted one
     */
    public static boolean isQuantityRef(IPyroObject deletedObj, IQuantity... quantsToTest) {
        for (IQuantity quant : quantsToTest) {
            if (isQuantityRef(deletedObj, quant)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Convenience function to aid in replacing deleted objects with null references.
     * 
     * @param deletedObj
     *            The object being deleted
     * @param quantsToTest
     *            Quantities that might reference an object
     * @return if any one of objects in quant references deleted one
     */
    public static boolean isQuantityRef(IPyroObject deletedObj,
            Collection<? extends IQuantity> quantsToTest) {
        for (IQuantity quant : quantsToTest) {
            if (isQuantityRef(deletedObj, quant)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param deletedObj
     *            object being deleted
     * @param quantToTest
     *            quantity to test for object reference
     * @return if any one of objects in quant references deleted one
     */
    public static boolean isQuantityRef(IPyroObject deletedObj, IQuantity quantToTest) {
        if (quantToTest instanceof ObjectQuantity) {
            ObjectQuantity objQ = (ObjectQuantity) quantToTest;
            for (IPyroObject ref : objQ.objects) {
                // Identity comparison, matching the lookup used when replacing references.
                if (ref == deletedObj) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Filter by output type and list of contained quantity types.
     */
    public static class TypeFilter implements IObjectFilter<Quantity> {
        private final int flags;
        private final QuantityType[] types;

        /**
         * Filter by output types and quantity types.
         * 
         * @param flags
         *            Quantity output type to filter by
         * @param types
         *            Quantity types to filter by
         */
        public TypeFilter(int flags, QuantityType... types) {
            this.flags = flags;
            this.types = types;
        }

        @Override
        public boolean shouldFilter(Quantity object) {
            // filter if
            // no types match or
            // not all flags match
            return (types.length > 0 && !isOneOf(object, types)) || !canOutputAll(object, flags);
        }
    }
}
