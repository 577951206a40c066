// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.gui;

/**
 * An object that belongs to a domain (a model); the domain is null while it is not attached.
 */
public interface IDomainObject<T> {
    public T getDomain();
}
