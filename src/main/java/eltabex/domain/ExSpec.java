package eltabex.domain;

/**
 * A species of the model. Type 0 marks one of FDS's predefined species, which the species list
 * holds implicitly; user-defined species have type 1.
 */
public class ExSpec extends NamedPyroObject {

    static final long serialVersionUID = 1L;

    public static final int PREDEFINED = 0;
    public static final int USER_DEFINED = 1;

    /**
     * Fixed at construction. Only PREDEFINED and USER_DEFINED are defined, and other values are
     * not checked.
     */
    private final int d_type;

    public ExSpec(String name) {
        this(name, USER_DEFINED);
    }

    public ExSpec(String name, int type) {
        super(name);
        d_type = type;
    }

    public int getType() {
        return d_type;
    }
}
