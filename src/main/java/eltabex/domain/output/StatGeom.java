/*
 * Supplies geometry used only by measurement statistics. GridGeom ties a statistic's shape to a
 * grid, not to fixed coordinates: each bounds or primitive query rebuilds a box from the grid's
 * current extents, so grid edits appear with no update.
 */
package eltabex.domain.output;

import java.util.List;

import eltabex.domain.Grid;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.IGeom;
import thunderheadeng.geometry.objs.IPrimitive;

/**
 * Geometries that only statistics use.
 */
public class StatGeom {

    /**
     * The whole box of a grid, read from the grid each time it is asked for.
     */
    public static class GridGeom implements IGeom {
        static final long serialVersionUID = 1L;

        public final Grid grid;

        public GridGeom(Grid grid) {
            this.grid = grid;
        }

        private AABoxGeom box() {
            return new AABoxGeom(grid.getMin(), grid.getMax(), 0);
        }

        public AABox getBoundingBox(AABox box) {
            return box().getBoundingBox(box);
        }

        public List<IPrimitive> getPrimitives() {
            return box().getPrimitives();
        }

        @Override
        public boolean equals(Object o) {
            // Equal only for the very same grid instance, matching the identity hash below; an
            // equal-sized different grid does not match.
            return o instanceof GridGeom && ((GridGeom)o).grid == grid;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(grid);
        }
    }
}
