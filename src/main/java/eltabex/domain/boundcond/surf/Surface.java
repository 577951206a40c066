package eltabex.domain.boundcond.surf;

import java.awt.Color;

import eltabex.Intl;
import eltabex.domain.NamedPyroObject;
import eltabex.domain.appearance.Material;

import thunderheadeng.scene3d.geom.IMaterial;
import thunderheadeng.scene3d.geom.MatAttributes;
import thunderheadeng.scene3d.geom.MatChannel;

/**
 * A surface (an FDS SURF): its colour, an optional textured appearance, its kind and its layers.
 * It is also the render material of the faces that use it.
 */
public class Surface extends NamedPyroObject implements IMaterial {

    static final long serialVersionUID = 1L;

    /**
     * Also the colour of the blank surface and of the predefined INERT surface.
     */
    public static final Color DEFAULT_COLOR = new Color(204, 204, 51);

    private Color d_color;
    /**
     * null means no texture; getAttributes then sets the colour alone.
     */
    private final Material d_appearance;
    private final SurfDesc d_desc;
    private final boolean d_predefined;
    /**
     * Starts with no layers, so a new surface always has a composition to read.
     */
    private SurfComposition d_composition = new SurfComposition();

    /**
     * The blank surface, which stands for no surface in choices.
     */
    public Surface() {
        // Not predefined, with no appearance and a plain SurfDesc; the name is translated.
        this(Intl.__("None"), DEFAULT_COLOR, null, new SurfDesc());
    }

    public Surface(String name, Color color, Material appearance, SurfDesc desc) {
        this(name, color, appearance, desc, false);
    }

    /**
     * Package-private, so only classes of this package, such as SurfaceManager, can mark a surface
     * predefined.
     */
    Surface(String name, Color color, Material appearance, SurfDesc desc, boolean predefined) {
        super(name);
        d_color = color;
        d_appearance = appearance;
        d_desc = desc;
        d_predefined = predefined;
    }

    public Color getColor() {
        return d_color;
    }

    public void setColor(Color color) {
        d_color = color;
        // changedEvt comes after the assignment, so listeners already read the new colour.
        changedEvt();
    }

    /** The textured appearance, or null. */
    public Material getAppearance() {
        return d_appearance;
    }

    public SurfDesc getSurfDesc() {
        return d_desc;
    }

    public boolean isPredefined() {
        return d_predefined;
    }

    public SurfComposition getComposition() {
        return d_composition;
    }

    public void setComposition(SurfComposition composition) {
        // The composition is stored as given; later edits to that object change this surface.
        d_composition = composition;
        changedEvt();
    }

    /**
     * The diffuse colour, and the appearance's texture when there is one.
     */
    @Override
    public MatAttributes getAttributes() {
        MatAttributes attrs = new MatAttributes();
        attrs.setColor(MatChannel.DIFFUSE, d_color);
        if (d_appearance != null)
            attrs.setTexture(MatChannel.DIFFUSE, d_appearance.getAttributes().getTexture(MatChannel.DIFFUSE));
        return attrs;
    }
}
