/*
 * Exercises every ResultsArchive method on a small results folder. Archiving moves or copies the
 * folder under a name, and restoring brings it back into a folder. The fourth argument of archive
 * chooses copying over moving, and the fourth argument of restore chooses keeping the archive
 * afterwards. The archive record list tells recorded archives apart from those whose files exist.
 * Model events are checked once an archive is attached to a model.
 */
package eltabex.domain;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eltabex.EltaBex;
import eltabex.PyroMod;

public class ResultsArchiveTest {

    @Rule
    public TemporaryFolder d_tmp = new TemporaryFolder();

    /**
     * Makes a fresh folder on each call, with a nested file so that a restore must rebuild
     * subfolders; a moving archive deletes it, so each method needs its own.
     */
    private File results() throws IOException {
        File dir = d_tmp.newFolder();
        Files.writeString(new File(dir, "run.smv").toPath(), "smokeview");
        new File(dir, "sub").mkdir();
        Files.writeString(new File(dir, "sub/run_devc.csv").toPath(), "1,2,3");
        return dir;
    }

    private static void assertResults(File dir) throws IOException {
        assertEquals("smokeview", Files.readString(new File(dir, "run.smv").toPath()));
        assertEquals("1,2,3", Files.readString(new File(dir, "sub/run_devc.csv").toPath()));
    }

    @Test
    public void archiveRestoreAndListArchives() throws IOException {
        File archives = d_tmp.newFolder();
        ResultsArchive.CompressedOptions opts = new ResultsArchive.CompressedOptions(9);
        ResultsArchive ra = new ResultsArchive();
        for (ResultsArchive.IMethod m : ResultsArchive.ALL_METHODS) {
            File src = results();
            // The class name keeps each method's archive apart within the one archive folder.
            String name = m.getClass().getSimpleName();
            try {
                m.archive(new File(archives, "missing"), archives, name, false, opts);
                fail("archived a missing folder");
            } catch (IOException expected) {
            }
            // The failed archive left nothing under the name, so it can be made now.
            m.archive(src, archives, name, false, opts);
            // Archiving with false moves the results away, leaving no source folder.
            assertFalse(src.exists());
            assertTrue(m.exists(archives, name));
            ra.addArchive(new ResultsArchive.Record(name, m, 0));

            File restored = new File(d_tmp.getRoot(), "restored" + name);
            // Restoring with true keeps the archive, as the assert below checks.
            m.restore(archives, name, restored, true);
            assertResults(restored);
            assertTrue(m.exists(archives, name));
        }
        ra.addArchive(new ResultsArchive.Record("gone", ResultsArchive.COMPRESSED, 0));
        // There are four records but only three are active: the "gone" record names a compressed
        // archive that was never made, while each method in ALL_METHODS made one.
        assertEquals(4, ra.getAllRecords().size());
        assertEquals(3, ra.getActiveArchives(archives).size());
    }

    @Test
    public void copyKeepsSourceAndExistingTargetIsRefused() throws IOException {
        File archives = d_tmp.newFolder();
        File src = results();
        ResultsArchive.DIRECTORY.archive(src, archives, "a", true, null);
        assertResults(src);
        assertResults(new File(archives, "a"));
        ResultsArchive.UNCOMPRESSED.archive(src, archives, "b", true, null);
        // Archiving again under a name that is already taken fails for both methods and leaves the
        // source untouched.
        for (ResultsArchive.IMethod m : new ResultsArchive.IMethod[] {
                ResultsArchive.DIRECTORY, ResultsArchive.UNCOMPRESSED }) {
            try {
                m.archive(src, archives, m == ResultsArchive.DIRECTORY ? "a" : "b", true, null);
                fail("overwrote an archive");
            } catch (IOException expected) {
            }
        }
        assertResults(src);
    }

    @Test
    public void restoreThatDoesNotMatchKeepsTheArchive() throws IOException {
        File archives = d_tmp.newFolder();
        ResultsArchive.COMPRESSED.archive(results(), archives, "r", false,
                new ResultsArchive.CompressedOptions(1));
        File target = d_tmp.newFolder();
        Files.writeString(new File(target, "old.txt").toPath(), "x");
        try {
            // The target already holds old.txt, so restoring there fails and the archive stays.
            ResultsArchive.COMPRESSED.restore(archives, "r", target, false);
            fail("restored over other files");
        } catch (IOException expected) {
        }
        assertTrue(ResultsArchive.COMPRESSED.exists(archives, "r"));
        File fresh = new File(d_tmp.getRoot(), "fresh");
        // Restoring into a new folder succeeds, and with false the archive is removed afterwards.
        ResultsArchive.COMPRESSED.restore(archives, "r", fresh, false);
        assertResults(fresh);
        assertFalse(ResultsArchive.COMPRESSED.exists(archives, "r"));
    }

    @Test
    public void changesReachTheModelObservers() {
        PyroMod mod = new EltaBex().getMediator();
        ResultsArchive ra = new ResultsArchive();
        final List<Object> seen = new ArrayList<Object>();
        mod.getEvents().addObserver(e -> seen.addAll(e.getAffectedChannels(ResultsArchive.class)));
        // The archive is attached to the model before any change; the add and the null delete
        // together then give two entries.
        ra.setDomain(mod, null);
        ra.addArchive(new ResultsArchive.Record("r", ResultsArchive.DIRECTORY, 0));
        ra.deleteArchive(null);
        assertEquals(2, seen.size());
    }
}
