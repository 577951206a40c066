/*
 * Fills SimParams with radiation and stability settings, renders them through SimParamsRenderer,
 * and reads the values back from the RADI and MISC records.
 */
package eltabex.io.fds.v6.renderers;

import static org.junit.Assert.assertEquals;
import static org.jscience.physics.units.SI.*;

import org.junit.Test;

import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.QuantityMap;

import thunderheadeng.units.UnitDouble;

public class SimParamsRendererTest {

    /**
     * With radiation on, each radiation value lands under its own RADI key (distinct values show a
     * swapped key), and the CFL and VN ranges land on MISC with minimum and maximum apart.
     */
    @Test
    public void radiationOnAndStabilityRanges() {
        // SimParams is built with a new SurfaceManager.
        SimParams params = new SimParams(new SurfaceManager());
        SimParams.RadiationTransport ra = params.getRadiTransport();
        ra.setRadiationOn(true);
        ra.setAngleIncrement(2);
        ra.setNumPolarAngles(3);
        ra.setNumSolidAngles(4);
        ra.setTimeStepInc(5);
        ra.setNonGrayGasAssumption(true);
        ra.setRadiativeLossFraction(0.3);
        ra.setAssumedRadSourceTemp(new UnitDouble(900, CELSIUS));
        ra.setConstAbsorptionCoef(new UnitDouble(0.5, METER.pow(-1)));
        ra.setRadCalcPathLen(new UnitDouble(6, METER));
        params.getCalculations().setCflRange(0.7, 0.9);
        params.getCalculations().setVnRange(0.6, 0.95);
        SingletonRecords recs = new SingletonRecords();
        // fillSingletonRecords writes into the records that recs holds, and the test then reads
        // radiRec and miscRec directly.
        new SimParamsRenderer(new QuantityMap(), new FDSNameMap()).fillSingletonRecords(recs, params);

        FDSRenderRecord r = recs.radiRec;
        // With radiation on, no RADIATION key is written, so get gives null.
        assertEquals(null, r.get("RADIATION"));
        assertEquals(2, r.get("ANGLE_INCREMENT"));
        // NMIEANG takes the number of polar angles (3) and NUMBER_RADIATION_ANGLES the solid
        // angles (4); with the values 2 to 5 all different, any swap shows up.
        assertEquals(3, r.get("NMIEANG"));
        assertEquals(4, r.get("NUMBER_RADIATION_ANGLES"));
        assertEquals(5, r.get("TIME_STEP_INCREMENT"));
        // The non-gray gas assumption lands under WIDE_BAND_MODEL.
        assertEquals(true, r.get("WIDE_BAND_MODEL"));
        assertEquals(0.3, r.get("RADIATIVE_FRACTION"));
        // UnitDouble values are compared with equals, so the unit has to match too: 900 CELSIUS
        // must not be turned into kelvin.
        assertEquals(new UnitDouble(900, CELSIUS), r.get("RADTMP"));
        assertEquals(new UnitDouble(0.5, METER.pow(-1)), r.get("KAPPA0"));
        assertEquals(new UnitDouble(6, METER), r.get("PATH_LENGTH"));
        FDSRenderRecord m = recs.miscRec;
        // setCflRange and setVnRange take the minimum first, so 0.7 and 0.6 are minimums and 0.9
        // and 0.95 are maximums.
        assertEquals(0.7, m.get("CFL_MIN"));
        assertEquals(0.9, m.get("CFL_MAX"));
        assertEquals(0.6, m.get("VN_MIN"));
        assertEquals(0.95, m.get("VN_MAX"));
    }
}
