package eltabex.domain.geom;

import eltabex.domain.IPyroObject;

/**
 * An object placed in the model's space, such as an obstruction.
 */
public interface IModelObj extends IPyroObject {
}
