package eltabex;

import java.util.Arrays;
import java.util.Collection;

import eltabex.domain.Composite;
import eltabex.domain.ExSpecList;
import eltabex.domain.IPyroObject;
import eltabex.domain.boundcond.mat.MaterialManager;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.geom.IModelObj;

import thunderheadeng.util.Events;

/**
 * The model: its managers, its event hub and its task manager.
 */
public class PyroMod {

    public static final String EVT_VISIBILITY_CHANGED = "VisibilityChanged";
    public static final String EVT_FILENAME_CHANGED = "FilenameChanged";
    public static final String EVT_MODEL_CHANGED = "ModelChanged";
    public static final String EVT_SELECTION_CHANGED = "SelectionChanged";
    public static final String EVT_GEOMETRY_CHANGED = "GeometryChanged";

    private final Events d_events = new Events();
    private final PyroTaskManager d_taskMgr = new PyroTaskManager();

    private final SurfaceManager d_surfaces = new SurfaceManager();
    private final MaterialManager d_materials = new MaterialManager();
    private final ExSpecList d_species = new ExSpecList();
    private final Composite<IModelObj> d_obstructions =
            new Composite<IModelObj>(Intl.__("Obstructions"), IModelObj.class);

    private IPyroObject d_selected;

    public PyroMod() {
        d_surfaces.addPredefined();
        for (IPyroObject mgr : getMembers())
            mgr.setDomain(this, null);
    }

    public Events getEvents() {
        return d_events;
    }

    public PyroTaskManager getTaskManager() {
        return d_taskMgr;
    }

    public SurfaceManager getSurfaces() {
        return d_surfaces;
    }

    public MaterialManager getMaterials() {
        return d_materials;
    }

    public ExSpecList getSpecies() {
        return d_species;
    }

    public Composite<IModelObj> getObstructions() {
        return d_obstructions;
    }

    /**
     * The managers, which hold every object of the model.
     */
    public Collection<IPyroObject> getMembers() {
        return Arrays.<IPyroObject>asList(d_surfaces, d_materials, d_species, d_obstructions);
    }

    public IPyroObject getSelected() {
        return d_selected;
    }

    public void setSelected(IPyroObject obj) {
        d_selected = obj;
        d_events.changed(this, EVT_SELECTION_CHANGED);
    }

    /**
     * Holds change events until resumeUpdates; the flag is kept for callers that ask for progress
     * display, which this model does not show.
     */
    public void pauseUpdates(boolean showProgress) {
        d_events.pause();
    }

    public void resumeUpdates() {
        d_events.resume();
    }
}
