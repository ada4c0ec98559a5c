package com.privivio.sitaware.mobile.common.services.chat.api.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;

import java.io.File;

/**
 * Static helpers that build attachment metadata from a file on disk; the private constructor keeps
 * the class from being instantiated.
 */
public class AttachmentMetaConverter {

    private AttachmentMetaConverter() {
        // No op
    }

    /**
     * Convert a file to a {@link AttachmentMeta}
     *
     * @param file     the file
     * @param mimeType the mimeType
     * @return the AttachmentMeta object
     */
    public static AttachmentMeta getAttachmentMetaFromFile(final File file, final String mimeType) {
        AttachmentMeta attachmentFile = new AttachmentMeta();

        attachmentFile.setDisplayName(file.getName());
        attachmentFile.setFileName(file.getName());
        attachmentFile.setPath(file.getPath());
        attachmentFile.setMimeType(mimeType);
        attachmentFile.setLastModified(file.lastModified());
        attachmentFile.setSize(file.length());
        // The key is built from the file's current state, so it changes whenever the file's size
        // or modification time changes.
        attachmentFile.setKey(getFileKeyFromAttachment(file));

        return attachmentFile;
    }

    /**
     * Builds a key for the file from its name, size and last modified time.
     */
    public static String getFileKeyFromAttachment(final File file) {
        String fileName = file.getName();
        long fileSize = file.length();
        long lastModified = file.lastModified();
        // The parts are joined with no separator: a file named "a.txt" with 12 bytes, modified at
        // 1000 ms, gives "a.txt121000". A missing file gives 0 for size and time, so "a.txt00".
        return fileName + fileSize + lastModified;
    }

}
