// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

/**
 * An error to show the user, made from the exception that caused it.
 */
public class guiExceptionError {
    private final Throwable d_cause;

    public guiExceptionError(Throwable cause) {
        d_cause = cause;
    }

    /** The exception's message, or its class name when it has none. */
    public String getMessage() {
        String msg = d_cause.getMessage();
        return msg != null ? msg : d_cause.getClass().getSimpleName();
    }
}
