package eltabex.domain.quantity;

import eltabex.Intl;

/**
 * Velocity sign determines whether or not a magnitude can be negative - magnitude has no sign, so the
 * sign is a function of U, V or W or is always positive.
 */
public enum VelocitySign {
    /**
     * Enum order and names are part of the values used elsewhere; only toString is localized.
     */
    ALWAYS_POSITIVE, MATCH_U, MATCH_V, MATCH_W;

    @Override
    public String toString() {
        switch (this) {
        case ALWAYS_POSITIVE:
            return Intl.__("Always Positive");
        case MATCH_U:
            return Intl.__("Match U");
        case MATCH_V:
            return Intl.__("Match V");
        case MATCH_W:
            return Intl.__("Match W");
        default:
            // Unreachable for the four constants listed above.
            return "";
        }
    }
}
