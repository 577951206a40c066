package eltabex.domain.quantity;

import java.util.Arrays;

import eltabex.Intl;
import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;

import thunderheadeng.util.AcceptAllFilter;
import thunderheadeng.util.IObjectFilter;

/**
 * The FDS output quantities that the program offers. outputTypes holds the outputs that can record
 * a quantity as bits: 1 devices and statistics, 2 slices, 4 boundary files, 32 isosurfaces.
 * unitType tells the kind of unit: 0 none, 1 temperature, 2 velocity, 3 pressure, 4 density,
 * 5 heat release per volume, 6 heat flux, 7 mass flux, 18 species fraction.
 */
public enum Quantity {
    /**
     * 1 | 2 | 32 is 35: devices and statistics, slices and isosurfaces, but not boundary files.
     */
    TEMPERATURE("TEMPERATURE", QuantityType.GAS, 1 | 2 | 32, 1),
    VELOCITY("VELOCITY", QuantityType.GAS, 1 | 2 | 32, 2),
    PRESSURE("PRESSURE", QuantityType.GAS, 1 | 2 | 32, 3),
    DENSITY("DENSITY", QuantityType.GAS, 1 | 2 | 32, 4),
    HRRPUV("HRRPUV", QuantityType.GAS, 1 | 2 | 32, 5),
    /** Only with the mixture-fraction combustion model. */
    MIXTURE_FRACTION("MIXTURE FRACTION", null, QuantityType.GAS, 1 | 2 | 32, 0, true, false),
    /**
     * One ExSpec argument, so getNumArgs is 1 and create needs one species object.
     */
    VOLUME_FRACTION("VOLUME FRACTION", Intl.__("Species"), QuantityType.GAS, 1 | 2 | 32, 18,
            false, false, ExSpec.class),
    /**
     * 1 | 2 is 3: unlike VOLUME FRACTION, no isosurfaces.
     */
    MASS_FRACTION("MASS FRACTION", Intl.__("Species"), QuantityType.GAS, 1 | 2, 18, false, false,
            ExSpec.class),
    /**
     * 1 | 4 is 5: solid quantities go to devices, statistics and boundary files, not slices.
     */
    WALL_TEMPERATURE("WALL TEMPERATURE", QuantityType.SOLID, 1 | 4, 1),
    NET_HEAT_FLUX("NET HEAT FLUX", QuantityType.SOLID, 1 | 4, 6),
    BURNING_RATE("BURNING RATE", QuantityType.SOLID, 1 | 4, 7),
    /** Renamed RADIATIVE HEAT FLUX by later FDS versions. */
    RADIANT_HEAT_FLUX("RADIANT HEAT FLUX", null, QuantityType.SOLID, 1 | 4, 6, false, true);

    /** The FDS name. */
    public final String name;
    /** The group of an object quantity, named after its arguments; null for static ones. */
    public final String category;
    public final QuantityType quantityType;
    public final int outputTypes;
    public final int unitType;
    public final boolean mixFracOnly;
    /** The type of object that each argument takes. */
    public final Class<? extends IPyroObject>[] requiredTypes;
    /** The filter of each argument's objects (true drops the object). */
    public final IObjectFilter<IPyroObject>[] typeFilters;
    private final boolean d_deprecated;

    private Quantity(String name, QuantityType type, int outputs, int unitType) {
        // A static quantity: no category, no arguments, neither mixture-fraction-only nor
        // deprecated.
        this(name, null, type, outputs, unitType, false, false);
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    private Quantity(String name, String category, QuantityType type, int outputs, int unitType,
            boolean mixFracOnly, boolean deprecated, Class<? extends IPyroObject>... args) {
        this.name = name;
        this.category = category;
        this.quantityType = type;
        this.outputTypes = outputs;
        this.unitType = unitType;
        this.mixFracOnly = mixFracOnly;
        // With no arguments Java passes an empty array, so requiredTypes is never null.
        this.requiredTypes = args;
        // One filter per argument, all accepting at first; the array is public, so an entry can be
        // replaced later to narrow that argument's choices.
        this.typeFilters = new IObjectFilter[args.length];
        Arrays.fill(typeFilters, AcceptAllFilter.INSTANCE);
        d_deprecated = deprecated;
    }

    public int getNumArgs() {
        return requiredTypes.length;
    }

    /** Deprecated quantities are kept to read old models but are not offered. */
    public boolean isDeprecated() {
        return d_deprecated;
    }

    public StaticQuantity create() {
        // A new object each call; equals makes any two of the same entry equal.
        return new StaticQuantity(this);
    }

    /** The quantity of the objects, one per argument. */
    public ObjectQuantity create(IPyroObject... objs) {
        // Pass getNumArgs objects in argument order; the count is not checked here.
        return new ObjectQuantity(this, objs);
    }
}
