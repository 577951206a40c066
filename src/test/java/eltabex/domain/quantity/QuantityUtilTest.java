/*
 * Checks the quantity catalogue: filtering predefined quantities by output type and quantity type,
 * generating static quantities and one object quantity per species of a model, and grouping the
 * object quantity types. Species are read from whichever model is passed in, so the application's
 * mediator and a separately constructed PyroMod produce different lists.
 */
package eltabex.domain.quantity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.ExSpec;

public class QuantityUtilTest {

    /** Quantities by output and type, generated per model object, sorted and grouped. */
    @Test
    public void testCatalogue() {
        PyroMod mod = new EltaBex().getMediator();
        ExSpec fuel = new ExSpec("FUEL");
        // FUEL is added to the model so that it appears among the generated object quantities.
        mod.getSpecies().add(fuel);
        // The deprecated RADIANT HEAT FLUX is left out.
        assertEquals(Arrays.asList(Quantity.WALL_TEMPERATURE, Quantity.NET_HEAT_FLUX,
                Quantity.BURNING_RATE), QuantityUtil.getQuantities(4, QuantityType.SOLID));
        // MASS FRACTION is not offered for output type 32.
        assertFalse(QuantityUtil.getQuantities(32).contains(Quantity.MASS_FRACTION));

        List<String> names = new ArrayList<String>();
        for (StaticQuantity q : QuantityUtil.generateStaticQuantities(
                new QuantityUtil.TypeFilter(32, QuantityType.GAS), true))
            names.add(q.getDescription());
        // The generated quantities come back sorted by description.
        assertEquals(Arrays.asList("DENSITY", "HRRPUV", "MIXTURE FRACTION", "PRESSURE",
                "TEMPERATURE", "VELOCITY"), names);

        // One VOLUME FRACTION per species: the six predefined ones and FUEL.
        List<ObjectQuantity> objs = QuantityUtil.generateAllObjectQuantities(mod,
                new QuantityUtil.TypeFilter(32), true);
        assertEquals(7, objs.size());
        // Index 2 holds FUEL's quantity, so sorting places it among the predefined species rather
        // than after them.
        assertEquals("VOLUME FRACTION (FUEL)", objs.get(2).getDescription());
        // isQuantityRef holds for the quantity naming FUEL and not for one naming another species.
        assertTrue(QuantityUtil.isQuantityRef(fuel, objs.get(2)));
        assertFalse(QuantityUtil.isQuantityRef(fuel, objs.get(3)));
        // A model other than the application's gets its own species.
        PyroMod other = new PyroMod();
        other.getSpecies().add(new ExSpec("SMOKE"));
        assertEquals("VOLUME FRACTION (SMOKE)", QuantityUtil.generateAllObjectQuantities(other,
                new QuantityUtil.TypeFilter(32), true).get(4).getDescription());

        assertEquals(Arrays.asList(Quantity.VOLUME_FRACTION, Quantity.MASS_FRACTION),
                QuantityUtil.groupObjQuantities().get("Species"));
        // VOLUME FRACTION and MASS FRACTION form the only group.
        assertEquals(1, QuantityUtil.groupObjQuantities().size());
    }
}
