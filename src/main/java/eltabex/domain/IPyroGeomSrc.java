package eltabex.domain;

import thunderheadeng.scene3d.geom.DisplayGeom;
import thunderheadeng.scene3d.geom.IDisplayProps;

/**
 * A model object that is drawn: it hands the 3D view its geometry with display properties.
 */
public interface IPyroGeomSrc extends IPyroObject {

    public DisplayGeom getDisplayGeom(IDisplayProps props);
}
