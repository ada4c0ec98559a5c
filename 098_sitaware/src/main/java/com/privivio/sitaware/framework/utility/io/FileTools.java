package com.privivio.sitaware.framework.utility.io;

import com.privivio.sitaware.framework.utility.ProgressIndicator;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Class with logic related to tools for file and URL handling.
 * 
 */
public class FileTools {
    /**
     * Appended to temp names so that two calls in the same nanoTime tick still get different
     * suffixes.
     */
    private static final AtomicInteger TEMP_FILE_COUNTER = new AtomicInteger();
    public static final String ZIP_PATH_DELIMITER = "/";
    /**
     * Allows letters, digits, underscore and hyphen only, at least one character, with no dot or
     * separator; "..", and "a/b" fail. \w is ASCII-only here, so non-ASCII letters fail too.
     */
    private static final Pattern legalRestGroupPattern = Pattern.compile("^[\\w-]+$");
    /**
     * One or more letters, digits, underscores or hyphens, then at most one dot and an extension
     * of letters, digits or underscores. "a.txt", "a" and "a." match; ".txt", "a.b.txt" and
     * "a.tar-gz" do not.
     */
    private static final Pattern legalFilenamePattern = Pattern.compile("^[\\w\\d-]+\\.?[\\w\\d]*$");
    /**
     * Only characters are checked: any non-empty name without \ / : * ? " < > | passes, including
     * "..".
     */
    private static final Pattern legalFilenameCharactersPattern = Pattern.compile("^[^\\\\/:*?\"<>|]+$");

    /**
     * Prevent instantiation.
     */
    private FileTools() {
    }

    /**
     * Get size of source (i.e. file or URL).
     * 
     * @param source
     *            Source to get size of.
     * @return Size of source.
     * @throws IOException
     *             upon I/O error.
     */
    public static long getSize(String source) throws IOException {
        // A source that parses as a URL is sized through its connection. Anything else, including
        // plain paths, is measured on the file system.
        try {
            URL url = new URL(source);
            URLConnection httpURLConnection = url.openConnection();
            try {
                // getContentLength returns -1 when the length is not reported.
                return httpURLConnection.getContentLength();
            } finally {
                try {
                    closeResource(httpURLConnection.getInputStream());
                } catch (IOException ignored) {
                }
                if (httpURLConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) httpURLConnection).disconnect();
                }
            }
        } catch (MalformedURLException mue) {
            return getFileSize(new File(source));
        }

    }

    /**
     * Utility to read content of a file to string.
     * 
     * @param file
     *            File to read.
     * @return String containing the data read.
     * @throws IOException
     *             upon I/O error.
     */
    public static String readFileToString(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The file length is only the starting buffer size; a file that grows while being read
            // is still read to its end. Bytes are decoded with the platform default charset.
            return new String(readBytesFromFile(fis, (int) file.length()));
        } finally {
            closeResource(fis);
        }
    }

    /**
     * Reads the whole stream into a buffer of the given initial size. If the buffer is full and more data is available,
     * the buffer size is doubled (at least BUFFER_SIZE), but it will never exceed MAX_BUFFER_SIZE. If the buffer is
     * already at MAX_BUFFER_SIZE when more room is needed, an OutOfMemoryError is thrown.
     *
     * @param source
     *            input stream to read from.
     * @param initialSize
     *            initial buffer size.
     * @throws IOException
     *             if i/o quarrels with the input stream.
     * @throws OutOfMemoryError
     *             if not enough space for the necessary buffer to hold the content of the stream.
     * @return byte[] containing the contents of the file.
     */
    private static byte[] readBytesFromFile(InputStream source, int initialSize) throws IOException {
        // Some VMs reserve header words in arrays, so requests close to Integer.MAX_VALUE can
        // fail. Growth is therefore capped 8 below it.
        final int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8;
        final int BUFFER_SIZE = 1024;
        int capacity = initialSize;
        byte[] buf = new byte[capacity];
        int nread = 0;
        int n;
        for (;;) {
            // read into buffer
            while ((n = source.read(buf, nread, capacity - nread)) > 0)
                nread += n;

            // The inner loop stops on -1 (end of stream) or on 0, which a read into zero remaining
            // room returns once the buffer is full. When full, one extra byte is read to tell end
            // of stream from more data; that byte is held in n and stored after the buffer grows.
            if (n < 0 || (n = source.read()) < 0) {// last read -1 indicates EOF
                break;
            }
            // increase buffer size since it reached the end
            if (capacity <= MAX_BUFFER_SIZE - capacity) {
                // Doubling, with 1024 as the floor so that a zero initial size still grows: 0 ->
                // 1024 -> 2048 -> 4096.
                capacity = Math.max(capacity << 1, BUFFER_SIZE);
            } else {
                // Once doubling would pass the cap, the buffer jumps to exactly MAX_BUFFER_SIZE.
                // Only a further need for room throws.
                if (capacity == MAX_BUFFER_SIZE) {
                    throw new OutOfMemoryError("Required array size too large");
                }
                capacity = MAX_BUFFER_SIZE;
            }
            buf = Arrays.copyOf(buf, capacity);
            // Store the probe byte read above before the next bulk read continues after it.
            buf[nread++] = (byte) n;
        }
        // Trim to the bytes actually read. Example: initial size 0 and a 1500-byte stream grow the
        // buffer to 1024, then 2048, and a 1500-byte copy is returned. If the initial size matches
        // the stream exactly, the buffer is returned as is.
        return (capacity == nread) ? buf : Arrays.copyOf(buf, nread);
    }

    /**
     * Returns the size of a file, or the summed size of all files below a directory. Fails if any
     * entry on the way is unreadable or is neither a file nor a directory.
     */
    private static long getFileSize(File file) throws IOException {
        if (!file.canRead()) {
            throw new IOException("Cant read " + file.getAbsolutePath());
        }
        if (file.isFile()) {
            return file.length();
        }
        if (file.isDirectory()) {
            long l = 0;
            for (String folderEntry : file.list()) {
                l += getFileSize(new File(file.getAbsolutePath() + File.separator + folderEntry));
            }
            return l;
        }
        throw new IOException("Neither file nor dir " + file.getAbsolutePath());
    }

    /**
     * Copies files and directories. Imagine your linux file copy behaviour when you want to copy file or directory.
     * <p>
     * If parameter source ends with '\' or '/' contents under directory is copied (but the directory is not). If
     * parameter source and target is a single filenames the source is copied to target. If parameter source is single
     * file and target is directory the source file is copied to target directory. If parameter source is directory and
     * target is existing file an IOException is thrown. If parameter source is directory and target is an existing or
     * non existing directory the source is copied to target directory. See example below.
     * <p>
     * <ul>
     * <li>A/B/*01.txt</li>
     * <li>A/B/C/*02.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B&quot;,&quot;X&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>X/B/*01.txt</li>
     * <li>X/B/C/*01.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B&quot;, &quot;X&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>X/*01.txt</li>
     * <li>X/C/*01.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B/*01.txt&quot;,&quot;C/D/*01.txt&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>C/D/*01.txt</li>
     * </ul>
     * 
     * @param source
     *            Source to copy from (i.e file or url).
     * @param targetDir
     *            Target of copy.
     * @param pi
     *            Progress indicator.
     * @throws IOException
     *             upon I/O error.
     * @throws CancelledException
     *             if copy is cancelled with progress indicator.
     */
    public static void copy(String source, String targetDir, ProgressIndicator pi) throws IOException,
            CancelledException {
        copy(source, targetDir, null, pi);
    }

    /**
     * Copies files and directories. Imagine your linux file copy behaviour when you want to copy file or directory.
     * <p>
     * If parameter source ends with '\' or '/' contents under directory is copied (but the directory is not). If
     * parameter source and target is a single filenames the source is copied to target. If parameter source is single
     * file and target is directory the source file is copied to target directory. If parameter source is directory and
     * target is existing file an IOException is thrown. If parameter source is directory and target is an existing or
     * non existing directory the source is copied to target directory. See example below.
     * <p>
     * <ul>
     * <li>A/B/*01.txt</li>
     * <li>A/B/C/*02.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B&quot;,&quot;X&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>X/B/*01.txt</li>
     * <li>X/B/C/*01.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B&quot;, &quot;X&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>X/*01.txt</li>
     * <li>X/C/*01.txt</li>
     * </ul>
     * <p>
     * With following command: <blockquote>
     * 
     * <pre>
     * copy(&quot;A/B/*01.txt&quot;,&quot;C/D/*01.txt&quot;);
     * </pre>
     * 
     * </blockquote> Will result in following:
     * <ul>
     * <li>C/D/*01.txt</li>
     * </ul>
     * 
     * @param source
     *            Source to copy from (i.e file or url).
     * @param targetDir
     *            Target of copy.
     * @param acceptFilter
     *            Filter specifying criteria for files to copy or null.
     * @param pi
     *            Progress indicator.
     * @throws IOException
     *             upon I/O error.
     * @throws CancelledException
     *             if copy is cancelled with progress indicator.
     */
    public static void copy(String source, String targetDir, FilenameFilter acceptFilter, ProgressIndicator pi)
            throws IOException, CancelledException {
        pi.addMessage("Copying from '" + source + "' to '" + targetDir + "'...\n");
        // The total is taken before copying and covers the whole source, including entries the
        // filter later rejects.
        pi.setTotalChunks(getSize(source));
        pi.setStatusText("Copying " + source);

        // Parsing as a URL decides the mode. A MalformedURLException, as for a plain path without
        // a known protocol, means a file system copy.
        try {
            URL u = new URL(source);
            copyUrl(u, targetDir, pi);
        } catch (MalformedURLException mue) {
            copyFiles(source, targetDir, acceptFilter, pi);
        }
        pi.addMessage("Copying done.\n");
    }

    /**
     * Tests if file can be created.
     *
     * @param fileName
     *            Filename to be tested.
     * @return true if filename is OK, else false.
     */
    public static boolean isFileNameValid(String fileName) {
        String dir = System.getProperty("java.io.tmpdir");
        File file;
        if (dir != null) {
            // tmp dir exists will use that as base dir for file
            file = new File(dir, fileName);
        } else
            file = new File(fileName);

        boolean res = false;
        try {
            // A name counts as valid only if a new file could be created under it. An existing
            // file of that name also gives false.
            res = file.createNewFile();
        } catch (IOException ignored) {
        } finally {
            if (res) {
                file.delete();
            }
        }
        return res;
    }

    /**
     * Tests whether a group may be safely used for a file path as-is.
     *
     * This method tests whether a group do not contains characters which allows manipulation of file paths. Valid
     * group characters are alpha numeric characters, underscore and hyphen.
     *
     * Group like following are not allowed with this method: "/groupName", "../group", "groupDir\\block", etc.
     *
     * @param path
     *            the group to be validated
     * @return true if group only contains valid characters, else false.
     */
    public static boolean isGroupSafeFromPathManipulation(String path) {
        return legalRestGroupPattern.matcher(path).matches();
    }

    /**
     * Tests whether a filename may be safely used for a file path as-is.
     * <p>
     * This method tests whether the filename do not contains characters which allows manipulation of file paths. Valid
     * filenames consist of alpha numeric characters, underscore and hyphen, optionally followed by a single dot and
     * an extension of alpha numeric characters and underscore.
     * <p>
     * Filenames like following are not allowed with this method: "../test.txt", "\filename", "fileName/a.txt", etc.
     *
     * @param fileName
     *            the filename to be validated
     * @return true if filename is OK, else false.
     */
    public static boolean isFilenameSafeFromPathManipulation(String fileName) {
        return legalFilenamePattern.matcher(fileName).matches();
    }

    /**
     * Tests whether filename contains legal characters.
     * <p>
     * Validation of a filename include that the filename is not empty and do not contains following characters:
     * <ul>
     * <li>"\"</li>
     * <li>"/"</li>
     * <li>":"</li>
     * <li>"*"</li>
     * <li>"?"</li>
     * <li>"&quot;"</li>
     * <li>"&lt;"</li>
     * <li>"&gt;"</li>
     * <li>"|"</li>
     * </ul>
     *
     * @param fileName
     *            the filename to be validated.
     * @return true if filename contains no illegal characters, else false.
     */
    public static boolean areFilenameCharactersLegal(String fileName) {
        return legalFilenameCharactersPattern.matcher(fileName).matches();
    }

    /**
     * Test if directory/file contents is equals.
     * 
     * @param dirFile1
     *            Base path of one directory/file.
     * @param dirFile2
     *            Base path of another directory/file.
     * @return Message if there is differences, else null.
     */
    public static String compare(String dirFile1, String dirFile2) {
        File file1 = new File(dirFile1);
        File file2 = new File(dirFile2);
        if (!file1.exists()) {
            return "First parameter (sub)entry '" + file1 + "'does not exist.";
        }
        if (!file2.exists()) {
            return "Second parameter (sub)entry '" + file2 + "'does not exist.";
        }
        if (file1.isFile() && file2.isFile()) { // Compare fileNames and sizes
            // Equal name and length count as a match; file contents are never read.
            if (!file1.getName().equals(file2.getName())) {
                return "First param (sub)entry '" + file1 + "' " + "second param (sub)entry '" + file2 + "' " + "";
            } else if (file1.length() != file2.length()) {
                return "First param (sub)entry '" + file1 + "' has size '" + file1.length() + "' second " + "param (sub)entry '"
                        + file2 + "' has size '" + file2.length() + "' " + "";
            } else {
                return null;
            }
        } else if (file1.isDirectory() && file2.isFile()) {
            return "First param (sub)entry '" + file1 + "' is a dir" + "second param (sub)entry '" + file2 + "' is a file.";
        } else if (file2.isDirectory() && file1.isFile()) {
            return "First param (sub)entry '" + file1 + "' is a file" + "second param (sub)entry '" + file2 + "' is a dir.";
        } else { // both dir's

            // Entries are matched by names taken from the first directory, so the listing order of
            // the second does not matter. A name missing there is reported by the recursive call
            // as not existing. The first difference found is returned.
            String[] list1 = file1.list();
            String[] list2 = file2.list();
            if (list1.length != list2.length) {
                return "First param (sub)entry '" + file1 + "' has '" + file1.list().length + "' entries second param (sub)entry '"
                        + file2 + "' has '" + file2.list().length + "' entries.";
            } else { // Same number of entries
                String s;
                for (int i = 0; i < list1.length; i++) {
                    String file = list1[i];
                    s = compare(dirFile1 + File.separator + file, dirFile2 + File.separator + file);
                    if (s != null)
                        return s;
                }
                return null;
            }
        }

    }

    /**
     * Copy from input stream to output stream.
     * 
     * @param is
     *            Input stream to copy from.
     * @param os
     *            Out put stream to copy to.
     * @throws IOException
     *             Upon I/O error.
     * @throws CancelledException
     *             if cancelled with progress indicator.
     */
    private static void copy(InputStream is, OutputStream os, ProgressIndicator pi) throws IOException, CancelledException {
        // Progress and cancellation are handled per chunk of up to 1 MiB. A cancel is seen only
        // after the current chunk is written, and the output is left partial.
        byte[] buf = new byte[1024 * 1024];
        int len;
        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
            pi.addCompletionChunk(len);
            if (pi.isCancelled()) {
                throw new CancelledException();
            }
        }
    }

    /**
     * Copy from file to new file.
     * 
     * @param in
     *            File to copy from.
     * @param out
     *            File to copy to.
     * @param pi
     *            Progress indicator to report progress to.
     * @throws IOException
     *             Upon I/O error.
     * @throws CancelledException
     *             if cancelled with progress indicator.
     */
    private static void copyFile(File in, File out, ProgressIndicator pi) throws IOException, CancelledException {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(in);
            os = new FileOutputStream(out);
            copy(is, os, pi);
        } catch (IOException ioe) {
            // The source path is appended so the message tells which file failed.
            // CancelledException passes through unwrapped.
            throw new IOException(ioe.getMessage() + ", " + in, ioe);
        } finally {
            closeResource(is);
            closeResource(os);
        }

        // The executable bit is carried over after the streams are closed; other permissions are
        // not copied.
        if (in.canExecute()) {
            out.setExecutable(true);
        }
    }

    /**
     * Delete source file or directory. If source is directory all files under directory will be deleted.
     * 
     * @param fileOrDir
     *            Filename or directory.
     * @param fileFilter
     *            specify which files/directories to delete, if null will include all files.
     */
    public static void delete(String fileOrDir, FileFilter fileFilter) {
        File basedir = new File(fileOrDir);
        if (basedir.exists() && basedir.isDirectory()) {
            // The filter applies at every level: a directory it rejects is neither descended into
            // nor deleted.
            File[] files = basedir.listFiles(fileFilter);

            if (files == null) {
                // listFiles returns null when the directory cannot be read.
                throw new IllegalStateException("An IO Error occurred when trying to delete directory '"
                        + basedir.getAbsolutePath() + "'");
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // The recursive path has no trailing separator, so each subdirectory is itself
                    // removed after its contents.
                    delete(fileOrDir + File.separator + file.getName(), fileFilter);
                } else {
                    // A failed delete returns false and does not stop the walk.
                    file.delete();
                }
            }
        }
        // This step also removes fileOrDir when it is a plain file. A directory that still holds
        // entries the filter kept is not removed, since File.delete removes only empty
        // directories.
        if (!fileOrDir.endsWith("/") && !fileOrDir.endsWith("\\")) {
            // We will only delete base directory if no '\' or '/'
            // in end of parameter, if so only direct contents is deleted.
            basedir.delete();
        }
    }

    /**
     * Searching for specific files using filter.
     *
     * @param dir
     *            the base dir where filter is meant to be applied, this one include all its sub dirs as well.
     * @param fileFilter
     *            used for finding the wanted files.
     * 
     * @return an array of the found files.
     */
    public static File[] find(String dir, FileFilter fileFilter) {
        ArrayList v = new ArrayList();
        File basedir = new File(dir);
        if (basedir.exists() && basedir.isDirectory()) {
            // Directories must pass the filter to be searched. The result holds only non-directory
            // files, and a missing or non-directory base gives an empty array.
            File[] files = basedir.listFiles(fileFilter);
            for (File file : files) {
                if (file.isDirectory()) {
                    v.addAll(Arrays.asList(find(dir + File.separator + file.getName(), fileFilter)));
                } else {
                    v.add(file);
                }
            }
        }
        return (File[]) v.toArray(new File[0]);
    }

    /**
     * Create input stream from a source (i.e. file or URL).
     * 
     * @param source
     *            Source to create input stream from.
     * @return Input stream created.
     * @throws IOException
     *             upon I/O error.
     */
    public static InputStream createSourceStream(String source) throws IOException {
        // The caller owns the returned stream and must close it.
        try {
            URL url = new URL(source);
            return url.openStream();
        } catch (MalformedURLException mfu) {
            return new FileInputStream(source);
        }
    }

    /**
     * Extracts zip file content to a specific directory.
     * 
     * @param zipSource
     *            zip to extract
     * @param targetDir
     *            target where the zip shall be extracted to
     * @param pi
     *            Progress indicator to receive progress feed from the extraction
     * @throws IOException
     *             upon not reparable entry during extraction
     * @throws CancelledException
     *             when progress indicator is cancelled.
     */
    public static void extractZip(String zipSource, String targetDir, ProgressIndicator pi) throws IOException,
            CancelledException {

        pi.addMessage("Extracting zip '" + zipSource + "' to '" + targetDir + "'...\n");
        // Total progress is the size of the zip source in bytes, measured before extraction
        // starts.
        long size = FileTools.getSize(zipSource);

        pi.setTotalChunks(size);
        ZipInputStream zipInputStream = null;
        try {
            InputStream is = createSourceStream(zipSource);
            zipInputStream = new ZipInputStream(is);
            {
                boolean gotOne = false;
                ZipEntry ze;
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    gotOne = true;
                    String entryName = ze.getName();
                    // Backslash separators are turned into slashes before the name is used as a
                    // path.
                    extractZipEntry(targetDir, pi, zipInputStream, ze, normalizeEntryName(entryName));
                }
                // Zero entries is an error; the message includes the size measured up front.
                if (!gotOne) {
                    throw new IOException("Could not extract from '" + zipSource
                            + "'. No entries! Reported size '" + size + "' bytes.");
                }
            }
        } finally {
            closeResource(zipInputStream);
        }
        pi.setFinished();
        pi.addMessage("Extracting zip done.\n");
    }

    /**
     * Extracts zip file content to a specific directory.
     * 
     * @param zipSource
     *            zip to extract
     * @param targetDir
     *            target where the zip shall be extracted to
     * @param srcDir
     *            dir to extract, entries outside srcDir will be ignored.
     * @param createSrcDir
     *            if true srcDir will be included in targetDir, else contents under srcDir will be put under target dir.
     * @throws IOException
     *             upon not repairable entry during extraction
     * @throws CancelledException
     *             when progress indicator is cancelled.
     */
    public static void extractZip(String zipSource, String targetDir, String srcDir, boolean createSrcDir)
            throws IOException, CancelledException {
        extractZip(zipSource, targetDir, srcDir, createSrcDir, new DummyProgressIndicator());
    }

    /**
     * Extracts zip file content to a specific directory.
     * 
     * @param zipSource
     *            the zip to extract
     * @param targetDir
     *            target where the zip shall be extracted to
     * @param srcDir
     *            dir to extract, entries outside srcDir will be ignored.
     * @param createSrcDir
     *            if true srcDir will be included in targetDir, else contents under srcDir will be put under target dir.
     * @param pi
     *            progress indicator to receive progress feed from the extraction
     * @throws IOException
     *             upon not repairable entry during extraction
     * @throws CancelledException
     *             when progress indicator is cancelled.
     */
    public static void extractZip(String zipSource, String targetDir, String srcDir, boolean createSrcDir,
            ProgressIndicator pi) throws IOException, CancelledException {

        pi.addMessage("Extracting zip '" + zipSource + "' to '" + targetDir + "'...\n");
        long size = FileTools.getSize(zipSource);

        pi.setTotalChunks(size);
        ZipInputStream zipInputStream = null;
        try {
            InputStream is = createSourceStream(zipSource);
            zipInputStream = new ZipInputStream(is);
            {
                // Slashes are trimmed so that "/docs/" and "docs" select the same entries. An
                // empty srcDir is left as is and, being a prefix of every name, selects all
                // entries.
                if ((srcDir != null) && (!srcDir.isEmpty())) {
                    srcDir = trimSlashes(srcDir);
                }
                ZipEntry ze;
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    // This is a plain prefix test on the raw entry name, so srcDir "docs" also
                    // selects "docs2/a.txt". A null srcDir selects everything.
                    if (!(srcDir != null && !ze.getName().startsWith(srcDir))) {

                        String entryName = getEntryName(ze.getName(), srcDir, createSrcDir);
                        extractZipEntry(targetDir, pi, zipInputStream, ze, entryName);
                    }
                }
            }
        } finally {
            closeResource(zipInputStream);
        }
        pi.setFinished();
        pi.addMessage("Extracting zip done.\n");
    }

    /**
    * Extracts zip file content to a specific directory.
    *
    * @param zipSource
    *            the zip to extract
    * @param targetDir
    *            target where the zip shall be extracted to
    * @param srcDir
    *            dir to extract, entries outside srcDir will be ignored.
    * @param createSrcDir
    *            if true srcDir will be included in targetDir, else contents under srcDir will be put under target
    * 
    * @param skipDirectory
    *            the directory which will not be extracted.
    * @param pi
    *            progress indicator to receive progress feed from the extraction
    * @throws IOException
    *             upon not repairable entry during extraction
    * @throws CancelledException
    *             when progress indicator is cancelled.
    */
    public static void extractZip(String zipSource, String targetDir, String srcDir, boolean createSrcDir,
            String skipDirectory, ProgressIndicator pi) throws IOException, CancelledException {
        
        // Unlike the other overloads, this one reports no start message, total or finish to pi. It
        // only receives per-entry progress.
        InputStream is = createSourceStream(zipSource);
        ZipInputStream zipInputStream = null;
        try {           
            zipInputStream = new ZipInputStream(is);
            {
                if ((srcDir != null) && (!srcDir.isEmpty())) {
                    srcDir = trimSlashes(srcDir);
                }
                ZipEntry ze;
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    if (srcDir != null && !ze.getName().startsWith(srcDir)) {
                        continue;
                    }
                    
                    // Checked after the srcDir filter, against the untrimmed raw entry name.
                    if (isDirToSkip(srcDir, skipDirectory, ze)) {
                       // ignore this entry.
                       continue;
                    }
                    
                    String entryName = getEntryName(ze.getName(), srcDir, createSrcDir);
                    extractZipEntry(targetDir, pi, zipInputStream, ze, entryName);
                    
                }
            }
        } finally {
            closeResource(zipInputStream);
        }
    }
    
    /**
     * Check if the entry name starts with the directory to skip.
     *
     * @param srcDir
     *            source directory.
     * @param skipDirectory
     *            directory to be skipped.
     * @param ze
     *            zip entry to base the check on.
     * @return true if entry should be skipped, else false.
     */
    private static boolean isDirToSkip(String srcDir, String skipDirectory, ZipEntry ze) {
        // A null or empty skipDirectory skips nothing.
        if (skipDirectory == null || skipDirectory.isEmpty()) {
            return false;
        }
        
        String skipEntryName = skipDirectory;        
        if(srcDir != null && !srcDir.isEmpty()){
            // skipDirectory is relative to srcDir. Example: srcDir "app" and skipDirectory "logs"
            // skip every entry starting with "app/logs", which includes "app/logs2".
            skipEntryName = srcDir + "/" + skipDirectory;
        }
        
        return ze.getName().startsWith(skipEntryName);
    }

    /**
     * Removes leading and trailing slashes.
     * 
     * @param srcDir - string to remove slashes from
     * @return string with slashes removed.
     */
    private static String trimSlashes(String srcDir) {
        // Callers pass only non-empty strings. Example: "/data/maps/" becomes "data/maps".
        StringBuilder sb = new StringBuilder(srcDir);
        while (sb.length() > 0 && sb.substring(0, 1).equals("/")) {
            sb.deleteCharAt(0);
        }
        while (sb.length() > 0 && sb.substring(sb.length() - 1, sb.length()).equals("/")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Extract zip entry to file.
     * 
     * @param targetDir
     *            Directory to extract entry under.
     * @param pi
     *            Progress indicator to get progress feed.
     * @param zipInputStream
     *            Zip stream to read data from.
     * @param ze
     *            Zip entry to extract.
     * @param entryName
     *            Name of file to create based on entry.
     * @throws IOException
     *             upon issues extracting entry.
     * @throws CancelledException
     *             if progress indicator is cancelled.
     */
    private static void extractZipEntry(String targetDir, ProgressIndicator pi, ZipInputStream zipInputStream, ZipEntry ze, String entryName) throws IOException, CancelledException {        
        // The check runs before any directory or file is created for this entry, so a rejected
        // entry writes nothing.
        File file = new File(targetDir + File.separator + entryName);
        ensureInsideTargetDir(targetDir, file, ze.getName());
        if (ze.isDirectory()) {
            file.mkdirs();
        } else {
            ze.getCompressedSize();
            // Parent directories are created here because an archive need not contain entries for
            // them.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
FileOutputStream fileOutputStream = new FileOutputStream(file);
            pi.setStatusText(ze.getName() + "\n");
            try {
                // The ratio is the entry's compressed size over its uncompressed size, e.g. 400 /
                // 1000 = 0.4. The overall total was set from the archive size.
                copy(zipInputStream, fileOutputStream, new RecalcProgressIndicator(
                        (double) ze.getCompressedSize() / (double) ze.getSize(), pi));
            } finally {
                // Close errors are ignored so they cannot replace an exception from the copy. Only
                // the entry is closed; the zip stream stays open for the next entry.
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    zipInputStream.closeEntry();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Rejects zip entries that would be written outside the target directory (e.g. via "..").
     */
    private static void ensureInsideTargetDir(String targetDir, File file, String entryName) throws IOException {
        // Canonical paths resolve ".." segments and, where the path exists, symbolic links. An
        // entry such as "../x" is therefore caught.
        String targetPath = new File(targetDir).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator suffix keeps "/tmp/out2" from counting as inside "/tmp/out". A root such
        // as "/" already ends with one.
        String targetPrefix = targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator;
        // The target directory itself is accepted, for example for an entry named "./".
        if (!filePath.equals(targetPath) && !filePath.startsWith(targetPrefix)) {
            throw new IOException("Zip entry '" + entryName + "' is outside target directory");
        }
    }

    /**
     * Calculate new entry name based on if dir shall be included or not.
     * 
     * @param entryName
     *            Name to get base from.
     * @param dir
     *            Directory to search for base.
     * @param includeDir
     *            Specify if dir shall be included or not in entry name.
     * @return Entry name based on inputs.
     */
    private static String getEntryName(String entryName, String dir, boolean includeDir) {
        // Backslashes become slashes one for one, so the length still equals that of the raw name
        // srcDir was matched against.
        entryName = normalizeEntryName(entryName);
        String realEntryName;
        if (dir == null) {
            realEntryName = entryName;
        } else {
            // Worked example with dir "top/sub" and entry "top/sub/f.txt": with includeDir the
            // name is cut at index 3, giving "/sub/f.txt"; without it, at index 7, giving
            // "/f.txt". For a dir with no slash, such as "sub", includeDir keeps the whole name.
            // The caller joins with a separator, and File collapses the doubled separator.
            int endIndex = (dir.lastIndexOf("/") != -1) ? dir.lastIndexOf("/") : 0;
            realEntryName = (includeDir) ? entryName.substring(dir.substring(0, endIndex).length()) : entryName
                    .substring(dir.length());
        }
        return realEntryName;
    }

    /**
     * Normalizes a zip entry name to ensure that slash is used between folders.
     *
     * In zip files created on a some windows clients backslashes could occur. If this behavior is not handled, the
     * backslash will be considered an acceptable character by the filesystem safety check, <br>
     * and this could upon saving the zip content to file lead to the following error:
     * "java.io.FileNotFoundException: <zipFileBaseDir> (Filen är en katalog.)".
     *
     * @param entryName
     *            zip entry name to be normalized
     * @return entryName with backslash replaced with slash, <br>
     *         i.e. "foo\dir\file.txt" will become "foo/dir/file.txt"
     */
    public static String normalizeEntryName(String entryName) {
        return entryName.replace("\\", "/");
    }

    /**
     * Get unique folder for temporary files.
     * 
     * @param prefix
     *            Prefix to use for temp prefix.
     * @return New unique temp folder.
     */
    public static File createTempDirectory(String prefix) {
        File temp;
        try {
            // createTempFile reserves a unique name; that file is then deleted and recreated as a
            // directory under the same name.
            temp = File.createTempFile(prefix, Long.toString(System.nanoTime()) + TEMP_FILE_COUNTER.incrementAndGet());
        } catch (IOException e) {
            throw new RuntimeException("Could not create temp folder", e);
        }

        temp.delete();
        temp.mkdir();
        return temp;
    }

    /**
     * Copy file or folder based on inputs and if a filename filter is set.
     * 
     * @param source
     *            Source to copy.
     * @param target
     *            Destination to copy to.
     * @param acceptFilter
     *            Filter to match files that should be copied.
     * @param pi
     *            Progress indicator to feed progress info.
     * @throws IOException
     *             Upon I/O error.
     * @throws CancelledException
     *             If operation is cancelled.
     */
    private static void copyFiles(String source, String target, FilenameFilter acceptFilter, ProgressIndicator pi)
            throws IOException, CancelledException {

        File sourceFile = new File(source);

        // Return non-accepted files/dirs
        if (acceptFilter != null && acceptFilter.accept(sourceFile.getParentFile(), sourceFile.getName()) == false) {
            return;
        }

        // Do copy
        if (!sourceFile.exists()) {
            throw new FileNotFoundException("Could not find " + source);
        }

        File targetFile = new File(target);

        // A trailing separator on target means a directory. It is created up front so a single
        // file is copied into it rather than onto it.
        if (target.endsWith("/") || target.endsWith("\\")) {
            targetFile.mkdirs();
        }

        if (sourceFile.isFile()) {
            // Copied into an existing directory, the file keeps its name. Otherwise target is the
            // new file's path.
            if (targetFile.isDirectory()) {
                targetFile = new File(target + File.separator + sourceFile.getName());
            } else {
                targetFile.getAbsoluteFile().getParentFile().mkdirs();
            }
            copyFile(sourceFile, targetFile, pi);
        } else {
            if (targetFile.isFile()) {
                throw new IOException("Can not copy directory '" + source + "' to existing single file '" + target + "'");
            }

            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }

            // With a trailing separator on source, its contents go straight into target. Without
            // one, a directory named like source is created in target and filled, as with cp -r.
            if (source.endsWith("\\") || source.endsWith("/")) {
                File[] contents = sourceFile.listFiles();
                for (File entry : contents) {
                    copyFiles(source + File.separator + entry.getName(), target, acceptFilter, pi);
                }
            } else {
                new File(target + File.separator + sourceFile.getName()).mkdir();
                File[] contents = sourceFile.listFiles();
                for (File entry : contents) {
                    copyFiles(source + File.separator + entry.getName(), targetFile + File.separator
                            + sourceFile.getName(), acceptFilter, pi);
                }
            }
        }
    }

    /**
     * Get filename to copy from URL. For example http://host/dir/file.txt will result in file.txt.
     * 
     * @param url
     *            Url to get filename from.
     * @return Filename specified in url.
     */
    private static String getFileNameFromUrl(URL url) {
        String s = url.toString();
        if (s.endsWith("/")) {
            throw new RuntimeException("URL to copy from ends with / '" + s + "'");
        }
        return s.substring(s.lastIndexOf("/") + 1);
    }

    /**
     * Copy from URL.
     * 
     * @param remoteFile
     *            Remote file to copy.
     * @param targetName
     *            Target file or folder to copy to.
     * @param pi
     *            Progress indicator.
     * @throws IOException
     *             Upon I/O error.
     * @throws CancelledException
     *             if cancelled by progress indicator.
     */
    private static void copyUrl(URL remoteFile, String targetName, ProgressIndicator pi) throws IOException,
            CancelledException {

        // Opening the connection does not send the request; that happens in getInputStream below.
        URLConnection connection = remoteFile.openConnection();
        InputStream is = null;
        OutputStream os = null;

        // A target ending in a separator already has one, so the file name is appended directly.
        // An existing directory gets a separator added first.
        if (targetName.endsWith("/") || targetName.endsWith("\\")) {
            new File(targetName).mkdirs();
            targetName = targetName + getFileNameFromUrl(remoteFile);
        } else {
            if (new File(targetName).isDirectory()) {
                targetName = targetName + File.separator + getFileNameFromUrl(remoteFile);
            }
        }
        new File(targetName).getAbsoluteFile().getParentFile().mkdirs();
        try {
            is = connection.getInputStream();
            os = new FileOutputStream(targetName);
            copy(is, os, pi);
        } finally {
            closeResource(is);
            closeResource(os);
        }
    }

    /**
     * Closes quietly a resource.
     * 
     * @param resource
     *            to close.
     */
    private static void closeResource(Closeable resource) {
        // Failures on close are swallowed so that a finally block never replaces an exception that
        // is already propagating.
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception ignore) {
            }

        }
    }

    /**
     * Facade method that will automatically creates a new DummyProgressIndicator for each call. For more information
     * please see {@link #copy(String, String, ProgressIndicator) here}.
     *
     * @param s
     *            fileName or a http url string value.
     * @param targetDir
     *            the directory where file/directory will be copied to.
     * @throws IOException
     *             upon I/O errors.
     */
    public static void copy(String s, String targetDir) throws IOException {
        try {
            ProgressIndicator pi = new DummyProgressIndicator();
            copy(s, targetDir, pi);
        } catch (CancelledException e) {
            // can not be thrown by dummy indicator
        }
    }

    /**
     * Delete source files or directory. See {@link #delete(String, FileFilter) delete here}.
     *
     * @param tgt
     *            source to delete.
     */
    public static void delete(String tgt) {
        delete(tgt, null);
    }

    /**
     * Checks if source is OK.
     *
     * @param source
     *            Source to check.
     * @throws IllegalArgumentException
     *             if source do not contain any entries.
     * @throws IOException
     *             upon I/O error.
     */
    public static void zipOk(String source) throws IllegalArgumentException, IOException {
        // Only the first entry header is read; a zip damaged further on still passes.
        ZipInputStream zipInputStream = new ZipInputStream(createSourceStream(source));
        try {
            if (zipInputStream.getNextEntry() == null) {
                throw new IllegalArgumentException("Zip source '" + source + "' does not contain any entries.");
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Based on given path, this checks if the source path points to a zip file. The zip file path might contain a query
     * parameter.
     *
     * @param sourcePath
     *            Source path to a zip file.
     *
     * @return true if the source file path ends with ".zip" or the part of the path before the last question mark
     *         ends with ".zip".
     */
    public static boolean isZipSource(String sourcePath) {
        // Check if zip file ends without tailing query parameters
        if (sourcePath.endsWith(".zip")) {
            return true;
        }

        // Check if path before query parameters ends with .zip
        int indexOfQuestionMark = sourcePath.lastIndexOf('?');
        if (indexOfQuestionMark == -1) {
            return false;
        }

        // Matching is case-sensitive and uses the last '?': "a.zip?t=1" is a zip source, "a.ZIP"
        // is not.
        return sourcePath.substring(0, indexOfQuestionMark).endsWith(".zip");
    }

    /**
     * Thrown upon cancellation.
     */
    public static class CancelledException extends Exception {
    }

    /**
     * Adds the contents of a folder to a zip stream.
     *
     * @param srcFolder
     *            folder whose contents are added.
     * @param zip
     *            zip stream to write to.
     * @throws IOException
     *             upon I/O error.
     */
    public static void addFolderToZip(File srcFolder, ZipOutputStream zip) throws IOException {
        // srcFolder itself gets no entry. Its files go in at the zip root, and each subfolder goes
        // in under its own name.
        if (srcFolder.list().length > 0) {
            for (String fileName : srcFolder.list()) {
                String filePath = srcFolder.getPath() + "/" + fileName;

                if (new File(filePath).isDirectory()) {
                    addFolderContentToZip("", filePath, zip);
                } else {
                    addFileToZip("", filePath, zip, false);
                }
            }

        }
    }

    private static void addFolderContentToZip(String path, String srcFolder, ZipOutputStream zip) throws IOException {
      
        
        File folder = new File(srcFolder);

        if (folder.list().length == 0) {
            addFileToZip(path, srcFolder, zip, true);
        } else {

            for (String fileName : folder.list()) {
                // Worked example for srcFolder "src" holding "a/b.txt": the entry is "a" +
                // File.separator + "b.txt". An empty "src/a" gives the entry "a/".
                addFileToZip(getPath(path, folder), srcFolder + "/" + fileName, zip, false);
            }
        }
    }

    
    private static String getPath(String path, File file){
         if (path == "") {
                return file.getName();
            } else {
                return path + File.separator + file.getName();
            }
    }
   
    private static void addFileToZip(String path, String srcFile, ZipOutputStream zip, Boolean isEmptyFolder) throws IOException {
        File folder = new File(srcFile);
        if (isEmptyFolder) {
            // The trailing slash is what makes ZipEntry.isDirectory true for this entry.
            zip.putNextEntry(new ZipEntry(getPath(path, folder) + "/"));
        } else if (folder.isDirectory()) {
            addFolderContentToZip(path, srcFile, zip);
        } else {
            byte[] buf = new byte[1024];
            FileInputStream in = null;
            try {

                in = new FileInputStream(srcFile);
                zip.putNextEntry(new ZipEntry(getPath(path, folder)));
                for (int read = in.read(buf); read > 0; read = in.read(buf)) {
                    zip.write(buf, 0, read);
                }

            } finally {
                closeResource(in);
            }
        }
        zip.closeEntry();

    }

    /**
     * Gets the name of the single root directory of a zip.
     *
     * @param zipFile
     *            source of the zip.
     * @return name of the root directory shared by all entries, or an empty string if entries have no common root.
     */
    public static String getRootDirName(String zipFile) {
        ZipInputStream zipInputStream = null;
        String rootDirName;
        try {
            InputStream is = createSourceStream(zipFile);
            zipInputStream = new ZipInputStream(is);

            ZipEntry ze = zipInputStream.getNextEntry();
            // The first entry's first path segment is the candidate root. Any later entry not
            // under "root/" clears it to an empty string.
            rootDirName = normalizeEntryName(ze.getName()).split("/")[0];

            while ((ze = zipInputStream.getNextEntry()) != null) {
                if (!normalizeEntryName(ze.getName()).startsWith(rootDirName + "/")) {
                    rootDirName = "";
                    break;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("could not read from source zip file");
        } finally {
            closeResource(zipInputStream);
        }

        return rootDirName;
    }

    /**
     * Dummy progress indicator showing no progress.
     */
    private static class DummyProgressIndicator implements ProgressIndicator {

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelled() {
            // Never cancels, so CancelledException cannot arise while this indicator is used.
            return false;
        }

        @Override
        public String addMessage(String msg) {
            return msg;
        }

        @Override
        public void clearMessages() {
        }

        @Override
        public String setStatusText(String msg) {
            return msg;
        }

        @Override
        public void setTotalChunks(long totalChunks) {
        }

        @Override
        public void addCompletionChunk(int chunk) {
        }

        @Override
        public void setFinished() {
        }

    }
}
