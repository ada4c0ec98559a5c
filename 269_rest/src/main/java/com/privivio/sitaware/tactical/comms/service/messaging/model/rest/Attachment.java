/*
 * Holds one message attachment as a bean that Jackson maps to JSON, ignoring unknown properties
 * when reading. All values are set through the full constructor; content type, attachment
 * reference and extension are the only ones that also have setters.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A file attached to a message. On the receiver side the file content is empty and is downloaded by its
 * attachment reference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attachment {

    private String displayName;
    private String contentType;
    /**
     * Raw file bytes, stored and returned as the same array with no copy.
     */
    private byte[] file;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;
    private byte[] extraData;
    private String attachmentReference;
    private String fileName;
    /**
     * Stored on its own rather than taken from the length of file, which may be empty.
     */
    private long fileSizeInBytes;
    /**
     * Milliseconds since the Unix epoch.
     */
    private long fileDate;
    private AttachmentExtensionPoint extension;

    public Attachment() {
    }

    /**
     * Both byte arrays are kept as given with no copy, so the caller's later changes to them show
     * through the getters.
     */
    public Attachment(String displayName, String contentType, byte[] file, ArrayOfCustomAttributes arrayOfCustomAttributes, byte[] extraData,
                      String attachmentReference, String fileName, long fileSizeInBytes, long fileDate, AttachmentExtensionPoint extension) {
        this.displayName = displayName;
        this.contentType = contentType;
        this.file = file;
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
        this.extraData = extraData;
        this.attachmentReference = attachmentReference;
        this.fileName = fileName;
        this.fileSizeInBytes = fileSizeInBytes;
        this.fileDate = fileDate;
        this.extension = extension;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the stored array itself, so changes by the caller alter this attachment.
     */
    public byte[] getFile() {
        return file;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public void setAttachmentReference(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    public long getFileDate() {
        return fileDate;
    }

    public AttachmentExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(AttachmentExtensionPoint extension) {
        this.extension = extension;
    }
}
