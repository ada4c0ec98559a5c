package com.privivio.sitaware.framework.utilityjse.io;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.lang3.StringUtils;

public class FileTools {

    /**
     * Returns usable bytes on disk/volume where 'path' is.
     *
     * @param path
     * @return free bytes on disk where 'path' is.
     */
    public static long getUsableSpace(String path) {

        File tempFile = new File(path);
        long usableSpace = tempFile.getUsableSpace();
        // File.getUsableSpace returns 0 for a path that does not exist yet, so the query walks up
        // to the nearest existing ancestor. Example: "/data/new/sub" not created falls back to
        // "/data/new", then "/data". With no parent left the result is 0.
        if (usableSpace == 0) {
            Path parent = Paths.get(path).getParent();
            return parent == null ? 0 : getUsableSpace(parent.toString());
        }
        return usableSpace;
    }

    /**
     * Attempts to delete a path.
     * Ignores failure to delete the path.
     * Does 'null-checks'.
     *
     * @param path
     */
    public static void deletePath(Path path) {
        if (path != null) {
            com.privivio.sitaware.framework.utility.io.FileTools.delete(path.toString());
        }
    }

    /**
     * Returns the total size of the given folder scanning is done recursively.
     *
     * @param path Folder to get size for.
     */
    public static long getDirSize(Path path) throws IOException {
        final AtomicLong size = new AtomicLong(0);
        Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                // Only regular file sizes are summed; directories themselves add nothing. Symbolic
                // links are not followed by the default walk.
                size.addAndGet(attrs.size());
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) {
                // Skip files we can't stat
                return FileVisitResult.CONTINUE;
            }
        });

        return size.get();
    }

    /**
     * Copies a nested directory structure
     *
     * @param sPath Source path (needs to exist..)
     * @param tPath Target path (will be created if it doesn't exist)
     */
    public static void copyFolder(Path sPath, Path tPath) throws IOException {
        // Both sides are normalized so relativize produces matching relative paths.
        final Path sourcePath = sPath.normalize();
        final Path targetPath = tPath.normalize();
        if (!sourcePath.toFile().exists()) {
            throw new FileNotFoundException("Could not find " + sourcePath);
        }
        Files.walkFileTree(sourcePath, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                    throws IOException {

                // Runs before a directory's files are visited, so every target parent exists
                // before copying. Empty directories are reproduced too.
                Files.createDirectories(targetPath.resolve(sourcePath.relativize(dir)));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                    throws IOException {

                // Existing target files are overwritten. Target files missing from the source are
                // left in place.
                Files.copy(file, targetPath.resolve(sourcePath.relativize(file)),
                        StandardCopyOption.REPLACE_EXISTING);

                return FileVisitResult.CONTINUE;
            }
        });
    }


    /**
     * Puts a folder (directory) and its contents into a zip file.
     *
     * @param srcFolder folder to add to zip file
     * @param zip       zip file to add srcFolder to
     */
    public static void addFolderToZip(File srcFolder, ZipArchiveOutputStream zip) throws IOException {

        // srcFolder must be a listable directory; list() returns null otherwise. Entries are
        // relative to srcFolder, so its own name does not appear in the archive.
        if (srcFolder.list().length > 0) {
            for (String fileName : srcFolder.list()) {

                String filePath = srcFolder.getPath() + File.separator + fileName;
                if (new File(filePath).isDirectory()) {
                    //noinspection SpellCheckingInspection
                    addFolderContentToZip("", filePath, zip);
                } else {
                    addFileToZip("", filePath, zip, false);
                }
            }
        }
    }

    /**
     * Returns normalized path.
     * Supports path with backslash and subsequent backslashes as component separators.
     *
     * @param path The path to normalize
     * @return {@code null} if input path was {@code null}, else normalized path.
     */
    public static String normalizePath(String path) {
        // Example: "a\\b\c\..\d" becomes "a/b/c/../d", then normalizes to "a/b/d" with the
        // platform separator.
        return path != null ? Paths.get(replaceSubsequentBackslashesWithSingleForwardSlash(path)).normalize().toString() : null;
    }

    /**
     * Replaces subsequent backslashes with single forward slash.
     *
     * @param path The path to manipulate
     * @return {@code null} if input path was {@code null}, else manipulated path.
     */
    public static String replaceSubsequentBackslashesWithSingleForwardSlash(String path) {
        // replace subsequent backslashes '\' with single forward slash '/'
        // this is necessary for Paths.get..., which will only replace single characters (eg '\' --> '/')
        // and so a path like c:\\foo will be translated into c://foo - backslashes as name seprators will not work.
        return path != null ? path.replaceAll("\\\\+", "/") : null;
    }

    private static void addFileToZip(String path, String srcFile, ZipArchiveOutputStream zip,
                                     Boolean isEmptyFolder) throws IOException {
        File folder = new File(srcFile);
        if (isEmptyFolder) {
            // A trailing "/" marks the entry as a directory.
            zip.putArchiveEntry(new ZipArchiveEntry(getPath(path, folder) + "/"));
            zip.closeArchiveEntry();
        } else {
            if (folder.isDirectory()) {
                //noinspection SpellCheckingInspection
                addFolderContentToZip(path, srcFile, zip);
            } else {
                ZipArchiveEntry entry = new ZipArchiveEntry(getPath(path, folder));
                entry.setSize(new File(srcFile).length());
                byte[] buf = new byte[1024];
                int read;
                try (FileInputStream in = new FileInputStream(srcFile)) {
                    zip.putArchiveEntry(entry);
                    while ((read = in.read(buf)) > 0) {
                        zip.write(buf, 0, read);
                    }
                }
                zip.closeArchiveEntry();
            }
        }
    }

    private static void addFolderContentToZip(String path, String srcFolder, ZipArchiveOutputStream zip) throws IOException {
        File folder = new File(srcFolder);
        // An empty folder gets an explicit directory entry, since otherwise only files create
        // entries and it would be absent from the archive.
        if (folder.list().length == 0) {
            addFileToZip(path, srcFolder, zip, true);
        } else {
            for (String fileName : folder.list()) {
                // The prefix grows by one folder name per level, e.g. "" then "maps" then
                // "maps/x.txt".
                addFileToZip(getPath(path, folder), srcFolder + File.separator + fileName, zip, false);
            }
        }
    }

    /**
     * Creates a relative path
     *
     * @param path
     * @param file
     * @return relative path
     */
    protected static String getPath(String path, File file) {

        // Entry names are joined with the platform separator from Paths.get.
        return file == null || StringUtils.isEmpty(file.getPath()) ? "" : Paths.get(path, file.getName()).toString();
    }


    /**
     * Detects the encoding of the given {@link InputStream}
     *
     * @param fileInput
     * @param defaultCharset - returned if {@link CharsetDetector} cannot detect the encoding
     * return defaultCharset is returned if the encoding cant be detected
     * or if an exception happens (file not found etc)
     */
    public static Charset detectCharset(InputStream fileInput, Charset defaultCharset) {
        Charset result;
        try {
            byte[] firstMb = readFirstMb(fileInput);

            result = detectCharset(firstMb);
            // null means no match or confidence too low.
            return result == null ? defaultCharset : result;
        } catch (Exception ignore) {
            return defaultCharset;
        }
    }

    /**
     * Detects the encoding of the given file based on the first MB
     *
     * @param file
     * @param defaultCharset - returned if {@link CharsetDetector} cannot detect the encoding
     * return defaultCharset is returned if the encoding cant be detected
     * or if an exception happens (file not found etc)
     */
    public static Charset detectCharset(File file, Charset defaultCharset) {
        Charset result;
        // This variant opens and closes the file itself. The InputStream variant leaves closing to
        // the caller and consumes up to 1 MB of it.
        try (InputStream inputStream = new FileInputStream(file)) {

            byte[] firstMb = readFirstMb(inputStream);

            result = detectCharset(firstMb);
            return result == null ? defaultCharset : result;
        } catch (Exception ignore) {
            return defaultCharset;
        }
    }

    private static Charset detectCharset(byte[] initFile) {
        CharsetDetector charsetDetector = new CharsetDetector();

        // Empty input yields null, so callers fall back to the default.
        if (initFile.length == 0) {
            return null;
        }

        charsetDetector.setText(initFile);
        CharsetMatch match = charsetDetector.detect();
        // ICU confidence ranges from 0 to 100; matches below 50 are discarded.
        if (match.getConfidence() < 50) {
            return null;
        }

        // An unsupported name makes forName throw; callers catch this and return the default.
        return Charset.forName(match.getName());
    }

    private static byte[] readFirstMb(InputStream inputStream) throws IOException {
        // read 1mb
        final byte[] fileHead = new byte[1024 * 1024];
        // A single read may return fewer bytes than are available, so detection can see less than
        // the first MB.
        int bytesRead = inputStream.read(fileHead);
        if (bytesRead <= 0) {
            return new byte[0];
        } else {
            return Arrays.copyOfRange(fileHead, 0, bytesRead);
        }
    }
}
