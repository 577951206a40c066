/*
 * Java object serialization stream that writes a fixed EltaBex header on construction and forwards
 * property set, get and remove calls to its own PropertySet.
 */
package eltabex.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import thunderheadeng.util.IPropertySet;
import thunderheadeng.util.PropertySet;

/**
 * An ObjectOutputStream subclass used to add header information to EltaBex streams
 */
public class EltaBexObjectOutputStream extends ObjectOutputStream implements IPropertySet
{
    private final PropertySet d_props = new PropertySet();

    public EltaBexObjectOutputStream(final OutputStream out) throws IOException
    {
        super(out);

        // The header goes out as format code, then an int, then a string object, right after the
        // standard stream header; a reader must consume them in that order.
        write(EltaBexObjectInputStream.FORMAT_CODE);
        writeInt(11);
        writeObject("2014.1.0331");
    }

    @Override
    public <T> void set(Prop<T> prop, T value) {
        d_props.set(prop, value);
    }

    public <T> void remove(Prop<T> prop) {
        d_props.remove(prop);
    }

    public <T> T get(Prop<T> prop) {
        return (T) d_props.get(prop);
    }
}
