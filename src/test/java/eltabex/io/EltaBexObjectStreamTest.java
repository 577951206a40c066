/*
 * Checks that EltaBexObjectOutputStream writes a header before the objects: a format code byte, an
 * int and a string, which a plain ObjectInputStream reads back in that order before the written
 * list.
 */
package eltabex.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;

import org.junit.Test;

public class EltaBexObjectStreamTest {

    @Test
    public void headerComesBeforeTheObjects() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes buffered data, so the bytes are complete before they are
        // read.
        try (EltaBexObjectOutputStream out = new EltaBexObjectOutputStream(bytes)) {
            out.writeObject(Arrays.asList("a", "b"));
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(EltaBexObjectInputStream.FORMAT_CODE, in.readUnsignedByte());
        assertEquals(11, in.readInt());
        assertEquals("2014.1.0331", in.readObject());
        assertEquals(Arrays.asList("a", "b"), in.readObject());
    }
}
