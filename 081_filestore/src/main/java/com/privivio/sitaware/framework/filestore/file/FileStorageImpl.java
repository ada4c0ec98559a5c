/*
 * Keeps content-addressed files in a root directory and tracks them in an in-memory map from
 * FileID to file objects; every access to that map synchronizes on the map itself. On construction
 * the map is rebuilt from the data files on disk and their metadata, and orphans on either side
 * are deleted. A zero-byte file, whose ID is the SHA-1 of no input, is then registered. Files are
 * created either under a caller-given ID (empty, preallocated, or filled from a buffer) or from a
 * stream, where the ID is the SHA-1 of the streamed bytes and the smaller of a plain or a deflated
 * copy is kept. Lookup, deletion, expiry queries and close all work on the same map.
 */
package com.privivio.sitaware.framework.filestore.file;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.filestore.meta.FileMetaDataImpl;
import com.privivio.sitaware.framework.filestore.meta.MetaDataUtil;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileStorageImpl implements FileStorage {

    private static final Logger logger = LoggerFactory.getLogger(FileStorageImpl.class);

    private static final String TEMPORARYFILES_FOLDER_NAME = "temporaryfiles";
    private static final String FILE_HASH_ALGORITHM = "SHA-1";
    /**
     * Computed once at class load by digesting no bytes. A failure here throws from the static
     * initializer, so the class cannot be used at all.
     */
    private static final FileID EMPTY_FILE_ID = calculateEmptyFileId();
    private static final String FILE_CREATION_FAILURE = "Failed to create file with ID ";
    private static final String FILE_CREATION_FAILURE_FILE_EXIST = "Trying to create a file that already exists: ";

    private final File root;
    private final FileIOBufferConfiguration fileIOBufferConfiguration;
    private final File tempFileDir;

    /**
     * Guarded by synchronizing on the map itself. Holds only files whose metadata was found or
     * created.
     */
    private final Map<FileID, FileStorageFileImpl> filesInStore = new HashMap<>();
    /**
     * Set by close() and read through isDisposed(). Nothing else in this class checks it.
     */
    private boolean disposed = false;

    public FileStorageImpl(String root, FileIOBufferConfiguration fileIOBufferConfiguration) {
        this.root = new File(root);
        this.fileIOBufferConfiguration = fileIOBufferConfiguration;
        File rootFile = new File(root);
        if (rootFile.exists() && !rootFile.isDirectory()) {
            throw new IllegalArgumentException("Root should always refer to a directory. Root: " + root);
        }
        if (!rootFile.exists() && !rootFile.mkdirs()) {
            throw new IllegalArgumentException("Could not create root directory: " + root);
        }

        // Load all files and meta-data into a in-memory structure for later access
        File[] files = rootFile.listFiles(
                (dir, name) -> !name.endsWith(".met")
                        && !TEMPORARYFILES_FOLDER_NAME.equals(name)
                        && !name.equals(EMPTY_FILE_ID.toString()));
        // Each listed data file is matched to its entry here by parsing its name as a FileID. A
        // data file with no entry is deleted in createFile(File, FileID, FileMetaDataImpl).
        Map<FileID, FileMetaDataImpl> fileIdMetaData = MetaDataUtil.readMetaData(rootFile);
        synchronized (filesInStore) {
            if(files != null) { // In case of IOExceptions we might be null. 
               for (File file : files) {
                   createFile(file, fileIdMetaData);
               }
            }
            // Runs after the loop, so the empty file is registered last and without touching other
            // entries.
            createEmptyFileIfNotExisting();
        }
        // Created after loading, because the listing filter already ignores this folder by name.
        tempFileDir = new File(root + File.separatorChar + TEMPORARYFILES_FOLDER_NAME);
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        // Must run after the map is populated, so it removes only metadata whose data file was not
        // loaded. Together with the deletion in createFile, this leaves data and metadata one to
        // one.
        removeUnusedMetaData(fileIdMetaData);
    }

    /**
     * Removes data of deleted files.
     *
     * @param fileIdMetaData filedata to remove
     */
    private void removeUnusedMetaData(Map<FileID, FileMetaDataImpl> fileIdMetaData) {
        Collection<FileMetaDataImpl> toRemove = new LinkedList<>();
        for (FileMetaDataImpl metaData : fileIdMetaData.values()) {
            // The empty file was registered before this runs, so its metadata is never treated as
            // unused.
            if (!filesInStore.containsKey(metaData.getId())) {
                logger.warn("Missing data for file id {}. Metadata will be removed", 
                    metaData.getId());
                toRemove.add(metaData);
            }
        }

        for (FileMetaDataImpl metaData : toRemove) {
            MetaDataUtil.deleteMetaDataForFile(root, metaData.getId());
        }
    }

    @Override
    public String getRoot() {
        return root.getAbsolutePath();
    }

    // Interface impl:

    public FileID getEmptyFileId() {
        return EMPTY_FILE_ID;
    }

    /**
     * No bytes are fed to the digest, so the ID equals what createFile(InputStream) computes for
     * an empty stream. An empty upload therefore resolves to this existing complete file, and its
     * temp copy is discarded.
     */
    private static FileID calculateEmptyFileId() {
        try {
            MessageDigest md = createDigest();
            return createFileID(md);
        } catch (NoSuchAlgorithmException e) {
            String msg = "Failed to create id for empty file";
            logger.error(msg, e);
            throw new IllegalStateException(msg, e);
        }
    }

    /**
     * Create an empty file (of 0 bytes) for convenience. If the file already exists, a
     * new will not be created.
     */
    private void createEmptyFileIfNotExisting() {
        FileID id = getEmptyFileId();
        // Checks the map, not the disk. An existing zero-byte file on disk is reused, and only its
        // metadata is rebuilt.
        if (!filesInStore.containsKey(id)) {
            try {
                File file = new File(root, id.toString());
                if (!file.exists()) {
                    boolean created = file.createNewFile();
                    if (!created) {
                        throw new FileEditingException("Error creating empty file with ID " + id);
                    }
                }

                // Registered with length 0, complete and uncompressed. EmptyFileStorageFileImpl
                // then enforces these values.
                createFileWithMeta(file, id, 0, true, false);
            } catch (IOException e) {
                throw new FileEditingException("Error creating empty file with ID " + id, e);
            }
        }
    }    

    @Override
    public FileStorageFile createFile(FileID id, int size) {
        // The check runs before anything touches the disk, so an invalid size leaves no file
        // behind.
        ArgumentValidation.assertPositive("file size", size);

        //Create file
        File file = new File(root, id.toString());
        // Existence is checked first for a clearer message. A false from createNewFile still
        // catches a file that appears between the check and the creation.
        if (file.exists()) {
            throw new FileEditingException(FILE_CREATION_FAILURE_FILE_EXIST + id);
        }
        try {
            boolean created = file.createNewFile();
            if (!created) {
                throw new FileEditingException(FILE_CREATION_FAILURE + id);
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw");) {
                // Preallocates the file to size bytes. It is registered as incomplete, since the
                // content is written later.
                raf.setLength(size);
            }
        } catch (IOException e) {
            throw new FileEditingException(FILE_CREATION_FAILURE + id, e);
        }

        //Create fs-file
        FileStorageFileImpl impl;
        // Only registration holds the lock. Creating the file on disk happens outside it, so two
        // callers cannot both pass createNewFile for the same ID.
        synchronized (filesInStore) {
            impl = createFileWithMeta(file, id, size, false, false);
        }
        return impl;
    }

    @Override
    public FileStorageFile createFile(FileID id) {

        //Create file
        File file = new File(root, id.toString());
        if (file.exists()) {
            throw new FileEditingException(FILE_CREATION_FAILURE_FILE_EXIST + id);
        }
        try {
            boolean created = file.createNewFile();
            if (!created) {
                throw new FileEditingException(FILE_CREATION_FAILURE + id);
            }
        } catch (IOException e) {
            throw new FileEditingException(FILE_CREATION_FAILURE + id, e);
        }

        //Create fs-file
        FileStorageFileImpl impl;
        synchronized (filesInStore) {
            // Uses the metadata variant that takes no length or compressed flag.
            impl = createFileWithMeta(file, id);
        }
        return impl;
    }

    @Override
    public FileStorageFile createFile(FileID id, ByteBuffer content) {

        //Create file
        File file = new File(root, id.toString());
        if (file.exists()) {
            throw new FileEditingException(FILE_CREATION_FAILURE_FILE_EXIST + id);
        }
        try {
            boolean created = file.createNewFile();
            if (!created) {
                throw new FileEditingException(FILE_CREATION_FAILURE + id);
            }

            try (RandomAccessFile raf = new RandomAccessFile(file, "rw");) {
                // The buffer's remaining bytes, from its position to its limit, are written. The
                // recorded size is read back from the file length below.
                raf.getChannel().write(content);
            }
        } catch (IOException e) {
            throw new FileEditingException(FILE_CREATION_FAILURE + id, e);
        }

        //Create fs-file
        int size = (int) file.length();
        FileStorageFileImpl impl;
        synchronized (filesInStore) {
            impl = createFileWithMeta(file, id, size, true, false);
        }
        return impl;
    }

    @Override
    public FileID createFile(InputStream in) {
        // A random UUID names both temp files, so concurrent uploads never share temp paths.
        UUID uuid = UUID.randomUUID();
        File tempFile = new File(tempFileDir.getAbsolutePath() + File.separatorChar + uuid);
        File tempZipFile = new File(tempFileDir.getAbsolutePath() + File.separatorChar + uuid + "_zip");
        try {
            MessageDigest md = createDigest();
            MessageDigest zmd = createDigest();
            boolean compressed = false;
            createFile(tempFile); // Checking that both files can be written to before promising to write to them both.
            createFile(tempZipFile);
            writeFiles(in, tempFile, md, tempZipFile, zmd);
            // The deflated copy wins only if it is strictly smaller. For example, 1000 input bytes
            // deflating to 400 keep the deflated copy, while equal or larger output keeps the
            // plain one.
            if (tempZipFile.length() < tempFile.length()) {
                deleteFile(tempFile);
                tempFile = tempZipFile;
                // Both digests were fed the same raw bytes, so the ID identifies the original
                // content whichever copy is stored.
                md = zmd;
                compressed = true;
            } else {
                deleteFile(tempZipFile);
            }
            FileID id = createFileID(md);

            // Content addressing means an existing ID holds the same content. An incomplete entry
            // gets the local bytes, and a complete one makes the new copy redundant.
            FileStorageFile fsFile = this.getFile(id);
            if (fsFile != null && !fsFile.isComplete()) {
                boolean success = updateAllContentOfLocalIncompleteFile(tempFile, (int) tempFile.length(),
                        (FileStorageFileImpl) fsFile, compressed);
                logger.debug("File {} uploaded locally. Update incomplete downloaded file and use the local file "
                        + "content instead. Success={}", id, success);
            } else if (fsFile != null) {
                deleteFile(tempFile);
            } else {
                File finalFile = new File(root, id.toString());
                // The move happens before registration, so the metadata is built from the file at
                // its final path.
                moveFile(tempFile, finalFile);
                synchronized (filesInStore) {
                    createFileWithMeta(finalFile, id, (int) finalFile.length(), true, compressed);
                }
            }
            return id;
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new FileEditingException("Unable to store file.", e);
        } finally {
            // deleteFile checks existence first, so this cleanup does nothing for a temp file that
            // was already moved or deleted.
            deleteFile(tempFile);
            deleteFile(tempZipFile);
        }
    }

    private boolean updateAllContentOfLocalIncompleteFile(File tempFile, int fileSize, FileStorageFileImpl fsFile,
            boolean compressed) {
        // The temp file, its length and the compressed flag are handed to the file's buffer. The
        // success result is only logged by the caller.
        return fsFile.getFileIOBuffer().exchangeFileWithAnotherFile(tempFile, fileSize, compressed);
    }

    private static MessageDigest createDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(FILE_HASH_ALGORITHM);
    }

    private static FileID createFileID(MessageDigest md) {
        // Each digest instance is used for exactly one ID.
        byte[] hash = md.digest(); //reset digest
        return new FileID(hash);
    }

    /**
     * An existing file only logs a warning. An I/O failure throws, which aborts the upload before
     * any data is written.
     */
    private void createFile(File file) throws IOException {
        if (!file.createNewFile()) {
            logger.warn("Could not create file-transfer file: File already exists: {}", file.getAbsolutePath());
        }
    }

    private void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            logger.warn("Could not delete file-transfer file: {}", file.getAbsolutePath());
            // If immediate deletion fails, deletion is retried when the JVM exits, so cleanup
            // failures never throw.
            file.deleteOnExit();
        }
    }

    /**
     * renameTo reports failure as false, so it is turned into an IOException. The upload then
     * fails as a FileEditingException.
     */
    private void moveFile(File from, File to) throws IOException {
        if (!from.renameTo(to)) {
            throw new IOException("Unable to move file from: " + from.getPath() + ", to: " + to.getPath());
        }
    }

    private void writeFiles(InputStream in, File file, MessageDigest fileDigest, File zipFile,
            MessageDigest zipFileDigest) throws IOException {
        FileOutputStream fos = null;
        FileOutputStream zfos = null;
        DeflaterOutputStream zos = null;
        try {
            fos = new FileOutputStream(file);
            zfos = new FileOutputStream(zipFile);
            zos = new DeflaterOutputStream(zfos);
            // Reads in chunks of up to 1000 bytes. Only cnt bytes of each chunk are valid and
            // used.
            byte[] buffer = new byte[1000];
            int cnt;
            while ((cnt = in.read(buffer)) != -1) {
                // Update file digests and write to temporary file
                fileDigest.update(buffer, 0, cnt);
                fos.write(buffer, 0, cnt);

                // The zip digest is fed the raw bytes, not the deflated ones, so both digests end
                // identical.
                zipFileDigest.update(buffer, 0, cnt);
                zos.write(buffer, 0, cnt);
            }
        } finally {
            FileIO.flush(fos);
            FileIO.sync(fos);
            FileIO.close(fos);
            FileIO.flush(zos); // ...also flush the DeflaterOutputStream
            FileIO.sync(zfos); // ...and also sync & close the underlying ZIP-stream which is enclosed by the DeflaterOutputStream
            // Closing the deflater finishes the deflate stream and writes its remaining data. zfos
            // is closed separately as well, which covers the case where the deflater was never
            // constructed.
            FileIO.close(zos);
            FileIO.close(zfos);
        }
    }

    @Override
    public void deleteFile(FileStorageFile fileStorageFile) {
        synchronized (filesInStore) {
            // Removal happens before deletion under the same lock, so no lookup can return a file
            // being deleted. An unknown ID logs exists=false and does nothing else.
            FileStorageFileImpl storedFile = filesInStore.remove(fileStorageFile.getFileId());
            logger.debug("deleteFile with id={}, expiry={}, size={}, exists={}", 
                fileStorageFile.getFileId(), 
                fileStorageFile.getExpiry(), 
                fileStorageFile.getSize(), 
                storedFile != null);
            
            if (storedFile != null) {
                storedFile.delete();
            }
        }
    }

    @Override
    public Collection<FileStorageFile> getFiles() {
        Collection<FileStorageFile> fileStorageFiles;
        synchronized (filesInStore) {
            // Returns a copy, so callers iterate without the lock and later map changes don't
            // affect it.
            fileStorageFiles = new ArrayList<>(filesInStore.values());
        }
        return fileStorageFiles;
    }

    @Override
    public FileStorageFile getFile(FileID id) {
        FileStorageFile file;
        synchronized (filesInStore) {
            file = filesInStore.get(id);
        }
        return file;
    }

    @Override
    public void close() {
        // Set before taking the lock. Entries are closed but stay in the map.
        disposed = true;
        synchronized (filesInStore) {
            for (FileStorageFileImpl file : filesInStore.values()) {
                file.close();
            }
        }
    }

    @Override
    public Collection<FileStorageFile> getExpiredFiles() {
        Collection<FileStorageFile> expiredFiles;
        synchronized (filesInStore) {
            // The time is read once, so every file is compared against the same instant.
            long currentTime = SystemTimeProvider.getTime();
            expiredFiles = new LinkedList<>();
            for (FileStorageFileImpl file : filesInStore.values()) {
                long expiry = file.getExpiry();
                // An expiry of -1 never expires. The comparison is strict: with expiry 1000, the
                // file counts at time 1001 but not at time 1000.
                if (expiry != -1L && expiry < currentTime) {
                    expiredFiles.add(file);
                }
            }
        }
        return expiredFiles;
    }

    // Help methods:
    private FileStorageFileImpl createFileWithMeta(File file, FileID fileID, int length, boolean isComplete,
            boolean compressed) {
        // Writes new metadata for the file and registers it. Any existing map entry for that ID is
        // replaced.
        FileMetaDataImpl metaData = MetaDataUtil.createMetaDataForFile(file, fileID, length, isComplete, compressed);
        return createFile(file, fileID, metaData);
    }

    private FileStorageFileImpl createFileWithMeta(File file, FileID fileID) {
        FileMetaDataImpl metaData = MetaDataUtil.createMetaDataForFile(file, fileID, false);
        return createFile(file, fileID, metaData);
    }

    /**
     * Created a FileStorageFile for the passed arguments and adds it to the map
     * of files in this store. File.getName() is used to construct the fileID for
     * the FileStorageFile.
     *
     * @param file The file to open
     * @param metaData The metadata for the file
     * @return the created file level object
     */
    private FileStorageFileImpl createFile(File file, Map<FileID, FileMetaDataImpl> metaData) {
        //Get file id
        String name = file.getName();
        // The file name is expected to be the ID's string form, the same form used when files are
        // created.
        FileID fileID = FileID.parseFileID(name);
        //Create file and store it
        return createFile(file, fileID, metaData.get(fileID));
    }

    private FileStorageFileImpl createFile(File file, FileID fileID, FileMetaDataImpl metaData) {
        if (metaData == null) {
            logger.warn("Failed to create file as no meta data exists.");
            // A data file with no metadata is deleted. Failing to delete it only logs, and null is
            // returned either way.
            boolean success = file.delete();
            if (!success) {
                logger.warn("Failed to delete file-transfer file '{}' which did not have associated meta data.", fileID);
            }
            return null;
        }
        FileIOBuffer ioBuffer = new FileIOBuffer(fileID, file, metaData, fileIOBufferConfiguration);

        FileStorageFileImpl fileStorageFile = createFileStorageFile(fileID, ioBuffer);

        // put replaces any earlier entry with the same ID.
        filesInStore.put(fileID, fileStorageFile);

        return fileStorageFile;
    }

    private FileStorageFileImpl createFileStorageFile(FileID fileID, FileIOBuffer ioBuffer) {
        // Only the empty ID gets the restricted subclass. Every other ID gets the plain
        // implementation.
        if (EMPTY_FILE_ID.equals(fileID)) {
            return new EmptyFileStorageFileImpl(fileID, ioBuffer);
        }
        return new FileStorageFileImpl(fileID, ioBuffer);
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * An empty file is special in these ways: - It exists by default
     * - There is only one, whose name (ID) is always the
     * same (the result of SHA-1 on an empty byte array) - It is "infinitely
     * fresh" (-1 expiry date) - The content of the file should never be
     * changed, it should be a zero-byte file
     */
    private static class EmptyFileStorageFileImpl extends FileStorageFileImpl {

        /**
         * Corrects size, compressed flag and expiry in the buffer. An incomplete flag is only
         * logged and left as it is.
         */
        EmptyFileStorageFileImpl(FileID fileID, FileIOBuffer ioBuffer) {
            super(fileID, ioBuffer);
            if (ioBuffer.getFileSize() != 0) {
                logger.warn("Attempting to create empty file using a non-zero size. Resetting to size zero");
                ioBuffer.setFileSize(0);
            }
            if (!ioBuffer.isComplete()) {
                logger.warn("Attempting to create empty file marked incomplete");
            }
            if (ioBuffer.isCompressed()) {
                logger.warn("Attempting to create empty file marked compressed. Resetting to uncompressed");
                ioBuffer.setCompressed(false);
            }
            if (ioBuffer.getExpiry() != -1L) {
                logger.warn("Attempting to create empty file with expiry date set. Resetting expiry date");
                ioBuffer.setExpiry(-1L);
            }
        }

        @Override
        public void setExpiry(long expiry) {
            logger.warn("Attempting to set expiry on empty file to {}. Ignoring request.", expiry);
        }

        @Override
        public void setSize(int size) {
            logger.warn("Attempting to set size on empty file to {}. Ignoring request.", size);
        }

        @Override
        public void setCompressed(boolean compressed) {
            logger.warn("Attempting to set compressed state on empty file to {}. Ignoring request.", compressed);
        }
    }
}
