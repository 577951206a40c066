// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

public interface ITransformer<A, B> {
    public B transform(A object);
}
