package eltabex;

/**
 * The preferences that the program remembers, each under its key.
 */
public enum PyroPrefs {
    /**
     * The key is what the user's preferences store; renaming one loses the values users have
     * saved.
     */
    LastRampDlgSizeX("LastRampDlgSizeX"),
    LastRampDlgSizeY("LastRampDlgSizeY");

    /** The preference key. */
    public final String key;

    private PyroPrefs(String key) {
        this.key = key;
    }
}
