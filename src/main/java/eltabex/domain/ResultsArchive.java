/*
 * Keeps name-keyed records of archived simulation results, together with the strategies that move
 * results into and out of an archive directory. Each strategy implements IMethod: Directory moves
 * or copies the results folder to archiveDir/name, while the two ZIP variants write or unpack
 * archiveDir/name.zip and can delete the source afterwards. Each strategy has a shared instance in
 * a static constant, and readResolve maps deserialized instances back to it so that a record's
 * method can be compared by identity. Adding or deleting a record fires changedEvt, and
 * getActiveArchives keeps only records whose archive still exists on disk.
 */
package eltabex.domain;

import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eltabex.Intl;
import eltabex.io.IOUtil;

/**
 * Tracks previous results archives associated with a model.
 */
public class ResultsArchive extends APyroObject {

    final static long serialVersionUID = 1L;


    public final static Directory DIRECTORY = new Directory();
    public final static Compressed COMPRESSED = new Compressed();
    public final static Uncompressed UNCOMPRESSED = new Uncompressed();

    /**
     * Lists the three shared instances in the order directory, uncompressed, compressed; the list
     * from Arrays.asList cannot grow or shrink.
     */
    public static final List<IMethod> ALL_METHODS =
            Arrays.asList(new ResultsArchive.IMethod[] {
                    DIRECTORY,
                    UNCOMPRESSED,
                    COMPRESSED,
            });


    public static interface IMethod extends Serializable {
        /**
         * arg carries strategy-specific options: Compressed expects CompressedOptions, and the
         * other strategies ignore it.
         */
        public void archive(File sourceDir, File targetDir, String name,
                            boolean copyInsteadOfMove, Object arg) throws IOException;

        public void restore(File archiveDir, String name,
                            File targetDir, boolean copyInsteadOfMove) throws IOException;

        /**
         * Checks for the archive in the form this strategy writes: a directory for Directory, and
         * a regular .zip file for the ZIP variants.
         */
        public boolean exists(File archiveDir, String name);

        @Override
        public String toString();
    }


    public static class Directory implements IMethod {

        final static long serialVersionUID = 1L;

        /**
         * Private, so the only instance is DIRECTORY.
         */
        private Directory() { }

        @Override
        public String toString() {
            return Intl.__("Store in new results directory");
        }

        @Override
        public void archive(File sourceResultsDir, File archiveDir, String name,
                            boolean copyInsteadOfMove, Object arg) throws IOException {
            // The archive is a directory named after the record, inside archiveDir.
            exchange(sourceResultsDir, new File(archiveDir, name), copyInsteadOfMove);
        }

        @Override
        public void restore(File archiveDir, String name,
                            File targetResultsDir, boolean copyInsteadOfMove) throws IOException {
            exchange(new File(archiveDir, name), targetResultsDir, copyInsteadOfMove);
        }

        private void exchange(File sourceDir, File targetDir, boolean copyInsteadOfMove) throws IOException {
            // An existing target stops the transfer before anything is moved or copied.
            if (targetDir.exists())
                throw new IOException(String.format(Intl.__("%s already exists."),
                                                    targetDir.getAbsolutePath()));

            // If renameTo fails (e.g. the target is on a different
            // file system), fall back to copy and delete.
            if (!copyInsteadOfMove) {
                if (!sourceDir.renameTo(targetDir)) {
                    IOUtil.copyDir(sourceDir, targetDir);
                    // The source is deleted only after copyDir returns, so a failed copy throws
                    // before anything is deleted.
                    IOUtil.delete(sourceDir);
                }
            } else {
                IOUtil.copyDir(sourceDir, targetDir);
            }
        }

        @Override
        public boolean exists(File archiveDir, String name) {
            File dir = new File(archiveDir, name);
            return dir.exists() && dir.isDirectory();
        }

        /**
         * Replaces a deserialized copy with the shared instance, so comparisons against DIRECTORY
         * by identity still hold.
         */
        private Object readResolve() throws ObjectStreamException {
            return DIRECTORY;
        }
    }


    private static abstract class Zipped implements IMethod {

        final static long serialVersionUID = 1L;

        /**
         * Subclasses write the whole source directory into targetFile, with arg passed through
         * from archive.
         */
        protected abstract void zip(File sourceDir, File targetFile, Object arg) throws IOException;

        @Override
        public void archive(File sourceResultsDir, File archiveDir, String name,
                            boolean copyInsteadOfMove, Object arg) throws IOException {
            // Archives are stored as name.zip; for example, the name run1 gives run1.zip in
            // archiveDir.
            File targetFile = getResultFile(archiveDir, name);

            if (targetFile.exists())
                throw new IOException(String.format(Intl.__("%s already exists."),
                                                    targetFile.getAbsolutePath()));

            zip(sourceResultsDir, targetFile, arg);
            // Runs before any deletion, so if checkZippedFile throws, the source results stay in
            // place.
            IOUtil.checkZippedFile(sourceResultsDir, targetFile);
            if (!copyInsteadOfMove)
                IOUtil.delete(sourceResultsDir);
        }

        @Override
        public boolean exists(File archiveDir, String name) {
            File file = getResultFile(archiveDir, name);
            return file.exists() && file.isFile();
        }

        protected static File getResultFile(File archiveDir, String name) {
            return new File(archiveDir, name + ".zip");
        }

        @Override
        public void restore(File archiveDir, String name,
                            File targetResultsDir, boolean copyInsteadOfMove) throws IOException {
            File resultFile = getResultFile(archiveDir, name);
            // Unlike archive, restore does not test whether the target exists first; the zip is
            // deleted only after unzip and checkUnzippedFile return without throwing.
            IOUtil.unzip(resultFile, targetResultsDir);
            IOUtil.checkUnzippedFile(resultFile, targetResultsDir);
            if (!copyInsteadOfMove)
                IOUtil.delete(resultFile);
        }
    }


    /**
     * Options for Compressed; compressionLevel is handed to IOUtil.zip unchanged.
     */
    public static class CompressedOptions {

        public final int compressionLevel;

        public CompressedOptions(int compressionLevel) {
            this.compressionLevel = compressionLevel;
        }
    }


    public static class Compressed extends Zipped {

        final static long serialVersionUID = 1L;

        public Compressed() { }

        @Override
        public String toString() {
            return Intl.__("Store in compressed ZIP");
        }

        @Override
        protected void zip(File sourceDir, File targetFile, Object arg) throws IOException {
            // Any other arg type fails here when assertions are on, or otherwise at the cast with
            // a ClassCastException; a null arg passes the cast and then fails on the field access.
            assert arg instanceof CompressedOptions;
            CompressedOptions opts = (CompressedOptions)arg;
            IOUtil.zip(sourceDir, targetFile, true, opts.compressionLevel);
        }

        private Object readResolve() throws ObjectStreamException {
            return COMPRESSED;
        }
    }


    public static class Uncompressed extends Zipped {

        final static long serialVersionUID = 1L;

        public Uncompressed() { }

        @Override
        public String toString() {
            return Intl.__("Store in uncompressed ZIP");
        }

        @Override
        protected void zip(File sourceDir, File targetFile, Object arg) throws IOException {
            // Passes false and level 0 and ignores arg, so callers may pass null.
            IOUtil.zip(sourceDir, targetFile, false, 0);
        }

        private Object readResolve() throws ObjectStreamException {
            return UNCOMPRESSED;
        }
    }


    /**
     * Ties an archive name to the strategy that wrote it, so exists and restore look for the
     * matching format.
     */
    public static class Record implements Serializable {

        final static long serialVersionUID = 1L;

        /**
         * This will be the results directory name of the simulation.
         */
        public final String name;

        public final IMethod method;
        public final long dateCreated;



        public Record(String name, IMethod method, long dateCreated) {
            this.name = name;
            this.method = method;
            this.dateCreated = dateCreated;
        }
    }


    /**
     * Keyed by Record.name, so there is at most one record per name, and adding a record with an
     * existing name replaces the old one.
     */
    private final Map<String, Record> d_records;


    public ResultsArchive() {
        d_records = new HashMap<String, Record>();
    }

    public void addArchive(Record record) {
        d_records.put(record.name, record);
        // Fires even when the record replaced an existing one.
        changedEvt();
    }

    public void deleteArchive(Record record) {
        // Records are keyed by name
        if (record != null)
            d_records.remove(record.name);
        // Fires even when record is null or was never stored.
        changedEvt();
    }

    public Collection<Record> getAllRecords() {
        // Returns the map's live values view, which reflects later additions and removals and has
        // no defined order.
        return d_records.values();
    }

    /**
     * Filters by what is on disk now: a record whose directory or zip was removed is left out of
     * the result but stays in the map.
     */
    public List<Record> getActiveArchives(File archiveDir) {
        List<Record> ret = new ArrayList<Record>(d_records.size());
        for (Record record : d_records.values())
            if (record.method.exists(archiveDir, record.name))
                ret.add(record);
        return ret;
    }

}
