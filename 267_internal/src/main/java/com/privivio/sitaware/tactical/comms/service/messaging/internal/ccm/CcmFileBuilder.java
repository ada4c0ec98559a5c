/*
 * Collects the fields of a CcmFileData step by step and creates it with build(). Unset fields stay
 * zero or null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

/**
 * Builder for the CCM file data.
 *
 */
public class CcmFileBuilder {

    private String fileName;
    private long expirationDate;
    private String contentType;
    private long fileSize;
    private byte[] content;
    private String attachmentReference;

    public CcmFileBuilder(String fileName) {
        this(fileName, null);
    }

    /**
     * Content given here sets the file size to its length, and a later withFileSize call
     * overwrites it.
     */
    public CcmFileBuilder(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
        if (content != null) {
            fileSize = content.length;
        }
    }

    public CcmFileBuilder withExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public CcmFileBuilder withContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public CcmFileBuilder withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public CcmFileBuilder withContent(byte[] content) {
        this.content = content;
        return this;
    }

    public CcmFileBuilder withAttachmentReference(String attachmentReference) {
        // A null reference is stored as an empty string.
        this.attachmentReference = attachmentReference == null ? "" : attachmentReference;
        return this;
    }

    /**
     * Can throw IllegalArgumentException from CcmFileData's checks on file name and content type
     * length.
     */
    public CcmFileData build() {
        return new CcmFileData(fileName, expirationDate, contentType, fileSize, content, attachmentReference);
    }
}
