package eltabex.domain.devices;

import eltabex.Intl;
import eltabex.domain.Composite;
import eltabex.domain.IPyroObject;
import eltabex.domain.NameGenerator;

/**
 * The model's devices, such as the dry pipes of sprinkler systems.
 */
public class DeviceManager extends Composite<IPyroObject> {

    static final long serialVersionUID = 1L;

    public DeviceManager() {
        // Typed as IPyroObject, so different device classes share one manager.
        super(Intl.__("Devices"), IPyroObject.class, new NameGenerator("DEVC"));
    }
}
