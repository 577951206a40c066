/*
 * Builds recursive folder operations on File.listFiles: copying, deleting, zipping and unzipping.
 * Zipping and both checks share listFiles, which maps each file's '/'-separated path relative to
 * the folder to the file. check then compares a zip's entries with that map by name and size, and
 * counts the entries to catch files the zip lacks.
 */
package eltabex.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import eltabex.Intl;

/**
 * File helpers: copying and deleting folders, and zipping a folder with checks of the result.
 */
public class IOUtil {

    public static void copyDir(File srcDir, File dstDir) throws IOException {
        File[] files = srcDir.listFiles();
        // listFiles gives null when the source is not a folder or cannot be read.
        if (files == null)
            throw new IOException(String.format(Intl.__("Unable to read %s."), srcDir));
        if (!dstDir.isDirectory() && !dstDir.mkdirs())
            throw new IOException(String.format(Intl.__("Unable to create %s."), dstDir));
        for (File f : files) {
            File dst = new File(dstDir, f.getName());
            if (f.isDirectory())
                copyDir(f, dst);
            else
                Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    /** Deletes a file, or a folder with everything in it; a link is deleted, not followed. */
    public static void delete(File file) throws IOException {
        // A symbolic link is not listed, so only the link itself is removed and not what it points
        // to.
        File[] files = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (files != null)
            for (File f : files)
                delete(f);
        // A file that does not exist is skipped without error.
        if (file.exists() && !file.delete())
            throw new IOException(String.format(Intl.__("Unable to delete %s."), file));
    }

    /**
     * Zips the folder's contents, with paths relative to it; compressed at the level (0-9) or
     * stored.
     */
    public static void zip(File srcDir, File targetZip, boolean compressed, int level) throws IOException {
        Map<String, File> files = listFiles(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(targetZip))) {
            if (compressed)
                out.setLevel(level);
            else
                out.setMethod(ZipOutputStream.STORED);
            // The map is a HashMap, so the order of the entries in the zip is unspecified.
            for (Map.Entry<String, File> e : files.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                // Each file is read whole into memory, which the stored method needs in order to
                // know its size and CRC before writing.
                byte[] data = Files.readAllBytes(e.getValue().toPath());
                // ZipOutputStream refuses a STORED entry whose size and CRC are not set before
                // putNextEntry.
                if (!compressed) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    public static void unzip(File zip, File targetDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                File f = new File(targetDir, e.getName());
                // The mkdirs result is ignored, so a folder that cannot be made shows up as a
                // failure to open the file.
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    in.transferTo(out);
                }
            }
        }
    }

    /** Throws when the zip does not hold exactly the folder's files with their sizes. */
    public static void checkZippedFile(File srcDir, File zip) throws IOException {
        check(listFiles(srcDir), zip);
    }

    /** Throws when the folder does not hold exactly the zip's files with their sizes. */
    public static void checkUnzippedFile(File zip, File dir) throws IOException {
        check(listFiles(dir), zip);
    }

    private static void check(Map<String, File> files, File zip) throws IOException {
        int count = 0;
        try (ZipFile zf = new ZipFile(zip)) {
            // count goes up once for each entry, ready for the comparison after the loop.
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ++count) {
                ZipEntry e = en.nextElement();
                File f = files.get(e.getName());
                if (f == null || f.length() != e.getSize())
                    throw new IOException(String.format(Intl.__("%s does not match %s."), zip, e.getName()));
            }
        }
        // The loop only proves that each entry is in the folder. For example, a folder with a.txt
        // and sub/b.txt and a zip holding only a.txt passes the loop, but here 1 != 2 throws.
        if (count != files.size())
            throw new IOException(String.format(Intl.__("%s does not hold every file."), zip));
    }

    /** The files under the folder, by their path relative to it with '/' separators. */
    private static Map<String, File> listFiles(File dir) throws IOException {
        Map<String, File> ret = new HashMap<String, File>();
        listFiles(dir, "", ret);
        return ret;
    }

    private static void listFiles(File dir, String prefix, Map<String, File> ret) throws IOException {
        File[] files = dir.listFiles();
        if (files == null)
            throw new IOException(String.format(Intl.__("Unable to read %s."), dir));
        for (File f : files) {
            if (f.isDirectory())
                listFiles(f, prefix + f.getName() + "/", ret);
            else
                ret.put(prefix + f.getName(), f);
        }
    }
}
