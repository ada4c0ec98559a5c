/*
 * Converts plan data between TLV tuples and gzip bytes, and between a category split of plan files
 * and a zip archive, all in memory. gZipCompress streams tuples through the shared TLV encoder
 * into gzip, and gZipDecompress inflates the whole payload before decoding it.
 * restoreFileStructureInZip writes the marshalled metadata first, then each file category, then
 * directory entries for metadata folders with no contents, which getEmptyFolders works out.
 * readFilesFromZipArchive reads an archive back into a name-to-bytes map of non-directory entries.
 * Stream failures are rethrown as MessageAttachmentCompressionException, and close failures are
 * only logged.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

import com.privivio.sitaware.framework.utility.io.TLVEncoder;
import com.privivio.sitaware.framework.utility.io.TLVEncoder.TLVTuple;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.LayerAndSymbolConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;
import com.privivio.sitaware.tactical.comms.service.plan.internal.serialization.CompressionUtil.FileCategorySplitResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipParameters;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used for compressing and decompressing data
 */
public class ZipCompressionUtil {
    private static final Logger logger = LoggerFactory.getLogger(ZipCompressionUtil.class);
    /**
     * The same encoder instance serves both gzip methods, so tuples are decoded with the settings
     * they were encoded with.
     */
    private static final TLVEncoder TLV_ENCODER = new TLVEncoder(6);
    public static final String ZIP_DIRECTORY_SEPARATOR = "/";
    /**
     * Default gzip parameters shared by every call of gZipCompress; since the object is public and
     * has setters, a change made through it affects all later compressions.
     */
    public static final GzipParameters GZIP_PARAMETERS = new GzipParameters();
    /**
     * Chunk size for copying inflated data out of gzip and zip streams; it sets the read step
     * only, not a limit on total size.
     */
    public static final int DEFAULT_ZIP_READ_BUFFER_SIZE = 10000;

    /**
     * Compress the list of TLV Tuples as a plan file
     *
     * @param tlvTuples TLV Tuples containing the file data
     * @return a byte array containing the plan file as compressed data
     * @throws MessageAttachmentCompressionException if any of the data could not be compressed
     */
    public static byte[] gZipCompress(List<TLVTuple> tlvTuples) throws MessageAttachmentCompressionException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        GzipCompressorOutputStream gzipOut = null;
        try {
            gzipOut = new GzipCompressorOutputStream(byteOut, GZIP_PARAMETERS);
            // Encoding TLV tuples.
            TLV_ENCODER.encode(tlvTuples, gzipOut);
        } catch (IOException e) {
            throw new MessageAttachmentCompressionException("Failed GZip compressing plan.", e);
        } finally {
            // Closing the gzip stream here writes its trailer, which must happen before byteOut is
            // read below, or the returned bytes would not be a complete gzip member.
            try {
                if (gzipOut != null) {
                    gzipOut.close();
                }
                // Closing a ByteArrayOutputStream has no effect, so byteOut can still be read
                // after this.
                byteOut.close();
            } catch (IOException e) {
                logger.error("Error closing GZip out stream.", e);
            }
        }

        if (byteOut.size() == 0) {
            throw new MessageAttachmentCompressionException("Nothing written to out stream.");
        }

        return byteOut.toByteArray();
    }

    /**
     * Decompresses the passed plan file and returns its data
     *
     * @param planGZip The plan file as compressed bytes
     * @return The uncompressed file data as TLV Tuple
     * @throws MessageAttachmentCompressionException if any of the data could not be uncompressed
     */
    public static List<TLVTuple> gZipDecompress(byte[] planGZip) throws MessageAttachmentCompressionException {
        ByteArrayInputStream byteIn = new ByteArrayInputStream(planGZip);
        GZIPInputStream gzipIn = null;
        try {
            int len;
            // The GZIPInputStream constructor reads the gzip header at once, so input that is not
            // gzip fails here with an IOException and is rethrown as a compression exception.
            gzipIn = new GZIPInputStream(byteIn);
            byte[] buf = new byte[DEFAULT_ZIP_READ_BUFFER_SIZE];
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // The whole inflated payload is collected before decoding, because the decoder takes a
            // single ByteBuffer rather than a stream.
            while ((len = gzipIn.read(buf)) != -1) {
                byteOut.write(buf, 0, len);
            }

            if (byteOut.size() == 0) {
                throw new MessageAttachmentCompressionException("Nothing written to out stream.");
            }

            byte[] planBytes = byteOut.toByteArray();
            // Decoding TLV tuples.
            return TLV_ENCODER.decode(ByteBuffer.wrap(planBytes));
        } catch (IOException e) {
            throw new MessageAttachmentCompressionException("Failed GZip decompressing plan.", e);
        } finally {
            try {
                if (gzipIn != null) {
                    gzipIn.close();
                }
                byteIn.close();
            } catch (IOException e) {
                logger.error("Error closing GZip out stream.", e);
            }
        }
    }

    /**
     * Compresses the provided categorized plan files as a zip archive
     *
     * @param decodeFiles The plan files split by category, with their paths and data bytes
     * @return A byte array containing the zipped plan contents
     * @throws MessageAttachmentCompressionException if any of the data could not be compressed
     */
    public static byte[] restoreFileStructureInZip(FileCategorySplitResult decodeFiles) throws MessageAttachmentCompressionException {
        // The archive is built fully in memory and returned as one array, so its size is bounded
        // by heap.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOut = new BufferedOutputStream(byteOut);
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(bufferedOut);
            // Fastest deflate level, giving quicker compression at the cost of a larger archive.
            zipOut.setLevel(Deflater.BEST_SPEED);

            //Put all files in zip file
            writeFile(zipOut, CompressionUtil.META_INF_FILE_NAME.toString(), XmlMarshaller.marshallPlanV2(decodeFiles.getMetaInf()));

            // Entries are written in a fixed order: metadata, overlays, task orgs, HTML, others. A
            // name repeated across or within categories makes ZipOutputStream throw a
            // ZipException, which is rethrown as a compression exception.
            for (Map.Entry<String, byte[]> entry : decodeFiles.getPlanOverlays()) {
                writeFile(zipOut, entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, byte[]> entry : decodeFiles.getTaskOrgs()) {
                writeFile(zipOut, entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, byte[]> entry : decodeFiles.getHtmlFiles()) {
                writeFile(zipOut, entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, byte[]> entry : decodeFiles.getOtherFiles()) {
                writeFile(zipOut, entry.getKey(), entry.getValue());
            }

            // Write empty folders
            for (String folderPath : getEmptyFolders(decodeFiles.getMetaInf())) {
                writeEmptyFolder(zipOut, folderPath);
            }
        } catch (IOException e) {
            throw new MessageAttachmentCompressionException("Unable to write compressed Archive file.", e);
        } catch (Throwable e) {
            throw new MessageAttachmentCompressionException("Unknown error, unable to write compressed Archive file.", e);
        } finally {
            try {
                if (zipOut != null) {
                    // finish writes the central directory, without which the array returned below
                    // could not be read as a zip.
                    zipOut.finish();
                    zipOut.flush();
                    zipOut.close();
                }
                bufferedOut.close();
                byteOut.close();
            } catch (IOException e) {
                logger.error("Failed closing compression stream.", e);
            }
        }

        return byteOut.toByteArray();
    }

    /**
     * Folders come from the metadata list, not from the written files. An entry counts as a folder
     * if its name ends in "/", or if its size is empty and its MIME type is empty or matches the
     * directory pattern. For example "maps/" and a sizeless, typeless "maps" are folders, and
     * "maps/a.png" with size "120" is a file. A folder is reported only when no file and no other
     * folder path lies under it.
     */
    private static Iterable<? extends String> getEmptyFolders(PlanV2 planData) {
        List<Path> folderPaths = new ArrayList<>();
        List<Path> filePaths = new ArrayList<>();
        // Split the plan file paths into folder paths and file paths.
        for (PlanFile file : planData.getFile()) {
            // Names are parsed with the default file system, so the platform's separator and path
            // rules apply, and a trailing "/" is dropped from the Path.
            Path path = Paths.get(file.getFileName());
            if (file.getFileName().endsWith(ZIP_DIRECTORY_SEPARATOR) || file.getSize().isEmpty() && (file.getMimeType().isEmpty() || LayerAndSymbolConstants.DIRECTORY_MIME_TYPE_REG_EX.matcher(file.getMimeType()).matches())) {
                folderPaths.add(path);
            } else {
                filePaths.add(path);
            }
        }

        List<String> emptyDirPaths = new ArrayList<>();
        for (Path folderPath : folderPaths) {
            boolean isFolderEmpty = true;
            for (Path filePath : filePaths) {
                // Path.startsWith compares whole name elements, so folder "map" does not claim
                // file "maps/a.png".
                if (filePath.startsWith(folderPath)) {
                    isFolderEmpty = false;
                    break;
                }
            }
            for (Path subFolderPath : new ArrayList<>(folderPaths)) {
                // Identity comparison skips only this very object; two metadata entries with the
                // same folder name are distinct objects, so each counts as the other's child and
                // neither is reported.
                if (subFolderPath == folderPath) {
                    continue;
                }
                if (subFolderPath.startsWith(folderPath)) {
                    isFolderEmpty = false;
                    break;
                }
            }
            if (isFolderEmpty) {
                // Zip directory names must use "/" and end with it, so a Windows path "maps\empty"
                // becomes "maps/empty/", and "maps" parsed from "maps/" gets its slash back.
                String filePathAsPlainString = folderPath.toString().replace(folderPath.getFileSystem().getSeparator(), ZIP_DIRECTORY_SEPARATOR);
                if (!filePathAsPlainString.endsWith(ZIP_DIRECTORY_SEPARATOR)) {
                    filePathAsPlainString += ZIP_DIRECTORY_SEPARATOR;
                }
                emptyDirPaths.add(filePathAsPlainString);
            }
        }

        return emptyDirPaths;
    }

    /**
     * Extract and reads the compressed files from a zip archive and returns a map with path and file bytes
     *
     * @param dataToCompress A byte array containing the zipped files
     * @return A map containing the zipped files path and file bytes
     * @throws MessageAttachmentCompressionException if any of the data could not be uncompressed or read from the archive
     */
    public static Map<String, byte[]> readFilesFromZipArchive(byte[] dataToCompress)
            throws MessageAttachmentCompressionException {
        ByteArrayInputStream byteIn = null;
        BufferedInputStream bufferedIn = null;
        ZipArchiveInputStream zipIn = null;
        Map<String, byte[]> files = new HashMap<>();

        try {
            byteIn = new ByteArrayInputStream(dataToCompress);
            bufferedIn = new BufferedInputStream(byteIn);
            zipIn = new ZipArchiveInputStream(bufferedIn);
            int len;
            ArchiveEntry entry;
            do {
                entry = zipIn.getNextEntry();
                if (entry != null) {
                    // ArchiveEntry.getSize returns -1 when the size is not known from the local
                    // header, which passes this check, and the loop below then reads the entry
                    // without any bound.
                    if (entry.getSize() > Integer.MAX_VALUE) {
                        throw new MessageAttachmentCompressionException("ZIP entry file was larger than what can be represented in a byte[].");
                    }

                    // Directory entries are skipped, so empty folders written by
                    // restoreFileStructureInZip do not appear in the returned map.
                    if (!entry.isDirectory()) {
                        byte[] buf = new byte[DEFAULT_ZIP_READ_BUFFER_SIZE];
                        ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // each pass of this loop gathers exactly one entry's bytes.
                        while ((len = zipIn.read(buf)) != -1) {
                            entryBytes.write(buf, 0, len);
                        }
                        // The map is keyed by entry name, so a repeated name keeps only the last
                        // entry's bytes, and archive order is not kept.
                        files.put(entry.getName(), entryBytes.toByteArray());
                        entryBytes.close();
                    }
                }
            } while (entry != null);

        } catch (IOException e) {
            throw new MessageAttachmentCompressionException("Unable to read compressed Archive file.", e);
        } catch (Throwable e) {
            throw new MessageAttachmentCompressionException("Unknown error while reading compressed Archive", e);
        } finally {
            try {
                // Closing a ByteArrayInputStream has no effect, so closing it before the wrapping
                // streams does not disturb them.
                if (byteIn != null) {
                    byteIn.close();
                }
                if (bufferedIn != null) {
                    bufferedIn.close();
                }
                if (zipIn != null) {
                    zipIn.close();
                }
            } catch (IOException e) {
                logger.error("Failed closing compression stream.", e);
            }
        }

        return files;
    }

    private static void writeFile(ZipOutputStream zout, String filename, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(filename);
        // The declared size is checked by ZipOutputStream against the bytes written for a deflated
        // entry, and a mismatch raises a ZipException when the entry is closed.
        entry.setSize(data.length);
        zout.putNextEntry(entry);
        zout.write(data, 0, data.length);
        zout.closeEntry();
    }

    private static void writeEmptyFolder(ZipOutputStream zout, String foldername) throws IOException {
        // The name must already end with "/" for readers to treat this entry as a directory;
        // getEmptyFolders supplies names in that form, and no data is written.
        ZipEntry entry = new ZipEntry(foldername);
        zout.putNextEntry(entry);
        zout.closeEntry();
    }
}
