package eltabex.domain.geom;

import javax.vecmath.Point3d;

import eltabex.domain.NamedPyroObject;
import eltabex.domain.boundcond.surf.Surface;

/**
 * An obstruction (an FDS OBST): a box with one surface on every face.
 */
public class Obstruction extends NamedPyroObject implements IModelObj {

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
}
