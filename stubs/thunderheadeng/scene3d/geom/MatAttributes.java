// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers. The 3D renderer itself is not rebuilt:
// these types only carry the data that the program hands to it.
package thunderheadeng.scene3d.geom;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

/**
 * The colour and texture of a render material, per channel; null where none is set.
 */
public class MatAttributes {
    private final Map<MatChannel, Color> d_colors = new EnumMap<MatChannel, Color>(MatChannel.class);
    private final Map<MatChannel, Texture> d_textures = new EnumMap<MatChannel, Texture>(MatChannel.class);

    public Color getColor(MatChannel channel) {
        return d_colors.get(channel);
    }

    public void setColor(MatChannel channel, Color color) {
        d_colors.put(channel, color);
    }

    public Texture getTexture(MatChannel channel) {
        return d_textures.get(channel);
    }

    public void setTexture(MatChannel channel, Texture texture) {
        d_textures.put(channel, texture);
    }
}
