/*
 * Tests that SimParamsRenderer turns a SimParams built on a SurfaceManager with predefined
 * surfaces into the singleton FDS records (MISC, DUMP, TIME, RADI) held by a SingletonRecords.
 * Each test builds fresh params, a renderer and a records holder, sets some params, calls
 * fillSingletonRecords, and reads keys back from the records. A key left unwritten must read as
 * null, and a written key must equal the getter value it came from. The static block runs before
 * any test so that the application state exists first.
 */
package eltabex.io.fds.v6.test;

import junit.framework.TestCase;

import static org.jscience.physics.units.SI.*;

import eltabex.EltaBex;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.SurfDescStatic;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.variant.Variant;
import eltabex.io.fds.FDSArray;
import eltabex.io.fds.FDSRenderRecord;
import eltabex.io.fds.v6.QuantityMap;
import eltabex.io.fds.v6.renderers.FDSNameMap;
import eltabex.io.fds.v6.renderers.SimParamsRenderer;
import eltabex.io.fds.v6.renderers.SingletonRecords;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

public class SimParamsRenderTest extends TestCase
{
	/**
	 * Constructing EltaBex once before any test runs sets up the application state the renderers
	 * and the domain objects depend on; without it the renderer calls in these tests may fail.
	 */
	static
	{
		new EltaBex();
	}

	public SimParamsRenderTest(String arg0)
	{
		super(arg0);
	}
	
	/**
	 * Asserts that every given key reads as null in the record; called with no keys it checks
	 * nothing and passes.
	 */
	private void assertLotsOfNull(FDSRenderRecord r, String... keys)
	{
		for (String key : keys)
		{
			assertNull(r.get(key));
		}
	}
	
	/**
	 * With untouched params, every listed MISC key is expected to be absent, so default values are
	 * not written into the record.
	 */
	public void test_default_recMISC()
	{
		SurfaceManager sm = new SurfaceManager();
		// The predefined surfaces go into the manager before SimParams is built on it, the same
		// setup every rendering test here uses.
		sm.addPredefined();
		SimParams params = new SimParams(sm);
		SimParamsRenderer cut = new SimParamsRenderer(new QuantityMap(), new FDSNameMap());
		SingletonRecords recs = new SingletonRecords();
		cut.fillSingletonRecords(recs, params);
		FDSRenderRecord r = recs.miscRec;
		assertEquals("MISC", r.getType());
		String[] nilKeys = {"BAROCLINIC", "CFL_MAX", "CFL_MIN", "C_SMAGORINSKY", "DNS", "GVEC",
			"HUMIDITY", "LAPSE_RATE", "PR", "P_INF", "POROUS_FLOOR", "RESTART",
			"RESTART", "SC", "TEXTURE_ORIGIN",
			"TMPA", "U0", "V0", "W0", "VN_MAX", "VN_MIN"};
		assertLotsOfNull(r, nilKeys);
	}
	
	/**
	 * Same default check as for MISC, applied to the DUMP record.
	 */
	public void test_default_recDUMP()
	{
		SurfaceManager sm = new SurfaceManager();
		sm.addPredefined();
		SimParams params = new SimParams(sm);
		SimParamsRenderer cut = new SimParamsRenderer(new QuantityMap(), new FDSNameMap());
		SingletonRecords recs = new SingletonRecords();
		cut.fillSingletonRecords(recs, params);
		FDSRenderRecord r = recs.dumpRec;
		assertEquals("DUMP", r.getType());
		String[] nilKeys = {"COLUMN_DUMP_LIMIT", "DT_BNDF", "DT_DEVC", "DT_HRR", 
			"DT_ISOF", "DT_MASS", "DT_PART", "DT_PL3D", "DT_PROF", "DT_SLCF",
			"MAXIMUM_PARTICLES", "NFRAMES", "PLOT3D_QUANTITY", "RENDER_FILE", "SMOKE3D",
			"MASS_FILE", "WRITE_XYZ"
		};
		assertLotsOfNull(r, nilKeys);
	}
	
	/**
	 * No renderer runs here, so this checks the RADI record exactly as a new SingletonRecords
	 * creates it: typed "RADI" with none of the listed keys set.
	 */
	public void test_default_recRADI()
	{
		SingletonRecords recs = new SingletonRecords();
		FDSRenderRecord r = recs.radiRec;
		assertEquals("RADI", r.getType());
		String[] nilKeys = {"ANGLE_INCREMENT", "KAPPA0", "NMIEANG", "NUMBER_RADIATION_ANGLES", "PATH_LENGTH",
			"RADIATIVE_FRACTION", "RADTMP", "TIME_STEP_INCREMENT", "WIDE_BAND_MODEL"};
		assertLotsOfNull(r, nilKeys);
	}
	
	/**
	 * Sets many non-default values across every params group, renders, then checks that each DUMP,
	 * TIME and MISC key matches its getter.
	 */
	public void test_rec_FileOn()
	{
		SurfaceManager sm = new SurfaceManager();
		sm.addPredefined();
		SimParams params = new SimParams(sm);
		SimParamsRenderer cut = new SimParamsRenderer(new QuantityMap(), new FDSNameMap());
		SingletonRecords recs = new SingletonRecords();
		SimParams.FileOutput sf = params.getFileOutput();
		SimParams.Particles pr = params.getParticles();
		SimParams.Time ti = params.getTime();
		SimParams.Environment ev = params.getEnvironment();
		SimParams.Calculations ca = params.getCalculations();
		SimParams.RadiationTransport ra = params.getRadiTransport();
		SimParams.Misc mi = params.getMisc();
		sf.setDtBoundaryFile(new UnitDouble(6.0, SECOND));
		sf.setDtDeviceFiles(new UnitDouble(7.0, SECOND));
		sf.setDtHeatReleaseRateFiles(new UnitDouble(8.0, SECOND));
		sf.setDtIsofFiles(new UnitDouble(9.0, SECOND));
		sf.setDtMassFiles(new UnitDouble(5.0, SECOND));
		sf.setDtParticleFiles(new UnitDouble(10.0, SECOND));
		sf.setDtPlot3dFile(new UnitDouble(14.0, SECOND));
		sf.setDtProfileDumpInterval(new UnitDouble(11.0, SECOND));
		sf.setDtRestartFile(new UnitDouble(12.0, SECOND));
		sf.setDtSliceFiles(new UnitDouble(13.0, SECOND));
		sf.setLimitCSVColumns(true);
		sf.setNumOutputFrames(4);
		sf.setVisualize3dSmoke(true);
		sf.setWritePlot3dXYZFile(true);
		sf.setWriteSpeciesMassFile(true);
		pr.setMaxParticlesPerMesh(25);
		ti.setInitTimeStep(new UnitDouble(3.0, SECOND));
		ti.setStopTime(new UnitDouble(2.0, SECOND));
		ev.setAmbTemp(new UnitDouble(15.0, CELSIUS));
		ev.setAmbPressure(new UnitDouble(16.0, PASCAL));
		// The lapse rate unit is kelvin shown with the Celsius symbol, per metre, so 17.0 reads as
		// a temperature change per metre of height.
		ev.setAtmLapseRate(new UnitDouble(17.0, KELVIN.alternate(CELSIUS.toString()).divide(METER)));
		ev.setRelHumidity(18.0);
		ev.setAmbVel(new UnitPoint3D(19.0, 20.0, 21.0, METER.divide(SECOND)));
		// Gravity is set as three constant Variants in m/s², one per axis, which the renderer is
		// expected to gather into a single GVEC array.
		ev.setGravityAccel(Variant.constant(22.0, METER.divide(SECOND.pow(2))),
			Variant.constant(23.0, METER.divide(SECOND.pow(2))),
			Variant.constant(24.0, METER.divide(SECOND.pow(2))));
		ca.setCalcDNS(false);
		ca.setCflRange(27.0, 28.0);
		ca.setCorrectBaroclinicTorque(false);
		ca.setCsmag(26.0);
		ca.setPrandtlNum(32.0);
		ca.setSchmidtNum(31.0);
		ca.setVnRange(29.0, 30.0);
		ra.setAngleIncrement(34);
		ra.setAssumedRadSourceTemp(new UnitDouble(37.0, CELSIUS));
		ra.setConstAbsorptionCoef(new UnitDouble(38.0, METER.pow(-1)));
		ra.setNonGrayGasAssumption(true);
		ra.setNumPolarAngles(36);
		ra.setNumSolidAngles(35);
		ra.setRadCalcPathLen(new UnitDouble(40.0, METER));
		ra.setRadiationOn(true);
		ra.setRadiativeLossFraction(0.39);
		ra.setTimeStepInc(33);
		// Takes the first surface in the flattened manager whose description is the static
		// Adiabatic kind and makes it the default surface; ad stays null if no such surface is
		// found.
		Surface ad = null;
		for (Surface s : sm.flatten())
			if (s.getSurfDesc() instanceof SurfDescStatic.Adiabatic)
			{
				ad = s;
				break;
			}
		mi.setSurfDefault(ad);
		mi.setTextureOrigin(new UnitPoint3D(41.0, 42.0, 43.0, METER));
		
		// The same records are filled twice, so the assertions hold only if a second fill leaves
		// each key as the first fill set it.
		cut.fillSingletonRecords(recs, params);
		cut.fillSingletonRecords(recs, params);
		FDSRenderRecord rD = recs.dumpRec;
		FDSRenderRecord rM = recs.miscRec;
		// The TIME record carries the initial time step (DT) and stop time (T_END).
		FDSRenderRecord rI = recs.timeRec;
		assertEquals(rD.get("DT_BNDF"), sf.getDtBoundaryFile());
		assertEquals(rD.get("DT_DEVC"), sf.getDtDeviceFiles());
		assertEquals(rD.get("DT_HRR"), sf.getDtHeatReleaseRateFiles());
		assertEquals(rD.get("DT_ISOF"), sf.getDtIsofFiles());
		assertEquals(rD.get("DT_MASS"), sf.getDtMassFiles());
		assertEquals(rD.get("DT_PART"), sf.getDtParticleFiles());
		assertEquals(rD.get("DT_PL3D"), sf.getDtPlot3dFile());
		assertEquals(rD.get("DT_PROF"), sf.getDtProfileDumpInterval());
		assertEquals(rD.get("DT_RESTART"), sf.getDtRestartFile());
		assertEquals(rD.get("DT_SLCF"), sf.getDtSliceFiles());
		
		// Boolean flags set to true are expected to appear in DUMP as their boolean values.
		assertEquals(rD.get("MASS_FILE"), sf.isWriteSpeciesMassFile());
		assertEquals(rD.get("WRITE_XYZ"), sf.isWritePlot3dXYZFile());
		
		assertEquals(rD.get("MAXIMUM_PARTICLES"), pr.getMaxParticlesPerMesh());
		
		assertEquals(rI.get("DT"), ti.getInitTimeStep());
		assertEquals(rI.get("T_END"), ti.getStopTime());
		
		assertEquals(rM.get("HUMIDITY"), ev.getRelHumidity());
		assertEquals(rM.get("P_INF"), ev.getAmbPressure());
		assertEquals(rM.get("TMPA"), ev.getAmbTemp());
		// Ambient velocity is written as three separate keys, one for each component of the
		// UnitPoint3D, e.g. 19.0 m/s becomes U0.
		assertEquals(rM.get("U0"), ev.getAmbVel().xu());
		assertEquals(rM.get("V0"), ev.getAmbVel().yu());
		assertEquals(rM.get("W0"), ev.getAmbVel().zu());
		assertEquals(rM.get("LAPSE_RATE"), ev.getAtmLapseRate());
		// GVEC is read as an FDSArray, and entries 0 to 2 are compared with the plain val of each
		// gravity Variant, i.e. 22.0, 23.0 and 24.0.
		assertEquals(((FDSArray)rM.get("GVEC")).get(0), ev.getGravityX().val);
		assertEquals(((FDSArray)rM.get("GVEC")).get(1), ev.getGravityY().val);
		assertEquals(((FDSArray)rM.get("GVEC")).get(2), ev.getGravityZ().val);
		
	}
	
	/**
	 * Switches flags off and leaves most values at their defaults, then checks which keys are
	 * still written with false and which stay absent.
	 */
	public void test_FileOff()
	{
		SurfaceManager sm = new SurfaceManager();
		sm.addPredefined();
		SimParams params = new SimParams(sm);
		SimParamsRenderer cut = new SimParamsRenderer(new QuantityMap(), new FDSNameMap());
		SingletonRecords recs = new SingletonRecords();
		SimParams.FileOutput sf = params.getFileOutput();
		SimParams.Particles pr = params.getParticles();
		SimParams.Calculations ca = params.getCalculations();
		SimParams.RadiationTransport ra = params.getRadiTransport();
		sf.setLimitCSVColumns(false);
		sf.setVisualize3dSmoke(false);
		sf.setWritePlot3dXYZFile(false);
		sf.setWriteSpeciesMassFile(false);
		pr.setPourousFloor(false);
		ca.setCorrectBaroclinicTorque(false);
		// Radiation is switched off before the radiation values are set, so the RADI checks below
		// expect none of those values in the record.
		ra.setRadiationOn(false);
		ra.setAngleIncrement(25);
		ra.setAngleIncrement(34);
		ra.setAssumedRadSourceTemp(new UnitDouble(37.0, CELSIUS));
		ra.setConstAbsorptionCoef(new UnitDouble(38.0, METER.pow(-1)));
		ra.setNonGrayGasAssumption(true);
		ra.setNumPolarAngles(36);
		ra.setNumSolidAngles(35);
		ra.setRadCalcPathLen(new UnitDouble(40.0, METER));
		ra.setRadiativeLossFraction(0.39);
		ra.setTimeStepInc(33);
		
		cut.fillSingletonRecords(recs, params);
		cut.fillSingletonRecords(recs, params);
		FDSRenderRecord rD = recs.dumpRec;
		FDSRenderRecord rM = recs.miscRec;
		FDSRenderRecord rR = recs.radiRec;
		FDSRenderRecord rI = recs.timeRec;
		// SMOKE3D, POROUS_FLOOR, COLUMN_DUMP_LIMIT and BAROCLINIC are expected to be written as
		// false, not left out.
		assertEquals(rD.get("SMOKE3D"), sf.isVisualize3dSmoke());
		// SYNCHRONIZE is expected to stay unset in the TIME record.
		assertNull(rI.get("SYNCHRONIZE"));
		assertEquals(rM.get("POROUS_FLOOR"), pr.isPourousFloor());
		assertEquals(rD.get("COLUMN_DUMP_LIMIT"), sf.isLimitCSVColumns());
		assertEquals(rM.get("BAROCLINIC"), ca.isCorrectBaroclinicTorque());
		// T_END is expected even though the stop time is never set here, so it matches the default
		// stop time from the getter.
		assertEquals(rI.get("T_END"), params.getTime().getStopTime());
		
		// DT is expected to stay absent when no initial time step has been set.
		String[] nilKeys = {"DT"};
		assertLotsOfNull(rI, nilKeys);
		
		nilKeys = new String[]{"CFL_MAX", "CFL_MIN", "C_SMAGORINSKY", "DNS",
			"GVEC", "HUMIDITY", "LAPSE_RATE", "PR", "P_INF", "RESTART", "SC",
			"TEXTURE_ORIGIN", "TMPA", "U0", "V0", "W0", "VN_MAX", "VN_MIN"};
		assertLotsOfNull(rM, nilKeys);
		
		// MASS_FILE and WRITE_XYZ, though also set to false, are expected to be absent from DUMP,
		// unlike SMOKE3D and COLUMN_DUMP_LIMIT above.
		nilKeys = new String[]{"DT_BNDF", "DT_DEVC", "DT_HRR", 
			"DT_ISOF", "DT_MASS", "DT_PART", "DT_PL3D", "DT_PROF", "DT_SLCF",
			"MAXIMUM_PARTICLES", "NFRAMES", "PLOT3D_QUANTITY", "RENDER_FILE",
			"MASS_FILE", "WRITE_XYZ"};
		assertLotsOfNull(rD, nilKeys);
		
		// Every radiation key, including the ones whose values were set above, is expected to be
		// null while radiation is off.
		nilKeys = new String[]{"ANGLE_INCREMENT", "KAPPA0", "NMIEANG",
			"NUMBER_RADIATION_ANGLES", "PATH_LENGTH",
			"RADIATIVE_FRACTION", "RADTMP", "TIME_STEP_INCREMENT", "WIDE_BAND_MODEL"};
		assertLotsOfNull(rR, nilKeys);
		
		assertLotsOfNull(rM);
	}
	
	/**
	 * Turning DNS on is expected to put DNS into MISC, where the default test expects it absent.
	 */
	public void test_CalcDNS()
	{
		SurfaceManager sm = new SurfaceManager();
		sm.addPredefined();
		SimParams params = new SimParams(sm);
		SimParamsRenderer cut = new SimParamsRenderer(new QuantityMap(), new FDSNameMap());
		SingletonRecords recs = new SingletonRecords();
		SimParams.Calculations ca = params.getCalculations();
		ca.setCalcDNS(true);
		cut.fillSingletonRecords(recs, params);
		cut.fillSingletonRecords(recs, params);
		// The rendered DNS value must equal the flag returned by calcDNS(), which is true here.
		assertEquals(recs.miscRec.get("DNS"), ca.calcDNS());
	}
}
