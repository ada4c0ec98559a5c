/*
 * Holds the observable values shown in one row of the attachments table, for use as the row type
 * of AttachmentsTable. The constructor copies the size, reference and download state from an
 * AttachmentItem, while sender, recipient and DTG stay empty until their setters are called. The
 * table's cell value factories return these property objects directly, so a later change to a
 * property shows up in the matching cell.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.Date;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Model object representing a row in the attachment table
 */
public class AttachmentTableItem {
    private SimpleStringProperty from = new SimpleStringProperty();
    private SimpleStringProperty to = new SimpleStringProperty();
    private ObjectProperty dtg = new SimpleObjectProperty();
    private ObjectProperty<Long> size;
    /**
     * Starts as UNKNOWN, but the constructor always replaces this with the attachment's own
     * status.
     */
    private ObjectProperty<DownloadStatus> downloadStatus = new SimpleObjectProperty(DownloadStatus.UNKNOWN);
    /**
     * The -1.0 default is always replaced in the constructor by the attachment's own percentage.
     */
    private DoubleProperty downloadPercentCompleted = new SimpleDoubleProperty(-1.0);
    private StringProperty extendedDownloadStatus = new SimpleStringProperty();
    private String attachmentReference;

    public AttachmentTableItem(AttachmentItem attachmentItem) {
        // Created here rather than at the declaration so the property starts out holding the file
        // size; the class has no size setter.
        size = new SimpleObjectProperty(attachmentItem.getFileSizeInBytes());
        attachmentReference = attachmentItem.getAttachmentReference();

        // These three calls replace the field defaults, so the defaults are never seen once the
        // constructor returns.
        downloadStatus.setValue(attachmentItem.getDownloadStatus());
        downloadPercentCompleted.setValue(attachmentItem.getDownloadPercentCompleted());
        extendedDownloadStatus.setValue(attachmentItem.getExtendedDownloadStatus());
    }


    public SimpleStringProperty fromProperty() {
        return from;
    }

    public void setFrom(String from) {
        this.from.set(from);
    }

    public SimpleStringProperty toProperty() {
        return to;
    }

    public void setTo(String to) {
        this.to.set(to);
    }

    /**
     * Backs the DTG column, whose cell formats the Date as a short DTG and leaves the cell blank
     * while it is null.
     */
    public ObjectProperty<Date> dtgProperty() {
        return dtg;
    }

    public Object getDtg() {
        return dtg.get();
    }

    public void setDtg(Date dtg) {
        this.dtg.set(dtg);
    }

    public ObjectProperty<Long> sizeProperty() {
        return size;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus.get();
    }

    public ObjectProperty<DownloadStatus> downloadStatusProperty() {
        return downloadStatus;
    }

    public DoubleProperty downloadPercentCompletedProperty() {
        return downloadPercentCompleted;
    }

    public StringProperty extendedDownloadStatusProperty() {
        return extendedDownloadStatus;
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public void setAttachmentReference(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }
}
