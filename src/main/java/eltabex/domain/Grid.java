package eltabex.domain;

import javax.vecmath.Point3d;

/**
 * A computational grid (an FDS MESH): the box of space that it covers.
 */
public class Grid extends NamedPyroObject {

    static final long serialVersionUID = 1L;

    private final Point3d d_min;
    private final Point3d d_max;

    public Grid(String name, Point3d min, Point3d max) {
        super(name);
        // Copied, so the caller's points stay separate. getMin and getMax return these copies, and
        // changing them changes the grid.
        d_min = new Point3d(min);
        d_max = new Point3d(max);
    }

    public Point3d getMin() {
        return d_min;
    }

    public Point3d getMax() {
        return d_max;
    }
}
