package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.framework.utility.io.BitArray;

import java.util.Arrays;

/**
 * Wraps a File being transferred through CCM.
 *
 */
public class CcmFileData {

    /**
     * Name and content type lengths must fit in 8 unsigned bits, which is the range the
     * constructor checks.
     */
    private final static int MAX_FILE_NAME_LENGTH = (int) BitArray.getLargestNumberFromBits(8, false);
    private final static int MAX_CONTENT_TYPE_LENGTH = (int) BitArray.getLargestNumberFromBits(8, false);

    private final String fileName;
    private final long expirationDate;
    private final String contentType;
    private final long fileSize;
    private final byte[] content;
    private final String attachmentReference;

    CcmFileData(String name, long expirationDate, String contentType, long fileSize, byte[] content, String attachmentReference)
            throws IllegalArgumentException {
        // A null name or content type throws NullPointerException here. CcmFileBuilder leaves the
        // content type null unless withContentType is called.
        if (!BitArray.canBitsContainNumber(name.length(), false, MAX_FILE_NAME_LENGTH)) {
            throw new IllegalArgumentException(
                    "File name too long. It must be between [0-" + MAX_FILE_NAME_LENGTH + "] characters.");
        }
        if (!BitArray.canBitsContainNumber(contentType.length(), false, MAX_CONTENT_TYPE_LENGTH)) {
            throw new IllegalArgumentException(
                    "Content Type too long. It must be between [0-" + MAX_CONTENT_TYPE_LENGTH + "]5 characters.");
        }

        fileName = name;
        this.expirationDate = expirationDate;
        this.contentType = contentType;
        this.fileSize = fileSize;
        // The array is stored as given, so later changes by the caller show through.
        this.content = content;
        this.attachmentReference = attachmentReference;
    }

    /**
     * Gets the attachment reference for this attachment.
     *
     * @return Attachment reference.
     */
    public String getAttachmentReference() {
        return attachmentReference;
    }

    /**
     * Gets the file name.
     *
     * @return The file name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Gets expiration time of the file.
     *
     * @return Expiration as unix time stamp in millis.
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the content type of the file.
     *
     * @return Content type of the file.
     */
   public String getContentType() {
        return contentType;
    }

    /**
     * Gets the size in bytes for the file.
     *
     * @return File size in bytes.
     */
    public long getFileSize() {
        // When content is present, its length overrides the declared fileSize. For example, 10
        // content bytes give 10 even if fileSize was set to 500.
        return content != null ? content.length : fileSize;
    }

    /**
     * Gets the raw bytes of the file
     *
     * @return File content.
     */
    public byte[] getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CcmFileData that = (CcmFileData) o;

        // attachmentReference is not part of equality, and hashCode uses the same fields.
        if (expirationDate != that.expirationDate) {
            return false;
        }
        if (!contentType.equals(that.contentType)) {
            return false;
        }
        // Compares the stored fileSize field, not getFileSize().
        if (fileSize != that.fileSize) {
            return false;
        }
        if (!Arrays.equals(content, that.content)) {
            return false;
        }
        return fileName.equals(that.fileName);
    }

    @Override
    public int hashCode() {
        int result = fileName.hashCode();
        // Folds the 64-bit value into 32 bits the way Long.hashCode does.
        result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
        result = 31 * result + contentType.hashCode();
        // The cast keeps only the low 32 bits of the size.
        result = 31 * result + (int) fileSize;
        if (content != null) {
            result = 31 * result + Arrays.hashCode(content);
        }
        return result;
    }
}
