package com.privivio.sitaware.bm.ccm.internal.controller.attachment;

import com.privivio.sitaware.bm.ccm.internal.model.attachment.AttachmentInfo;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for saving attachments received in a Message. If the user wishes to save an attachment it should be saved
 * in the "Downloads" directory of the messaging storage and the filename should be added to the list together with
 * the received reference. The class contains methods for saving, getting and verifying attachments.
 */
public class AttachmentStorage {
    private static final Logger logger = LoggerFactory.getLogger(AttachmentStorage.class);

    private static final String SERVICE_DIRECTORY = "Messaging";
    private static final String DOWNLOAD_DIRECTORY = "Downloads";
    private static final String ATTACHMENTS_MAP_FILENAME = "downloads.txt";
    private static final String LIMITER = ";";
    private static final int BUFF_SIZE = 4096;

    private final PersistenceStorage storage;
    /**
     * This maps an attachment reference to its type and its file name in Downloads. It is stored
     * in downloads.txt with one "reference;type;fileName" line per entry.
     */
    private final HashMap<String,AttachmentInfo> fileNamesInStorage;

    /**
     * Create AttachmentStorage.
     * @param persistenceStorage the persistenceStorage to save attachments
     */
    public AttachmentStorage(PersistenceStorage persistenceStorage) {
        if (persistenceStorage == null) {
            throw new IllegalArgumentException("PersistenceStorage must not be null.");
        }
        storage = persistenceStorage;
        fileNamesInStorage = new HashMap<>();
        // The empty list file is created first so that loading has a file to open.
        createListIfNotExists();
        loadAttachmentList();
    }

    /**
     * Loads HashMap with downloads from strage
     */
    private void loadAttachmentList () {
        try (InputStream inputStream = storage.createInputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
                ATTACHMENTS_MAP_FILENAME);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
             InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line = bufferedReader.readLine();
            while (line != null) {
                // Each line needs three fields, in the order reference, type, file name. This
                // matches the order written by saveList.
                String [] parts = line.split(LIMITER, 3);
                fileNamesInStorage.put(parts[0], new AttachmentInfo(parts[1], parts[2]));
                line = bufferedReader.readLine();
            }
        } catch (IOException e) {
            logger.error("Could not read file " + ATTACHMENTS_MAP_FILENAME + " in " + SERVICE_DIRECTORY, e);
        }

        // Entries whose file is gone from Downloads are dropped, but only from memory; the list
        // file changes on the next saveList. The map is not cleared before loading, so entries
        // read from the file overwrite entries already in memory.
        Iterator<Map.Entry<String, AttachmentInfo>> iterator = fileNamesInStorage.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AttachmentInfo> entry = iterator.next();
            try {
                if (!storage.fileExists(DataType.USER_DATA, DOWNLOAD_DIRECTORY, entry.getValue().getFileName())) {
                    iterator.remove();
                }
            } catch (IOException e) {
                // A failed existence check is fatal, while a failed read of the list is only
                // logged.
                throw new RuntimeException("Could not find file " + entry.getValue() + " in downloads.", e);
            }
        }
    }

    /**
     * Creates list if not exists.
     * @throws RuntimeException the runtime exception
     */
    private void createListIfNotExists () {
        try {
            // Check if file exists
            if (!storage.fileExists(DataType.USER_DATA, SERVICE_DIRECTORY, ATTACHMENTS_MAP_FILENAME)) {
                // Create file
                try (OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
                        ATTACHMENTS_MAP_FILENAME, new BackgroundOperationCallbackImpl())) {
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not create file with list of downloads.", e);
        }
    }

    /**
     * Success is ignored and background write errors are only logged; they never reach the caller.
     */
    private class BackgroundOperationCallbackImpl implements BackgroundOperationCallback {
        @Override
        public void success(File file) {}

        @Override
        public void error(Throwable throwable) {
            logger.error("BackgroundOperationCallback error", throwable);
        }
    }

    /**
     * Save attachment.
     * If filename exists the new file is named "fileName (1)". If "fileName (1) exists the new file is named
     * "fileName (2)" and so on.
     * @param attachmentReference the reference received with the Message
     * @param fileName the fileName used for saving the attachment
     * @param content the content to be saved as an attachment
     * @param contentType the contentType of the attachment
     */
    public void saveAttachment(String attachmentReference, String fileName, byte [] content, String contentType) {
        // Reducing the name to its base name keeps the saved file inside Downloads.
        String newFilename = ensureUniqueFileName(toBaseName(fileName));

        try (OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, DOWNLOAD_DIRECTORY, newFilename,
                new BackgroundOperationCallbackImpl())) {
            outputStream.write(content);
        } catch (IOException e) {
            throw new RuntimeException("Could not save attachment.", e);
        }
        // The list is updated only after the content is written, so a failed write leaves the map
        // unchanged.
        updateList(attachmentReference, newFilename, contentType);
    }

    /**
     * Returns the last path segment of the provided file name.
     * @param fileName provided fileName.
     * @return file name without any directory part.
     */
    private static String toBaseName(String fileName) {
        // This takes the text after the last '/' or '\'. For example, "a/b\c.txt" gives "c.txt",
        // and "dir/" gives "", which is rejected.
        String baseName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            throw new IllegalArgumentException("Invalid attachment file name: " + fileName);
        }
        return baseName;
    }

    /**
     * Ensures that the attachment filename is unique and returns any unique filename for the same attachment.
     * @param fileName provided fileName.
     * @return unique fileName.
     */
    private String ensureUniqueFileName(String fileName) {
        String newFilename = fileName;
        try {
            if (storage.fileExists(DataType.USER_DATA, DOWNLOAD_DIRECTORY, newFilename)) {
                // The extension starts at the last dot, so "report.v2.pdf" becomes "report.v2
                // (1).pdf". A leading dot does not count as an extension, so ".profile" becomes
                // ".profile (1)".
                if (newFilename.indexOf('.') > 0) {
                    newFilename = getUniqueFileName(newFilename.substring(0, newFilename.lastIndexOf('.')),
                            newFilename.substring(newFilename.lastIndexOf('.')));
                } else {
                    newFilename = getUniqueFileName(newFilename, "");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not get unique name for attachment.", e);
        }
        return newFilename;
    }

    /**
     * Gets unique file name.
     * @param name the name
     * @param extension the extension
     * @return the unique file name
     * @throws IOException the IOException
     */
    private String getUniqueFileName(String name, String extension) throws IOException {
        int index = 1;
        String candidate = name + " (" + index + ")" + extension;
        // The counter advances while a candidate is present on disk. The first candidate that
        // is not present is used, for example "a (1).txt" and then "a
        // (2).txt".
        while (storage.fileExists(DataType.USER_DATA, DOWNLOAD_DIRECTORY, candidate)) {
            candidate = name + " (" + ++index + ")" + extension;
        }
        return candidate;
    }

    /**
     * Updates list in order to reflect the storage attachment changes.
     * @param attachmentReference the reference added in the HashMap
     * @param newFilename the fileName used in storage
     * @param contentType the content type of the attachment
     */
    private void updateList (String attachmentReference, String newFilename, String contentType) {
        // Saving again under the same reference replaces its entry, and the earlier file stays in
        // Downloads without a reference.
        fileNamesInStorage.put(attachmentReference, new AttachmentInfo(contentType, newFilename));
        saveList();
    }


    /**
     * Saves the list.
     * @throws RuntimeException the RuntimeException
     */
    private void saveList () {
        // The whole file is rewritten on every save. getBytes and the reader in loadAttachmentList
        // both use the platform default charset.
        synchronized (fileNamesInStorage) {
            try (OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
                    ATTACHMENTS_MAP_FILENAME, new BackgroundOperationCallbackImpl())) {
                for (Map.Entry<String, AttachmentInfo> entry : fileNamesInStorage.entrySet()) {
                    String string = entry.getKey() + LIMITER + entry.getValue().getAttachmentType() + LIMITER
                            + entry.getValue().getFileName() + System.lineSeparator();
                    outputStream.write(string.getBytes());
                }
            } catch (IOException e) {
                throw new RuntimeException("Could not save list of attachment files.", e);
            }
        }
    }

    /**
     * Gets attachment.
     * @param attachmentReference the reference that was received with the Message
     * @return the attachment or null if there is no attachment for the reference
     * @throws IOException the IOException
     */
    public File getAttachment(String attachmentReference) throws IOException {
        if (!containsAttachment(attachmentReference)) {
            return null;
        }
        String fileName = fileNamesInStorage.get(attachmentReference).getFileName();
        return storage.getFile(
                new PersistenceId(DataType.USER_DATA, DOWNLOAD_DIRECTORY, fileName));
    }


    /**
     * Returns true if file exists.
     * @param attachmentReference the reference that was received with the Message
     * @return true if file exists
     */
    public boolean containsAttachment (String attachmentReference) {
        // Every call re-reads downloads.txt and checks that every listed file exists, so it costs
        // I/O for each entry.
        loadAttachmentList();
        return fileNamesInStorage.containsKey(attachmentReference);
    }

    /**
     * Read provided attachment and return its bytes. Operation should be invoked from a background thread!
     * @param uri {@link String} containing the URI to the attachment which is to be read.
     * @return {@link Byte[]} array containing the attachment's bytes.
     * @throws IOException @{@link IOException} if a problem occurs during I/O of the file.
     */
    public byte[] readAttachment(String uri) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        PersistenceId persistenceID = null;
        if(uri.startsWith("file:///")) {
            uri = uri.replace("file:///", "");
        } else {
            persistenceID = PersistenceId.create(uri);
        }
        try {
            if (persistenceID != null) {
                in = storage.createInputStream(persistenceID.getType(), persistenceID.getPath(), persistenceID.getName());
            } else {
                in = new FileInputStream(uri);
            }
            // The attachment is copied in 4096-byte chunks and held in memory in full.
            byte[] buff = new byte[BUFF_SIZE];
            int cnt;
            while ((cnt = in.read(buff)) != -1) {
                baos.write(buff, 0, cnt);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return baos.toByteArray();
    }
}
