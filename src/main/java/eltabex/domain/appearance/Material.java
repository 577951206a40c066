/*
 * Holds a named textured appearance: an image, wrapped once into a texture when the material is
 * built, and the width and height that one copy of the image covers. As a render material it
 * reports only that texture, on the diffuse channel; Surface takes this same texture for the faces
 * that use it.
 */
package eltabex.domain.appearance;

import eltabex.domain.NamedPyroObject;

import thunderheadeng.image.Image;
import thunderheadeng.scene3d.geom.IMaterial;
import thunderheadeng.scene3d.geom.MatAttributes;
import thunderheadeng.scene3d.geom.MatChannel;
import thunderheadeng.scene3d.geom.Texture;
import thunderheadeng.units.UnitDouble;

/**
 * The textured appearance of a surface: the texture image and the size one copy of it covers.
 */
public class Material extends NamedPyroObject implements IMaterial {

    static final long serialVersionUID = 1L;

    private final Texture d_texture;
    private final UnitDouble d_width;
    private final UnitDouble d_height;

    public Material(String name, Image image, UnitDouble width, UnitDouble height) {
        super(name);
        d_texture = new Texture(image);
        d_width = width;
        d_height = height;
    }

    public UnitDouble getWidth() {
        return d_width;
    }

    public UnitDouble getHeight() {
        return d_height;
    }

    @Override
    public MatAttributes getAttributes() {
        // Each call builds new attributes, but they always hold the one Texture created in the
        // constructor.
        MatAttributes attrs = new MatAttributes();
        attrs.setTexture(MatChannel.DIFFUSE, d_texture);
        return attrs;
    }
}
