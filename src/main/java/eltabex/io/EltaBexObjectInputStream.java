package eltabex.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import eltabex.Intl;

/**
 * Reads past the header that EltaBexObjectOutputStream writes: the format code, an int and the
 * version string; a stream with another format code is refused.
 */
public class EltaBexObjectInputStream extends ObjectInputStream {

    public static final int FORMAT_CODE = 0xEB;

    public EltaBexObjectInputStream(InputStream in) throws IOException {
        super(in);
        // The header is read in the order it is written: the code, then the int, then the version
        // object. The code is read unsigned, so 0xEB compares as 235.
        if (readUnsignedByte() != FORMAT_CODE)
            throw new StreamCorruptedException(Intl.__("Not an EltaBex stream"));
        // The int is read and not used.
        readInt();
        try {
            // The version is read and dropped; an unknown class becomes a
            // StreamCorruptedException, so callers see only IOExceptions.
            readObject();
        } catch (ClassNotFoundException e) {
            throw new StreamCorruptedException(e.getMessage());
        }
    }
}
