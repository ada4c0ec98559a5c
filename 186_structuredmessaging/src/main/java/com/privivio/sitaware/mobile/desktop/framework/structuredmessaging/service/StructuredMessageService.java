/*
 * Turns structured messages kept by StructuredMessageStore into attachment metadata and into files
 * on disk. Saving goes through the store, and the copy it returns supplies the template, id, text
 * and timestamp for an AttachmentMeta. createFile reads a stored message back and writes its text
 * to a file in the structured-messages folder of HOME_ETC storage, creating the folder first.
 * Reads and deletes pass straight to the store.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.model.StructuredMessageDto;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.StructuredMessageStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructuredMessageService {

    private static final Logger logger = LoggerFactory.getLogger(StructuredMessageService.class);

    private static final String STRUCTURED_MESSAGE_FOLDER_NAME = "structured-messages";

    private final StructuredMessageStore structuredMessageStore;
    private final PersistenceStorageInternal persistenceStorage;

    @Inject
    public StructuredMessageService(StructuredMessageStore structuredMessageStore,
                                    PersistenceStorageInternal persistenceStorage) {
        this.structuredMessageStore = structuredMessageStore;
        this.persistenceStorage = persistenceStorage;
    }

    /**
     * The metadata is built from the store's returned copy, not the argument, so it carries the
     * timestamp the store set. The template fills the first two fields, the third is empty and the
     * content type is fixed.
     */
    public AttachmentMeta createOrUpdateStructuredMessage(StructuredMessageDto structuredMessageDto) {
        StructuredMessageDto dto = structuredMessageStore.createOrUpdate(structuredMessageDto);
        return new AttachmentMeta(
                dto.getTemplate(),
                dto.getTemplate(),
                "",
                dto.getMessageId(),
                "application/x-sw-fl-structuremessage",
                estimateFileSize(dto.getMessage()),
                dto.getLastModified()
        );
    }

    public StructuredMessageDto get(String messageId) {
        return structuredMessageStore.get(messageId);
    }

    public void delete(String messageId) {
        structuredMessageStore.delete(messageId);
    }

    /**
     * The folder is ensured before the lookup, so it exists even when an unknown id then ends in
     * FileNotFoundException.
     */
    public File createFile(String messageId) throws IOException {
        createDirectory();

        StructuredMessageDto dto = structuredMessageStore.get(messageId);
        if (dto == null) {
            throw new FileNotFoundException("No structured message with id " + messageId);
        }

        // An id of "abc" gives the file name abc.irs in the structured-messages folder.
        String fileName = messageId + ".irs";
        PersistenceId filePersistenceId = new PersistenceId(DataType.HOME_ETC, STRUCTURED_MESSAGE_FOLDER_NAME, fileName);

        try (OutputStream os = persistenceStorage.createOutputStream(filePersistenceId)) {
            // Closing the writer flushes its buffered text into the stream before the stream is
            // closed. The writer encodes with the platform default charset.
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(os)) {
                outputStreamWriter.write(dto.getMessage());
            }
        } catch (IOException ex) {
            // The failure is logged here and rethrown, so callers still receive the IOException.
            logger.error(String.format("Error writing structured with id %s message to disc.", messageId), ex);
            throw ex;
        }

        return persistenceStorage.getFile(filePersistenceId);
    }

    private void createDirectory() throws IOException {
        PersistenceId persistenceId = new PersistenceId(DataType.HOME_ETC, STRUCTURED_MESSAGE_FOLDER_NAME, null);
        persistenceStorage.getOrCreateFile(persistenceId);
    }

    /**
     * Counts the bytes in the platform default charset, the same one the writer in createFile
     * uses, so the value matches the bytes that method writes. A null message throws
     * NullPointerException.
     */
    private long estimateFileSize(String message) {
        return message.getBytes().length;
    }
}
