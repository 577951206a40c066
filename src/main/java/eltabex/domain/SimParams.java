/*
 * Holds a model's simulation settings as seven groups, each built once with the object, so every
 * getter hands out the same live group that callers change in place. Numeric values sit in
 * nullable fields (boxed numbers, unit-carrying values, or Variant) that stay null until a setter
 * runs. Booleans carry their starting values directly. The constructor reads the surface manager
 * only once, to pick the default surface, and later changes to the manager do not reach that
 * choice.
 */
package eltabex.domain;

import java.io.Serializable;

import static org.jscience.physics.units.SI.SECOND;

import eltabex.domain.boundcond.surf.SurfDescStatic;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.variant.Variant;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitPoint3D;

/**
 * The simulation parameters of a model, in groups. A value that is null (or a number that is
 * null) has not been set, so FDS's default applies; switches start at FDS's defaults.
 */
public class SimParams implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized forms be read back while the fields stay
     * compatible; the nested groups carry their own.
     */
    static final long serialVersionUID = 1L;

    /**
     * Every group field is final and created here, so no getter returns null and no group can be
     * replaced, only changed through its setters.
     */
    private final FileOutput d_fileOutput = new FileOutput();
    private final Particles d_particles = new Particles();
    private final Time d_time = new Time();
    private final Environment d_environment = new Environment();
    private final Calculations d_calculations = new Calculations();
    private final RadiationTransport d_radiTransport = new RadiationTransport();
    private final Misc d_misc = new Misc();

    /**
     * The default surface starts as the manager's INERT surface, FDS's default, if it has one.
     */
    public SimParams(SurfaceManager surfaces) {
        // Takes the first surface, in flatten's tree order, whose description is a
        // SurfDescStatic.Inert. For surfaces [A, B, C] where B and C are both inert, B is chosen.
        // With none, the default surface stays null.
        for (Surface s : surfaces.flatten())
            if (s.getSurfDesc() instanceof SurfDescStatic.Inert) {
                // Writes Misc's private field directly, which Java allows within the same
                // top-level class; the effect equals calling setSurfDefault.
                d_misc.d_surfDefault = s;
                break;
            }
    }

    public FileOutput getFileOutput() {
        return d_fileOutput;
    }

    public Particles getParticles() {
        return d_particles;
    }

    public Time getTime() {
        return d_time;
    }

    public Environment getEnvironment() {
        return d_environment;
    }

    public Calculations getCalculations() {
        return d_calculations;
    }

    public RadiationTransport getRadiTransport() {
        return d_radiTransport;
    }

    public Misc getMisc() {
        return d_misc;
    }

    /**
     * Output intervals and output switches.
     */
    public static class FileOutput implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * The ten output intervals start null (unset). Their setters take a UnitDouble, so passing
         * null clears a value back to unset.
         */
        private UnitDouble d_dtBoundary, d_dtDevice, d_dtHRR, d_dtIsof, d_dtMass, d_dtParticle,
            d_dtPlot3d, d_dtProfile, d_dtRestart, d_dtSlice;
        /**
         * Starting values: CSV column limiting on, 3D smoke on, PLOT3D XYZ file off, species mass
         * file off.
         */
        private boolean d_limitCSVColumns = true;
        private boolean d_smoke3d = true;
        private boolean d_plot3dXYZ = false;
        private boolean d_speciesMass = false;
        /**
         * An Integer so that null can mean unset. Because setNumOutputFrames takes an int, a set
         * value cannot be cleared back to null through it.
         */
        private Integer d_numFrames;

        public UnitDouble getDtBoundaryFile() { return d_dtBoundary; }
        public void setDtBoundaryFile(UnitDouble dt) { d_dtBoundary = dt; }
        public UnitDouble getDtDeviceFiles() { return d_dtDevice; }
        public void setDtDeviceFiles(UnitDouble dt) { d_dtDevice = dt; }
        public UnitDouble getDtHeatReleaseRateFiles() { return d_dtHRR; }
        public void setDtHeatReleaseRateFiles(UnitDouble dt) { d_dtHRR = dt; }
        public UnitDouble getDtIsofFiles() { return d_dtIsof; }
        public void setDtIsofFiles(UnitDouble dt) { d_dtIsof = dt; }
        public UnitDouble getDtMassFiles() { return d_dtMass; }
        public void setDtMassFiles(UnitDouble dt) { d_dtMass = dt; }
        public UnitDouble getDtParticleFiles() { return d_dtParticle; }
        public void setDtParticleFiles(UnitDouble dt) { d_dtParticle = dt; }
        public UnitDouble getDtPlot3dFile() { return d_dtPlot3d; }
        public void setDtPlot3dFile(UnitDouble dt) { d_dtPlot3d = dt; }
        public UnitDouble getDtProfileDumpInterval() { return d_dtProfile; }
        public void setDtProfileDumpInterval(UnitDouble dt) { d_dtProfile = dt; }
        public UnitDouble getDtRestartFile() { return d_dtRestart; }
        public void setDtRestartFile(UnitDouble dt) { d_dtRestart = dt; }
        public UnitDouble getDtSliceFiles() { return d_dtSlice; }
        public void setDtSliceFiles(UnitDouble dt) { d_dtSlice = dt; }
        public boolean isLimitCSVColumns() { return d_limitCSVColumns; }
        public void setLimitCSVColumns(boolean b) { d_limitCSVColumns = b; }
        public boolean isVisualize3dSmoke() { return d_smoke3d; }
        public void setVisualize3dSmoke(boolean b) { d_smoke3d = b; }
        public boolean isWritePlot3dXYZFile() { return d_plot3dXYZ; }
        public void setWritePlot3dXYZFile(boolean b) { d_plot3dXYZ = b; }
        public boolean isWriteSpeciesMassFile() { return d_speciesMass; }
        public void setWriteSpeciesMassFile(boolean b) { d_speciesMass = b; }
        public Integer getNumOutputFrames() { return d_numFrames; }
        public void setNumOutputFrames(int n) { d_numFrames = n; }
    }

    /**
     * Particle limits and the porous floor switch.
     */
    public static class Particles implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Null until set. As with the frame count, the int setter can set this but not clear it.
         */
        private Integer d_maxPerMesh;
        private boolean d_porousFloor = true;

        public Integer getMaxParticlesPerMesh() { return d_maxPerMesh; }
        public void setMaxParticlesPerMesh(int n) { d_maxPerMesh = n; }
        public boolean isPourousFloor() { return d_porousFloor; }
        public void setPourousFloor(boolean b) { d_porousFloor = b; }
    }

    /**
     * The initial time step and the stop time, which is always written (FDS's default is 1 s).
     */
    public static class Time implements Serializable {
        static final long serialVersionUID = 1L;

        private UnitDouble d_initTimeStep;
        /**
         * Unlike the other values, the stop time starts at 1.0 second in SI units rather than
         * null, so getStopTime returns null only after setStopTime(null).
         */
        private UnitDouble d_stopTime = new UnitDouble(1.0, SECOND);

        public UnitDouble getInitTimeStep() { return d_initTimeStep; }
        public void setInitTimeStep(UnitDouble dt) { d_initTimeStep = dt; }
        public UnitDouble getStopTime() { return d_stopTime; }
        public void setStopTime(UnitDouble t) { d_stopTime = t; }
    }

    /**
     * The ambient conditions and gravity.
     */
    public static class Environment implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Temperature, pressure and lapse rate carry units. Relative humidity is a plain Double,
         * null until setRelHumidity, which cannot clear it.
         */
        private UnitDouble d_ambTemp, d_ambPressure, d_lapseRate;
        private Double d_relHumidity;
        private UnitPoint3D d_ambVel;
        /**
         * The gravity components change only together, through setGravityAccel; passing three
         * nulls returns them all to unset.
         */
        private Variant d_gravityX, d_gravityY, d_gravityZ;

        public UnitDouble getAmbTemp() { return d_ambTemp; }
        public void setAmbTemp(UnitDouble t) { d_ambTemp = t; }
        public UnitDouble getAmbPressure() { return d_ambPressure; }
        public void setAmbPressure(UnitDouble p) { d_ambPressure = p; }
        public UnitDouble getAtmLapseRate() { return d_lapseRate; }
        public void setAtmLapseRate(UnitDouble r) { d_lapseRate = r; }
        public Double getRelHumidity() { return d_relHumidity; }
        public void setRelHumidity(double h) { d_relHumidity = h; }
        public UnitPoint3D getAmbVel() { return d_ambVel; }
        public void setAmbVel(UnitPoint3D v) { d_ambVel = v; }
        public Variant getGravityX() { return d_gravityX; }
        public Variant getGravityY() { return d_gravityY; }
        public Variant getGravityZ() { return d_gravityZ; }

        /**
         * All three components are replaced at once, so setting only X means passing the current Y
         * and Z from their getters.
         */
        public void setGravityAccel(Variant x, Variant y, Variant z) {
            d_gravityX = x;
            d_gravityY = y;
            d_gravityZ = z;
        }
    }

    /**
     * Solver settings: DNS, the CFL and VN ranges, baroclinic torque and the model constants.
     */
    public static class Calculations implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Starting values: DNS off, baroclinic torque correction on.
         */
        private boolean d_dns = false;
        private boolean d_baroclinic = true;
        /**
         * The CFL and VN bounds have no single setters; setCflRange and setVnRange fill each pair
         * together. The other three constants each have a double setter, so none of these values
         * can be cleared back to null once set.
         */
        private Double d_cflMin, d_cflMax, d_vnMin, d_vnMax, d_csmag, d_prandtl, d_schmidt;

        public boolean calcDNS() { return d_dns; }
        public void setCalcDNS(boolean b) { d_dns = b; }
        public boolean isCorrectBaroclinicTorque() { return d_baroclinic; }
        public void setCorrectBaroclinicTorque(boolean b) { d_baroclinic = b; }
        public Double getCflMin() { return d_cflMin; }
        public Double getCflMax() { return d_cflMax; }
        public Double getVnMin() { return d_vnMin; }
        public Double getVnMax() { return d_vnMax; }
        public Double getCsmag() { return d_csmag; }
        public void setCsmag(double c) { d_csmag = c; }
        public Double getPrandtlNum() { return d_prandtl; }
        public void setPrandtlNum(double pr) { d_prandtl = pr; }
        public Double getSchmidtNum() { return d_schmidt; }
        public void setSchmidtNum(double sc) { d_schmidt = sc; }

        /**
         * Stores both bounds as given. For example, setCflRange(0.8, 1.0) makes getCflMin return
         * 0.8 and getCflMax return 1.0.
         */
        public void setCflRange(double min, double max) {
            d_cflMin = min;
            d_cflMax = max;
        }

        public void setVnRange(double min, double max) {
            d_vnMin = min;
            d_vnMax = max;
        }
    }

    /**
     * Radiation: whether it is computed, and the settings that apply when it is.
     */
    public static class RadiationTransport implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Starting values: radiation computed, non-gray gas assumption off.
         */
        private boolean d_on = true;
        private boolean d_nonGray = false;
        /**
         * The four counts are Integers, null until their int setters run, and cannot be cleared
         * back to null through those setters.
         */
        private Integer d_angleIncrement, d_numPolarAngles, d_numSolidAngles, d_timeStepInc;
        /**
         * Unit-carrying values, null until set. Their setters accept null, which clears them.
         */
        private UnitDouble d_radSourceTemp, d_absorptionCoef, d_pathLen;
        /**
         * A plain number without units, null until setRadiativeLossFraction, whose double
         * parameter cannot restore null.
         */
        private Double d_lossFraction;

        public boolean isRadiationOn() { return d_on; }
        public void setRadiationOn(boolean b) { d_on = b; }
        public boolean isNonGrayGasAssumption() { return d_nonGray; }
        public void setNonGrayGasAssumption(boolean b) { d_nonGray = b; }
        public Integer getAngleIncrement() { return d_angleIncrement; }
        public void setAngleIncrement(int n) { d_angleIncrement = n; }
        public Integer getNumPolarAngles() { return d_numPolarAngles; }
        public void setNumPolarAngles(int n) { d_numPolarAngles = n; }
        public Integer getNumSolidAngles() { return d_numSolidAngles; }
        public void setNumSolidAngles(int n) { d_numSolidAngles = n; }
        public Integer getTimeStepInc() { return d_timeStepInc; }
        public void setTimeStepInc(int n) { d_timeStepInc = n; }
        public UnitDouble getAssumedRadSourceTemp() { return d_radSourceTemp; }
        public void setAssumedRadSourceTemp(UnitDouble t) { d_radSourceTemp = t; }
        public UnitDouble getConstAbsorptionCoef() { return d_absorptionCoef; }
        public void setConstAbsorptionCoef(UnitDouble k) { d_absorptionCoef = k; }
        public UnitDouble getRadCalcPathLen() { return d_pathLen; }
        public void setRadCalcPathLen(UnitDouble l) { d_pathLen = l; }
        public Double getRadiativeLossFraction() { return d_lossFraction; }
        public void setRadiativeLossFraction(double f) { d_lossFraction = f; }
    }

    /**
     * The default surface (null for none) and the texture origin.
     */
    public static class Misc implements Serializable {
        static final long serialVersionUID = 1L;

        /**
         * Holds the Surface object itself, not its name, so a rename in the surface manager shows
         * here. Removing that surface from the manager leaves this reference unchanged until
         * setSurfDefault is called.
         */
        private Surface d_surfDefault;
        /**
         * Null until set, meaning no texture origin is given.
         */
        private UnitPoint3D d_textureOrigin;

        public Surface getSurfDefault() { return d_surfDefault; }
        public void setSurfDefault(Surface s) { d_surfDefault = s; }
        public UnitPoint3D getTextureOrigin() { return d_textureOrigin; }
        public void setTextureOrigin(UnitPoint3D p) { d_textureOrigin = p; }
    }
}
