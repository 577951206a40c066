package eltabex.domain.boundcond.surf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eltabex.domain.boundcond.mat.Material;

/**
 * The layers of a surface, from the exposed side inwards.
 */
public class SurfComposition implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * getLayers returns this list itself, so callers add and edit layers in place, exposed side
     * first.
     */
    private final List<SurfLayer> d_layers = new ArrayList<SurfLayer>();

    public List<SurfLayer> getLayers() {
        return d_layers;
    }

    /**
     * A layer: its thickness in metres and the materials it is made of.
     */
    public static class SurfLayer implements Serializable {

        static final long serialVersionUID = 1L;

        /**
         * Not final, unlike the components list, so an existing layer's thickness can be changed.
         */
        public double d_thickness;
        /**
         * The list is fixed per layer, but its entries can be added and removed.
         */
        public final List<SurfComponent> d_components = new ArrayList<SurfComponent>();

        public SurfLayer(double thickness) {
            d_thickness = thickness;
        }

        /**
         * A material of a layer with its mass fraction.
         */
        public static class SurfComponent implements Serializable {

            static final long serialVersionUID = 1L;

            public final double d_massFraction;
            /**
             * May be a material the model lacks; ManagerDlg adds it when no model material has its
             * name.
             */
            public final Material d_material;

            public SurfComponent(double massFraction, Material material) {
                d_massFraction = massFraction;
                d_material = material;
            }
        }
    }
}
