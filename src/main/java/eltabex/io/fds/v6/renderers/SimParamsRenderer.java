/*
 * Copies a SimParams object's groups into the four reusable records of SingletonRecords. File
 * output and particles go to DUMP, and time goes to TIME. Environment, calculations, the
 * particles' floor switch and miscellaneous settings go to MISC, and radiation transport goes to
 * RADI. Each value passes through FDSRenderRecord.set, where a null from ifNot means the key is
 * left out. The default surface is written as the ID that FDSNameMap gives for it.
 */
package eltabex.io.fds.v6.renderers;

import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.SurfDescStatic;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.QuantityMap;

import thunderheadeng.units.UnitPoint3D;

/**
 * Renders a model's simulation parameters to the FDS 6 records MISC, DUMP, TIME and RADI. A value
 * is written when it has been set, a switch when it differs from FDS's default; T_END is always
 * written. The records are emptied first, so filling them again gives the same records.
 */
public class SimParamsRenderer {

    /**
     * Gives the ID written for the default surface in MISC.
     */
    private final FDSNameMap d_names;

    /**
     * The quantity map names output quantities; the simulation parameters hold none.
     */
    public SimParamsRenderer(QuantityMap quantities, FDSNameMap names) {
        d_names = names;
    }

    /**
     * Each fill method clears and writes only its own record, so the order of these four calls
     * does not change the result.
     */
    public void fillSingletonRecords(SingletonRecords recs, SimParams params) {
        fillDump(recs.dumpRec, params.getFileOutput(), params.getParticles());
        fillTime(recs.timeRec, params.getTime());
        fillMisc(recs.miscRec, params);
        fillRadi(recs.radiRec, params.getRadiTransport());
    }

    /** The switch's value if it differs from FDS's default, else null (not written). */
    private static Boolean ifNot(boolean value, boolean fdsDefault) {
        // For example, ifNot(false, true) gives Boolean.FALSE and the key is written as false,
        // while ifNot(true, true) gives null and the key is left out.
        return value == fdsDefault ? null : Boolean.valueOf(value);
    }

    private void fillDump(FDSRenderRecord r, SimParams.FileOutput fo, SimParams.Particles pr) {
        // Clearing drops keys from an earlier fill of the same record; without it, a value unset
        // since then would still be written.
        r.clear();
        r.set("DT_BNDF", fo.getDtBoundaryFile());
        r.set("DT_DEVC", fo.getDtDeviceFiles());
        r.set("DT_HRR", fo.getDtHeatReleaseRateFiles());
        r.set("DT_ISOF", fo.getDtIsofFiles());
        r.set("DT_MASS", fo.getDtMassFiles());
        r.set("DT_PART", fo.getDtParticleFiles());
        r.set("DT_PL3D", fo.getDtPlot3dFile());
        r.set("DT_PROF", fo.getDtProfileDumpInterval());
        r.set("DT_RESTART", fo.getDtRestartFile());
        r.set("DT_SLCF", fo.getDtSliceFiles());
        r.set("COLUMN_DUMP_LIMIT", ifNot(fo.isLimitCSVColumns(), true));
        r.set("SMOKE3D", ifNot(fo.isVisualize3dSmoke(), true));
        r.set("WRITE_XYZ", ifNot(fo.isWritePlot3dXYZFile(), false));
        r.set("MASS_FILE", ifNot(fo.isWriteSpeciesMassFile(), false));
        r.set("NFRAMES", fo.getNumOutputFrames());
        r.set("MAXIMUM_PARTICLES", pr.getMaxParticlesPerMesh());
    }

    private void fillTime(FDSRenderRecord r, SimParams.Time ti) {
        r.clear();
        r.set("DT", ti.getInitTimeStep());
        r.set("T_END", ti.getStopTime());
    }

    private void fillMisc(FDSRenderRecord r, SimParams params) {
        SimParams.Environment ev = params.getEnvironment();
        SimParams.Calculations ca = params.getCalculations();
        r.clear();
        // The porous-floor switch is read from the particle settings but written to MISC, and only
        // when it is turned off.
        r.set("POROUS_FLOOR", ifNot(params.getParticles().isPourousFloor(), true));
        r.set("TMPA", ev.getAmbTemp());
        r.set("P_INF", ev.getAmbPressure());
        r.set("LAPSE_RATE", ev.getAtmLapseRate());
        r.set("HUMIDITY", ev.getRelHumidity());
        UnitPoint3D vel = ev.getAmbVel();
        // Without an ambient velocity, U0, V0 and W0 are all left out; with one, each component is
        // written as its own key.
        if (vel != null) {
            r.set("U0", vel.xu());
            r.set("V0", vel.yu());
            r.set("W0", vel.zu());
        }
        // Only the X component decides whether GVEC is written; when it is set, GVEC is one
        // three-value array of the X, Y and Z values.
        if (ev.getGravityX() != null)
            r.set("GVEC", new FDSArray(ev.getGravityX().val, ev.getGravityY().val, ev.getGravityZ().val));
        r.set("DNS", ifNot(ca.calcDNS(), false));
        r.set("BAROCLINIC", ifNot(ca.isCorrectBaroclinicTorque(), true));
        r.set("CFL_MIN", ca.getCflMin());
        r.set("CFL_MAX", ca.getCflMax());
        r.set("VN_MIN", ca.getVnMin());
        r.set("VN_MAX", ca.getVnMax());
        r.set("C_SMAGORINSKY", ca.getCsmag());
        r.set("PR", ca.getPrandtlNum());
        r.set("SC", ca.getSchmidtNum());
        UnitPoint3D origin = params.getMisc().getTextureOrigin();
        if (origin != null)
            r.set("TEXTURE_ORIGIN", new FDSArray(origin.xu(), origin.yu(), origin.zu()));
        // INERT is FDS's default surface.
        Surface surf = params.getMisc().getSurfDefault();
        // The surface is written by its name-map ID, and only when one is set and its description
        // is not INERT.
        if (surf != null && !(surf.getSurfDesc() instanceof SurfDescStatic.Inert))
            r.set("SURF_DEFAULT", d_names.getID(surf));
    }

    /**
     * With radiation off, only RADIATION=.FALSE. is written.
     */
    private void fillRadi(FDSRenderRecord r, SimParams.RadiationTransport ra) {
        r.clear();
        // Returning right after the clear keeps every other RADI key out of the record.
        if (!ra.isRadiationOn()) {
            r.set("RADIATION", Boolean.FALSE);
            return;
        }
        // With radiation on, RADIATION itself is not set here, so that key is absent.
        r.set("ANGLE_INCREMENT", ra.getAngleIncrement());
        r.set("RADTMP", ra.getAssumedRadSourceTemp());
        r.set("KAPPA0", ra.getConstAbsorptionCoef());
        r.set("WIDE_BAND_MODEL", ifNot(ra.isNonGrayGasAssumption(), false));
        r.set("NMIEANG", ra.getNumPolarAngles());
        r.set("NUMBER_RADIATION_ANGLES", ra.getNumSolidAngles());
        r.set("PATH_LENGTH", ra.getRadCalcPathLen());
        r.set("RADIATIVE_FRACTION", ra.getRadiativeLossFraction());
        r.set("TIME_STEP_INCREMENT", ra.getTimeStepInc());
    }
}
