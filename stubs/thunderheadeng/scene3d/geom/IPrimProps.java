// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer and its picking are not
// rebuilt: these types only carry the data that the program hands to them.
package thunderheadeng.scene3d.geom;

import java.awt.Color;

/**
 * How a primitive is drawn: its colour and its material (null for none).
 */
public interface IPrimProps {
    public Color getColor();

    public IMaterial getMaterial();

    /** A point drawn as a dot of the given size. */
    public static class Vertex implements IPrimProps {
        public final Color color;
        public final double size;

        public Vertex(Color color, double size) {
            this.color = color;
            this.size = size;
        }

        public Color getColor() {
            return color;
        }

        public IMaterial getMaterial() {
            return null;
        }
    }

    /** A face with a colour and material, drawn on one side or on both (sides = 2). */
    public static class Face implements IPrimProps {
        public final Color color;
        public final IMaterial material;
        public final int sides;

        public Face(Color color, IMaterial material, int sides) {
            this.color = color;
            this.material = material;
            this.sides = sides;
        }

        public Color getColor() {
            return color;
        }

        public IMaterial getMaterial() {
            return material;
        }
    }
}
