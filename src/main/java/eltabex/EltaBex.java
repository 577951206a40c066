package eltabex;

import thunderheadeng.gui.Application;

/**
 * The application: it holds the model (the mediator between the screens and the domain).
 */
public class EltaBex extends Application {

    private final PyroMod d_mediator;

    /**
     * Makes the application and its model without opening a window.
     */
    public EltaBex() {
        d_mediator = new PyroMod();
    }

    public static EltaBex getApp() {
        return (EltaBex)Application.getApp();
    }

    public PyroMod getMediator() {
        return d_mediator;
    }
}
