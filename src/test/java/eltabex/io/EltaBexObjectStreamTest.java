package eltabex.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class EltaBexObjectStreamTest {

    @Test
    public void headerIsWrittenThenObjectsAndReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (EltaBexObjectOutputStream out = new EltaBexObjectOutputStream(bytes)) {
            out.writeObject(Arrays.asList("a", "b"));
        }
        EltaBexObjectInputStream in = new EltaBexObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(Arrays.asList("a", "b"), in.readObject());
    }

    @Test(expected = IOException.class)
    public void anotherFormatIsRefused() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject("not a header");
        }
        new EltaBexObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
