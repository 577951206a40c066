package eltabex.domain.output;

import eltabex.domain.IPyroGeomSrc;

/**
 * A statistic of a measured quantity over a point, a box, a rectangle or a grid, drawn in the
 * model's view.
 */
public interface IMeasurementStat extends IPyroGeomSrc {
}
