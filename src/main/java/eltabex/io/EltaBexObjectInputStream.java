package eltabex.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * Reads the header that EltaBexObjectOutputStream writes: the format code, an int and the version
 * string; a stream with another format code is refused.
 */
public class EltaBexObjectInputStream extends ObjectInputStream {

    public static final int FORMAT_CODE = 0xEB;

    private final int d_formatVersion;
    private final String d_version;

    public EltaBexObjectInputStream(InputStream in) throws IOException {
        super(in);
        if (readUnsignedByte() != FORMAT_CODE)
            throw new StreamCorruptedException("Not an EltaBex stream");
        d_formatVersion = readInt();
        try {
            d_version = (String)readObject();
        } catch (ClassNotFoundException e) {
            throw new StreamCorruptedException(e.getMessage());
        }
    }

    public int getFormatVersion() {
        return d_formatVersion;
    }

    public String getVersion() {
        return d_version;
    }
}
