package eltabex.domain.dependencies;

/**
 * How strongly an object depends on another: losing a STRONG dependency affects the dependent
 * object itself, losing a WEAK one only a part of it.
 */
public enum DLink {
    WEAK, STRONG
}
