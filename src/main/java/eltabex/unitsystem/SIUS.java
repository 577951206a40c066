/*
 * Hands out one shared SI unit system, whose length unit is the metre.
 */
package eltabex.unitsystem;

import org.jscience.physics.units.SI;
import org.jscience.physics.units.Unit;

/**
 * The SI unit system.
 */
public class SIUS {

    private static final SIUS s_instance = new SIUS();

    public static SIUS getInstance() {
        return s_instance;
    }

    public Unit<?> getLengthUnit() {
        return SI.METER;
    }
}
