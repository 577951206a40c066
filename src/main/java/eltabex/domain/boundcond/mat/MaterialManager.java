/*
 * Keeps the model's solid materials in one collection, titled with the translated "Materials" and
 * given a MATL name generator.
 */
package eltabex.domain.boundcond.mat;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.NameGenerator;

/**
 * The model's materials.
 */
public class MaterialManager extends Composite<Material> {

    static final long serialVersionUID = 1L;

    public MaterialManager() {
        super(Intl.__("Materials"), Material.class, new NameGenerator("MATL"));
    }
}
