// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer and its picking are not
// rebuilt: these types only carry the data that the program hands to them.
package thunderheadeng.scene3d.geom;

import thunderheadeng.geometry.objs.IGeom;

/**
 * A geometry with the display properties of its primitives.
 */
public class DisplayGeom {
    public final IGeom geom;
    public final IPropsSrc props;

    /** The same properties on every primitive. */
    public DisplayGeom(IGeom geom, final IPrimProps props) {
        this.geom = geom;
        this.props = i -> props;
    }
}
