// Small replacement for the outside thunderheadeng library (not served by any registry): only the
// members this program calls, written from its callers.
package thunderheadeng.util;

import java.util.HashMap;
import java.util.Map;

public class PropertySet implements IPropertySet {
    private final Map<Prop<?>, Object> d_values = new HashMap<Prop<?>, Object>();

    @Override
    public <T> void set(Prop<T> prop, T value) {
        d_values.put(prop, value);
    }

    public <T> void remove(Prop<T> prop) {
        d_values.remove(prop);
    }

    public <T> Object get(Prop<T> prop) {
        return d_values.get(prop);
    }
}
