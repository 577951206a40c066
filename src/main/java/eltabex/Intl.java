package eltabex;

/**
 * Localization of the texts the program shows.
 */
public class Intl {

    /**
     * Returns the localized text; the program ships its English texts only, so the text itself.
     */
    public static String __(String text) {
        // Callers pass the finished English text, which comes back unchanged.
        return text;
    }
}
