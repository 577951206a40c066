/*
 * Checks how NameGenerator hands out names made of a prefix and a counter, skips registered names,
 * and turns a wanted name into a free one. It also checks that clones and serialized copies keep
 * registries apart from the original.
 */
package eltabex.domain;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class NameGeneratorTest {

    @Test
    public void nextNameSkipsRegisteredNames() {
        NameGenerator gen = new NameGenerator("SURF");
        assertEquals("SURF01", gen.generateName());
        gen.registerNames(Arrays.asList("SURF01", "SURF02"));
        // Generating a name does not register it, so SURF03 is offered again on the next line.
        assertEquals("SURF03", gen.generateName());
        assertEquals(Arrays.asList("SURF03", "SURF04"), gen.generateNames(2));
        gen.registerName("SURF04");
        gen.updateRegisteredName("SURF04", "WALL");
        assertTrue(gen.isRegistered("WALL"));
        // Renaming the registered SURF04 to WALL frees SURF04, so the same two names come back.
        assertEquals(Arrays.asList("SURF03", "SURF04"), gen.generateNames(2));
        gen.unregisterName("SURF02");
        assertEquals("SURF02", gen.generateValidName("SURF02"));
    }

    @Test
    public void validNameFromWantedName() {
        NameGenerator gen = new NameGenerator("SURF");
        gen.registerName("WALL");
        assertEquals("FLOOR", gen.generateValidName("FLOOR"));
        // A taken wanted name gets a two-digit suffix.
        assertEquals("WALL01", gen.generateValidName("WALL"));
        gen.registerName("WALL01");
        // A taken name that already ends in a number, as WALL01 does, gives WALL02 rather than a
        // longer name.
        assertEquals("WALL02", gen.generateValidName("WALL01"));
        assertEquals("SURF01", gen.generateValidName(""));
    }

    @Test
    public void duplicatesAllowedTrackNothing() {
        // With duplicates allowed, a registered name is still generated and a wanted name repeats
        // unchanged; the 3 gives three-digit counters such as OBST001.
        NameGenerator gen = new NameGenerator("OBST", 3, true);
        gen.registerName("OBST001");
        assertEquals("OBST001", gen.generateName());
        assertEquals(Arrays.asList("A", "A"), gen.generateValidNames(2, "A", null));
    }

    @Test
    public void cloneAndSerializationKeepTheirOwnNames() throws Exception {
        NameGenerator gen = new NameGenerator("SURF");
        gen.registerName("SURF01");
        NameGenerator copy = gen.clone();
        copy.registerName("SURF02");
        assertFalse(gen.isRegistered("SURF02"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(gen);
        }
        NameGenerator read = (NameGenerator)new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The registry does not survive serialization, yet the read generator's next name is
        // SURF02, not SURF01.
        assertFalse(read.isRegistered("SURF01"));
        assertEquals("SURF02", read.generateName());
    }
}
