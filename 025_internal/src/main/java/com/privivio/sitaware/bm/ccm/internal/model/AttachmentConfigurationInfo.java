/*
 * Mutable holder of attachment metadata: display name, size in bytes, reference, content type,
 * file name, plus a separate reference and value for compression. The full constructor sets all
 * seven fields, while the no-argument constructor leaves them all null for the setters to fill. No
 * method validates or derives any value.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

public class AttachmentConfigurationInfo {

    private String displayName;
    /**
     * A boxed Long, so the size can stay null when not set.
     */
    private Long fileSizeInBytes;
    private String attachmentReference;
    private String contentType;
    private String fileName;
    private String attachmentReferenceForCompression;
    private String compression;

    public AttachmentConfigurationInfo() {
    }

    /**
     * Five of the seven parameters are Strings, so swapping any two of them still compiles; the
     * argument order must match this list.
     */
    public AttachmentConfigurationInfo(String displayName, Long fileSizeInBytes,
                                       String attachmentReference, String contentType,
                                       String fileName, String attachmentReferenceForCompression,
                                       String compression) {
        this.displayName = displayName;
        this.fileSizeInBytes = fileSizeInBytes;
        this.attachmentReference = attachmentReference;
        this.contentType = contentType;
        this.fileName = fileName;
        this.attachmentReferenceForCompression = attachmentReferenceForCompression;
        this.compression = compression;
    }

    /**
     * Setters store values as given, including null.
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public void setFileSizeInBytes(final Long fileSizeInBytes) {
        this.fileSizeInBytes = fileSizeInBytes;
    }

    public void setAttachmentReference(final String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAttachmentReferenceForCompression() {
        return attachmentReferenceForCompression;
    }

    public void setAttachmentReferenceForCompression(final String attachmentReferenceForCompression) {
        this.attachmentReferenceForCompression = attachmentReferenceForCompression;
    }

    public String getCompression() {
        return compression;
    }

    public void setCompression(final String compression) {
        this.compression = compression;
    }
}
