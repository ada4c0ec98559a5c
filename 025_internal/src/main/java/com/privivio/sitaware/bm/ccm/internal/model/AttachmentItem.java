/*
 * Holds the file details of an attachment and the progress of its download. Only the three
 * download setters, for status, extended status and completed part, call fireModelChanged with the
 * item itself; the other setters just store their value, so changes to name, type, size or
 * references never reach fireModelChanged.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.Date;
import java.util.Map;

/**
 * An attachment of a received CCM message and the state of its download. Changes of the download
 * state are passed on to the listeners (the message that holds the attachment).
 */
public class AttachmentItem extends ModelBase<AttachmentItem> implements Cloneable {

    private String displayName;
    private String contentType;
    private String fileName;
    private Date fileDate;
    private long fileSizeInBytes;
    private String attachmentReference;
    /**
     * The setter stores the caller's map itself, so later changes to that map show through the
     * getter.
     */
    private Map<String, String> attachmentReferenceAndCompression;
    private DownloadStatus downloadStatus;
    private String extendedDownloadStatus;
    private double downloadPercentCompleted;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Date getFileDate() {
        return fileDate;
    }

    public void setFileDate(Date fileDate) {
        this.fileDate = fileDate;
    }

    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    public void setFileSizeInBytes(long fileSizeInBytes) {
        this.fileSizeInBytes = fileSizeInBytes;
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public void setAttachmentReference(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    public Map<String, String> getAttachmentReferenceAndCompression() {
        return attachmentReferenceAndCompression;
    }

    public void setAttachmentReferenceAndCompression(Map<String, String> attachmentReferenceAndCompression) {
        this.attachmentReferenceAndCompression = attachmentReferenceAndCompression;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        // The field is set before fireModelChanged, so code reacting to the change reads the new
        // value; the call is made on every set, even when the status is the same as before.
        fireModelChanged(this);
    }

    public String getExtendedDownloadStatus() {
        return extendedDownloadStatus;
    }

    public void setExtendedDownloadStatus(String extendedDownloadStatus) {
        this.extendedDownloadStatus = extendedDownloadStatus;
        fireModelChanged(this);
    }

    /**
     * @return the part downloaded, from 0 to 1 (negative while the download is being started)
     */
    public double getDownloadPercentCompleted() {
        return downloadPercentCompleted;
    }

    public void setDownloadPercentCompleted(double downloadPercentCompleted) {
        this.downloadPercentCompleted = downloadPercentCompleted;
        fireModelChanged(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Made public so code outside the class hierarchy can copy an item; the class implements
        // Cloneable, which Object's clone needs in order to copy rather than throw
        // CloneNotSupportedException.
        return super.clone();
    }
}
