package com.privivio.sitaware.framework.utilityjse.io;

import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

/**
 * Tool for zip files.
 *
 */
public class ZipFileTools {

    /**
     * Chunk size used only by extractFile; the other methods allocate their own buffers.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Unzip one file from a zip archive.
     *
     * @param  zipArchiveFilename  the absolute filename of the zip archive
     * @param  fileNameToExtract   the filename to extract from the archive
     * @param  destinationDirectory the destination directory for the extracted file (must already exist)
     * @throws NullPointerException if one of zipArchiveFilename, fileNameToExtract, or
     *                              destinationDirectory is null
     * @throws IllegalStateException if the file could not be extracted from the zip archive
     */
    public static void unzipOneFile(String zipArchiveFilename, String fileNameToExtract, String destinationDirectory) {

        try (OutputStream out = new FileOutputStream(Paths.get(destinationDirectory, fileNameToExtract).toFile());
                FileInputStream fin = new FileInputStream(zipArchiveFilename);
                BufferedInputStream bin = new BufferedInputStream(fin);
                ZipInputStream zin = new ZipInputStream(bin)) {

            ZipEntry ze = null;

            // Names are compared exactly, so the name must include any folder prefix stored in the
            // archive, for example "conf/a.xml". If no entry matches, the loop ends, the empty
            // output file is removed and the method throws.
            while ((ze = zin.getNextEntry()) != null) {

                if (ze.getName().equals(fileNameToExtract)) {

                    byte[] buffer = new byte[8192];
                    int len;

                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((len = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }

                    // Only the first matching entry is written; later entries with the same name
                    // are ignored.
                    out.close();
                    return;
                }
            }
            out.close();
            Files.deleteIfExists(Paths.get(destinationDirectory, fileNameToExtract));
            throw new IOException("Entry not found in zip archive: " + fileNameToExtract);

        } catch (IOException ie) {
            // Any I/O failure, including a missing archive or destination directory, reaches the
            // caller as IllegalStateException.
            throw new IllegalStateException("Could not unzip file '" + fileNameToExtract + "' from zip archive '" + zipArchiveFilename + "'");
        }
    }

    /**
     * Zip a directory and the included files.
     * This method will zip one directory (srcDir) given in the second parameter,
     * and saves the result in the file given on the first parameter (zipFile). If
     * the zipFile does not exist, it will be created.
     *
     * @param zipFile absolute path to the zip file to be created, or in case the zip file already exists it will be overwritten.
     * @param srcDir Source folder to include in the zip file.
     * @param includeParentDir include also parent directory in zip file.
     * @throws IOException if the zip file could not be written or a source file could not be read
     */
    public static void zipDir(String zipFile, String srcDir, boolean includeParentDir) throws IOException {
        byte[] buffer = new byte[1024];

        File zip = new File(zipFile);
        if (!zip.exists()){
            zip.createNewFile();
        }
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        try {
            // Opening the stream truncates an existing file, so an existing archive is replaced
            // rather than appended to.
            fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);

            // Entry names are cut from absolute file paths, so srcDir must be absolute, in the
            // same form, and without a trailing separator.
            List<String> fileList = generateFileList(new File(srcDir), srcDir);
            for (String file : fileList) {
                // Example: srcDir "/data/in" and file "a/b.txt" give "in/a/b.txt" when
                // includeParentDir is set. Names use the platform separator, so on Windows they
                // contain '\'.
                String entryName = includeParentDir ? Paths.get(Paths.get(srcDir).getFileName().toString(), file).toString() : file;
                ZipEntry ze = new ZipEntry(entryName);
                // putNextEntry closes the previous entry, so only the last entry is left to be
                // closed when the stream is closed.
                zos.putNextEntry(ze);
                FileInputStream in = null;
                try {
                    in = new FileInputStream(srcDir + File.separator + file);
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            zos.close();
        } finally {
            // Close errors are swallowed so that fos is still closed. An exception thrown while
            // writing still reaches the caller.
            try {
                if(zos != null) {
                    zos.closeEntry();
                    zos.close();
                }
            } catch (Throwable e) {
                //In case exception in resource closing we don't bother, but try anyway.
            }
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (Throwable e) {
                //In case exception in resource closing we don't bother, but try anyway.
            }
        }

    }

    /**
     * Traverse a directory and get all files,
     * and add the file into fileList
     *
     * @param node file or directory
     * @param srcDir Source folder to include in the zip file.
     */
    public static List<String> generateFileList(File node, String srcDir) {
        // add file only
        List<String> fileList = new ArrayList<>();
        // Only regular files are listed. Directories, including empty ones, get no entry of their
        // own, and their order follows File.list, which has no defined order.
        if (node.isFile()) {
            fileList.add(generateZipEntry(node.getAbsoluteFile().toString(), srcDir));
        }
        if (node.isDirectory()) {
            String[] subNode = node.list();
            for (String filename : subNode) {
                fileList.addAll(generateFileList(new File(node, filename), srcDir));
            }
        }
        return fileList;
    }

    /**
     * Format the file path for zip
     *
     * @param file file path
     * @param srcDir Source folder to include in the zip file.
     * @return Formatted file path
     */
    private static String generateZipEntry(String file, String srcDir) {
        // Example: srcDir "/data/in" and file "/data/in/a/b.txt" give "a/b.txt". The +1 drops the
        // separator after srcDir.
        return file.substring(srcDir.length() + 1, file.length());
    }

    /**
     * Check the uncompressed size of a zipped file
     * @param path The path to the zip file
     * @return the total uncompressed size of the files in the zip file
     */
    public static long getUncompressedSize(String path) throws IOException {
        // An archive without entries yields 0.
        long totalSize = 0;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(path))) {
            ZipEntry nextEntry;
            while ((nextEntry = zis.getNextEntry()) != null) {
                long size = nextEntry.getSize();
                if (size < 0) {
                    size = 0;
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = zis.read(buf)) != -1) {
                        size += n;
                    }
                }
                totalSize += size;
            }
        }
        return totalSize;
    }

    /**
     * Unzip a zip file to a directory.
     *
     * @param  zipSource  the path or URL of the zip file
     * @param  targetDir   the path of the destination directory
     * @throws IOException if the zip file could not be read
     */
    public static void extractZip(String zipSource, String targetDir) throws IOException {

        try (InputStream sourceStream = com.privivio.sitaware.framework.utility.io.FileTools.createSourceStream(zipSource);
                ZipArchiveInputStream zipInputStream = new ZipArchiveInputStream(sourceStream)) {

            // This normalized absolute root is the reference for the containment check on every
            // entry.
            Path targetRoot = Paths.get(targetDir).toAbsolutePath().normalize();

            for (ArchiveEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                String name = entry.getName();

                // Entry names may use '\' as separator, which is only understood on Windows
                if(!WindowsTools.isWindowsOs()){
                    // On other platforms '\' is an ordinary file name character, so "a\b.txt"
                    // would become a single file instead of b.txt inside folder a.
                    name = name.replace('\\','/');
                }

                Path filePath = Paths.get(targetDir, name);

                // Reject entries that would be written outside the target directory
                if (!filePath.toAbsolutePath().normalize().startsWith(targetRoot)) {
                    // Example: "../x" normalizes to a path beside the target root. The whole
                    // extraction stops here, and entries written before it remain on disk.
                    throw new IOException("Zip entry is outside of the target directory: " + name);
                }

                if (!entry.isDirectory()) {

                    // Create parent directories, if any
                    Path parent = filePath.getParent();

                    // Directory entries may be missing or may come after their files, so parent
                    // folders are created on demand.
                    if (Files.notExists(parent)) {
                        Files.createDirectories(parent);
                    }

                    extractFile(zipInputStream, filePath);

                } else {
                    // createDirectories does not fail if the directory already exists.
                    Files.createDirectories(filePath);
                }

            }

        }
    }

    private static void extractFile(ZipArchiveInputStream zipIn, Path filePath) throws IOException {

        // Files.newOutputStream with no options creates the file or truncates it, so existing
        // files are overwritten.
        try (BufferedOutputStream bos = new BufferedOutputStream(Files.newOutputStream(filePath))) {

            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read;

            // read returns -1 at the end of the current entry, which leaves the stream positioned
            // for getNextEntry.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        }

    }

    /**
     * Copies the extracted content from the ZIP file to the specified target,
     * skipping entries which don't match the supplied filter.
     * @param src source ZIP file to read from.
     * @param target target ZIP file to write to.
     * @param filter predicate which matches entries.
     * @throws IOException if the source could not be read or the target could not be written
     */
    public static void copyWithFilter(Path src, Path target, Function<String, Boolean> filter) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(src.toFile()))) {
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(target.toFile()))) {
                byte[] buf = new byte[1024];
                ZipEntry entry;

                while ((entry = zis.getNextEntry()) != null) {
                    // Separators are normalized to '/' before filtering, so the filter and the
                    // target archive see the same name.
                    String name = entry.getName().replace("\\", "/");
                    if (filter.apply(name)) {
                        // Only the name is taken from the source entry. Other entry fields are not
                        // carried into the target.
                        zos.putNextEntry(new ZipEntry(name));

                        if (!entry.isDirectory()) {
                            int n;
                            while ((n = zis.read(buf)) > 0) {
                                zos.write(buf, 0, n);
                            }
                        }

                        zos.closeEntry();
                    } 
                    // Entries rejected by the filter are skipped without being read.
                    zis.closeEntry();
                }
            }
        }
    }
}
