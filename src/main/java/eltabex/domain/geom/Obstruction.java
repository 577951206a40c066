/*
 * Represents an axis-aligned box obstruction given by two corner points and the one surface on all
 * its faces. For drawing it wraps the corners in a block geometry and styles every face with that
 * surface's colour, using the surface itself as render material, so surface changes show on the
 * next draw.
 */
package eltabex.domain.geom;

import javax.vecmath.Point3d;

import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.NamedPyroObject;
import eltabex.domain.boundcond.surf.Surface;

import thunderheadeng.geometry.objs.BlockGeom;
import thunderheadeng.scene3d.geom.DisplayGeom;
import thunderheadeng.scene3d.geom.IDisplayProps;
import thunderheadeng.scene3d.geom.IPrimProps;

/**
 * An obstruction (an FDS OBST): a box with one surface on every face.
 */
public class Obstruction extends NamedPyroObject implements IModelObj, IPyroGeomSrc {

    static final long serialVersionUID = 1L;

    private final Point3d d_min;
    private final Point3d d_max;
    private Surface d_surface;

    public Obstruction(String name, Point3d min, Point3d max, Surface surface) {
        super(name);
        d_min = min;
        d_max = max;
        d_surface = surface;
    }

    public Point3d getMin() {
        return d_min;
    }

    public Point3d getMax() {
        return d_max;
    }

    public Surface getSurface() {
        return d_surface;
    }

    /**
     * The box, with the surface's colour and material on every face.
     */
    @Override
    public DisplayGeom getDisplayGeom(IDisplayProps props) {
        // The surface is read on each call, so it must not be null; the corners are the stored
        // points, not copies.
        return new DisplayGeom(new BlockGeom(d_min, d_max, 0), new IPrimProps.Face(d_surface.getColor(), d_surface, 1));
    }
}
