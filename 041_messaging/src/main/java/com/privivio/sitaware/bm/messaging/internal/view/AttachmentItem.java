/*
 * Holds one attachment of a message as a list item. Plain fields describe the file and are read
 * and set through getters and setters. Three JavaFX properties carry its download state, which
 * views can bind to and update: the status starts as UNKNOWN, the extended status as an empty
 * string and the completed part as 0. clone gives a copy whose date, map and properties are its
 * own.
 */
package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * AttachmentItem. Data structure to hold an attachment of a message and the state of its download.
 */
public class AttachmentItem extends ModalListItem implements Cloneable {

    private String contentType;
    private String displayName;
    private String fileName;
    private Date fileDate;
    private long fileSizeInBytes;
    private String attachmentReference;
    private Map<String, String> attachmentReferenceAndCompression;
    private AttachmentElement attachmentElement;
    private ObjectProperty<DownloadStatus> downloadStatus = new SimpleObjectProperty<>(DownloadStatus.UNKNOWN);
    private StringProperty extendedDownloadStatus = new SimpleStringProperty("");
    private DoubleProperty downloadPercentCompleted = new SimpleDoubleProperty(0);

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public AttachmentElement getAttachmentElement() {
        return attachmentElement;
    }

    public void setAttachmentElement(AttachmentElement attachmentElement) {
        this.attachmentElement = attachmentElement;
    }

    /**
     * Returns the property itself, not its value, so setting or binding it notifies every listener
     * attached to this item.
     */
    public ObjectProperty<DownloadStatus> downloadStatus() {
        return downloadStatus;
    }

    public StringProperty extendedDownloadStatusProperty() {
        return extendedDownloadStatus;
    }

    /**
     * @return the part of the download completed, from 0 to 1
     */
    public DoubleProperty downloadPercentCompleted() {
        return downloadPercentCompleted;
    }

    /**
     * super.clone copies each field shallowly, so the strings, the size and the AttachmentElement
     * stay shared as they are; only the fields replaced below get copies of their own.
     */
    @Override
    public AttachmentItem clone() throws CloneNotSupportedException {
        // The properties get copies of their own, so the clone's download state changes apart
        // from the original's.
        AttachmentItem cloned = (AttachmentItem) super.clone();
        // Date is mutable, so the clone gets its own copy; a null date stays null.
        cloned.fileDate = fileDate != null ? (Date) fileDate.clone() : null;
        // A new HashMap lets entries be added or removed on either item without touching the
        // other; the String keys and values are immutable and can be shared.
        cloned.attachmentReferenceAndCompression = attachmentReferenceAndCompression != null
                ? new HashMap<>(attachmentReferenceAndCompression) : null;
        // The new property objects carry only the current value: listeners and bindings on the
        // original's properties do not come over to the clone.
        cloned.downloadStatus = new SimpleObjectProperty<>(downloadStatus.get());
        cloned.extendedDownloadStatus = new SimpleStringProperty(extendedDownloadStatus.get());
        cloned.downloadPercentCompleted = new SimpleDoubleProperty(downloadPercentCompleted.get());
        return cloned;
    }
}
