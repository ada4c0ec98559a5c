package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for handling files on STC system.
 */
public class StcFileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(StcFileUtil.class);
    private static final String STC_REF_PREFIX = "stc://";

    private final ConfigurationService configurationService;
    private final StcAttachmentConverter stcAttachmentConverter;
    private final MessagingService messagingService;
    private final AttachmentStore attachmentStore;

    @Inject
    public StcFileUtil(ConfigurationService configurationService, StcAttachmentConverter stcAttachmentConverter,
                       MessagingService messagingService, AttachmentStore attachmentStore) {
        this.configurationService = configurationService;
        this.stcAttachmentConverter = stcAttachmentConverter;
        this.messagingService = messagingService;
        this.attachmentStore = attachmentStore;
    }

    /**
     * Resolves downloads/<ref without prefix>/<fileName>, creating the folder but not the file;
     * attachmentRef must be non-null because replace is called on it.
     */
    public File getAttachmentFile(String attachmentRef, String fileName)  {
        try {
            String cleanAttachmentRef = attachmentRef.replace(STC_REF_PREFIX, "");
            final File downloads = getDownloadsDir();
            final File attachmentRefDir = new File(downloads, cleanAttachmentRef);
            // Containment is checked on canonical paths, so a ref such as "../other" resolves
            // beside downloads and is rejected before any directory is created.
            if (!isWithin(downloads, attachmentRefDir)) {
                throw new IllegalStateException("Attachment directory is outside the downloads directory");
            }

            //Make attachmentRefDirectory if it does not exist.
            if (!attachmentRefDir.exists()) {
                // mkdirs also creates missing parent folders; a false return ends the call with
                // IllegalStateException instead of handing back an unusable path.
                if (!attachmentRefDir.mkdirs()) {
                    throw new IllegalStateException("Unable to make attachment directory");
                }
            }
            final File attachmentFile = new File(attachmentRefDir, fileName);
            // The file name gets its own check because it can carry ".." too: a name of "../x"
            // resolves into downloads rather than the attachment folder and is rejected.
            if (!isWithin(attachmentRefDir, attachmentFile)) {
                throw new IllegalStateException("Attachment file is outside the attachment directory");
            }
            return attachmentFile;
        } catch (IOException e) {
           // Every IOException in the block, from canonical path lookups as well as from the
           // storage lookup, is reported with this one message.
           throw new IllegalStateException("Unable to get downloads directory", e);
        }
    }

    /**
     * Canonical forms resolve ".." and symbolic links before comparing. Appending the separator
     * stops a sibling such as "/data/downloads2" from matching the base "/data/downloads", and
     * equality is accepted, so the base itself counts as within.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    private File getDownloadsDir() throws IOException {
        // Looked up through the persistence storage on every call; this class keeps no cached copy
        // of the directory.
        return getPersistenceStorage().getOrCreateFile(getPersistenceId());
    }

    private PersistenceId getPersistenceId() {
        return new PersistenceId(DataType.DOWNLOADS, "", "");
    }

    private PersistenceStorageInternal getPersistenceStorage () {
        // The cast requires the configuration's persistence storage to be a
        // PersistenceStorageImpl; any other implementation fails here with ClassCastException.
        return ((PersistenceStorageImpl) configurationService.getPersistenceStorage()).getPersistenceStorageInternal();
    }

    /**
     * @return the STC file O/S File associated with {@link AttachmentMeta}
     * @code null if the attachment has no path
     */
    public File getDownloadsFile(AttachmentMeta attachmentMeta) {
        // A missing path yields null rather than an exception, so callers must handle a null file.
        if (attachmentMeta.getPath() == null) {
            return null;
        }

        try {
            final File inputFile = new File(attachmentMeta.getPath());
            final File downloads = getDownloadsDir();

            //Path already begins in downloads directory.
            if (inputFile.getPath().startsWith(downloads.getPath())) {
                return inputFile;
            }

            if (inputFile.exists()) {
                String cleanAttachmentRef = attachmentMeta.getKey() == null ? null :
                    attachmentMeta.getKey().replace(STC_REF_PREFIX, "");
                // With a null key each call draws a fresh UUID, so the same keyless file is copied
                // into a new folder every time.
                String folderGuid = cleanAttachmentRef != null ? cleanAttachmentRef : UUID.randomUUID().toString();
                // The same containment guard as in getAttachmentFile, applied before
                // FileUtils.createFolder touches the disk.
                if (!isWithin(downloads, new File(downloads, folderGuid))) {
                    throw new IllegalStateException("Attachment directory is outside the downloads directory");
                }

                //Create dir to file and copy file into the downloads directory.
                File attachmentDir = FileUtils.createFolder(downloads, folderGuid);
                // The copy keeps the source file's name inside the new folder.
                File attachmentFile = new File(attachmentDir, inputFile.getName());

                FileUtils.copyFile(inputFile, attachmentFile);
                // Copies the timestamp so the copy's modification time matches the source file's.
                attachmentFile.setLastModified(inputFile.lastModified());
                return attachmentFile;
            } else {
                // A path that is neither under downloads nor present on disk is an error, not a
                // null result.
                throw new IllegalStateException("File does not exist: " + inputFile.getAbsolutePath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to get downloads file", e);
        }
    }

    /**
     * Saves the pointed to attachment, and provides it's saved path.
     */
    public File saveAttachment(AttachmentEntity attachment) {
        // Path errors from getAttachmentFile propagate as IllegalStateException. The content is
        // fetched before the stream is opened, so a failed fetch leaves an existing file intact.
        File file = getAttachmentFile(attachment.getKey(), attachment.getFileName());
        try {
            Attachment stcAttachment = stcAttachmentConverter.toStcAttachment(attachment);
            // The content is fetched in full into memory before any write begins.
            byte[] content = messagingService.getAttachmentContent(stcAttachment);

            //Write bytes to file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(content);
            }
            // The entity is changed only after the bytes are written, so a failed fetch or write
            // leaves its stored state and path untouched.
            attachment.setState(AttachmentState.SAVED.name());
            attachment.setLocalizedState(null);
            attachment.setFilePath(file.getAbsolutePath());
            attachmentStore.update(attachment);
            return file;

        } catch (FileNotFoundException e) {
            LOGGER.error("File not found: {}", file.getAbsolutePath(), e);
        } catch (MessagingServiceException | IOException | StcConnectionException e) {
            LOGGER.error("Could not save attachment: {}", attachment.getKey(), e);
        }
        // Reached only after a logged failure; null tells the caller that nothing was saved.
        return null;
    }
}
