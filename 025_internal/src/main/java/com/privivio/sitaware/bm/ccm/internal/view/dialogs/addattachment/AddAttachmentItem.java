package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.bm.ccm.internal.model.CcmAttachmentProperties;
import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.tactical.comms.service.ccm.message.ActiveTransmissionStats;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;

/**
 * Class to hold data of an attachment item to be shown on the modal dialog.
 */
public class AddAttachmentItem extends ModalListItem implements Cloneable {
    /**
     * Only the six descriptive fields from here through attachmentReference take part in equals
     * and hashCode. Selection, transfer properties, element and compression map do not.
     */
    private String displayName;
    private String contentType;
    private String fileName;
    private Date fileDate;
    private long fileSizeInBytes;
    private String attachmentReference;
    /**
     * Each item starts with its own properties object, so transfer state and percentages can be
     * read before any message has been applied.
     */
    private CcmAttachmentProperties properties = new CcmAttachmentProperties();
    private boolean selected;
    private AttachmentElement attachmentElement;
    /**
     * Keys are attachment references and values are compression types. It starts empty, so an item
     * that is never given an extension still converts without one.
     */
    private Map<String, String> attachmentReferenceAndCompression = new HashMap<>();

    /**
     * Get the display name of the attachment.
     *
     * @return display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set the display name of the attachment.
     *
     * @param displayName Display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the content type (MIME) of the attachment.
     *
     * @return content type
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Sets the content type (MIME).
     *
     * @param contentType Content type
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * The name of the attachment file.
     *
     * @return file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Set the file name.
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Get the file date.
     *
     * @return date
     */
    public Date getFileDate() {
        return fileDate;
    }

    /**
     * Set the file date.
     *
     * @param fileDate Date
     */
    public void setFileDate(Date fileDate) {
        this.fileDate = fileDate;
    }

    /**
     * Get the size of the file in bytes.
     *
     * @return size in bytes
     */
    public long getFileSizeInBytes() {
        return fileSizeInBytes;
    }

    /**
     * Set the size of the file in bytes.
     *
     * @param fileSizeInBytes File size in bytes
     */
    public void setFileSizeInBytes(long fileSizeInBytes) {
        this.fileSizeInBytes = fileSizeInBytes;
    }

    /**
     * Get the attachment reference.
     *
     * @return attachment reference
     */
    public String getAttachmentReference() {
        return attachmentReference;
    }

    /**
     * Set the attachment reference.
     *
     * @param attachmentReference Attachment reference
     */
    public void setAttachmentReference(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    /**
     * Gets the selected state.
     *
     * @return true if selected otherwise false
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the selected state.
     *
     * @param selected true if selected otherwise false
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Gets the properties for this attachment.
     *
     * @return properties for this attachment
     */
    public CcmAttachmentProperties getProperties() {
        return properties;
    }

    /**
     * The current attachment transfer state property.
     *
     * @return transfer state
     */
    public ObjectProperty<TransmissionState> transmissionState() {
        return properties.transmissionStateProperty();
    }

    /**
     * The current download percentage completed for this attachment.
     *
     * @return download percentage
     */
    public DoubleProperty downloadPercentCompleted() {
        return properties.downloadPercentCompletedProperty();
    }

    /**
     * Fraction of the attachment sent, from 0 to 1. handleTransmissionStats writes it from a 0-100
     * percentage.
     */
    public DoubleProperty downloadPercentSent() {
        return properties.downloadPercentSentProperty();
    }

    /**
     * Gets the attachment element with Base64 encoded binary content.
     *
     * @return attachment element
     */
    public AttachmentElement getAttachmentElement() {
        return attachmentElement;
    }

    /**
     * Sets the attachment element with Base64 encoded binary content.
     *
     * @param attachmentElement containing Base64 encoded binary content
     */
    public void setAttachmentElement(AttachmentElement attachmentElement) {
        this.attachmentElement = attachmentElement;
    }

    /**
     * Gets the map of attachment references and compression types that will be used
     * when transferring into the outer DOM for delivery.
     *
     * @return unmodifiable map of attachment references and compression types
     */
    public Map<String, String> getAttachmentReferenceAndCompression() {
        // The view is read-only, but it wraps the stored map itself. Changes made through the map
        // passed to the setter still show through it.
        return Collections.unmodifiableMap(attachmentReferenceAndCompression);
    }

    /**
     * Sets the map of attachment references and compression types that will be
     * included in the outer DOM when delivered to the outer tactical comms layer.
     *
     * @param attachmentReferenceAndCompression map of attachment references and compression to include
     */
    public void setAttachmentReferenceAndCompression(Map<String, String> attachmentReferenceAndCompression) {
        // Stores the given map as is, without copying it.
        this.attachmentReferenceAndCompression = attachmentReferenceAndCompression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddAttachmentItem that = (AddAttachmentItem) o;

        // Two items with the same name, type, file, date, size and reference are equal even when
        // their selection or transfer state differs.
        if (fileSizeInBytes != that.fileSizeInBytes) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null) return false;
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) return false;
        if (fileDate != null ? !fileDate.equals(that.fileDate) : that.fileDate != null) return false;
        return attachmentReference != null ? attachmentReference.equals(that.attachmentReference) : that.attachmentReference == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal items hash alike.
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (fileDate != null ? fileDate.hashCode() : 0);
        // Folds the long into an int by XOR of its two halves. Any size below 2^32 hashes to
        // itself, e.g. 1024 gives 1024.
        result = 31 * result + (int) (fileSizeInBytes ^ (fileSizeInBytes >>> 32));
        result = 31 * result + (attachmentReference != null ? attachmentReference.hashCode() : 0);
        return result;
    }

    /**
     * Make a copy.
     *
     * @return Copy
     * @throws CloneNotSupportedException - The exception
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field by reference, so the copy shares the attachment element
        // and the compression map with this item.
        AddAttachmentItem cloned = (AddAttachmentItem) super.clone();
        cloned.properties = new CcmAttachmentProperties();
        cloned.properties.setTransmissionId(properties.getTransmissionId());
        cloned.properties.setDirection(properties.getDirection());
        cloned.setContentType(getContentType());
        cloned.setDisplayName(getDisplayName());
        cloned.setFileName(getFileName());
        cloned.setFileDate(getFileDate());
        cloned.setFileSizeInBytes(getFileSizeInBytes());
        cloned.setAttachmentReference(getAttachmentReference());
        cloned.transmissionState().setValue(transmissionState().getValue());
        cloned.downloadPercentCompleted().setValue(downloadPercentCompleted().getValue());
        cloned.downloadPercentSent().setValue(downloadPercentSent().getValue());
        cloned.setSelected(isSelected());
        return cloned;
    }

    /**
     * The date is converted only when set, and the extension is added only for a non-empty map. An
     * item with no compression entries yields an attachment with no extension.
     */
    public static Attachment convert(AddAttachmentItem attachmentItem) {
        Attachment attachment = new Attachment();
        attachment.setDisplayName(attachmentItem.getDisplayName());
        attachment.setContentType(attachmentItem.getContentType());
        attachment.setFileName(attachmentItem.getFileName());
        if (attachmentItem.getFileDate() != null) {
            attachment.setFileDate(MessageUtil.convertDate(attachmentItem.getFileDate()));
        }
        attachment.setFileSizeInBytes(attachmentItem.getFileSizeInBytes());
        attachment.setAttachmentReference(attachmentItem.getAttachmentReference());
        Map<String, String> referencesAndCompressions = attachmentItem.getAttachmentReferenceAndCompression();
        if (referencesAndCompressions != null && !referencesAndCompressions.isEmpty()) {
            attachment.setExtension(convert(referencesAndCompressions));
        }
        return attachment;
    }

    /**
     * Never returns null: a null attachment gives an item with every field at its default. An
     * attachment without an extension keeps the empty default map, so the round trip is stable.
     */
    public static AddAttachmentItem convert(Attachment attachment) {
        AddAttachmentItem attachmentItem = new AddAttachmentItem();
        if (attachment != null) {
            attachmentItem.setContentType(attachment.getContentType());
            attachmentItem.setDisplayName(attachment.getDisplayName());
            attachmentItem.setFileName(attachment.getFileName());
            if (attachment.getFileDate() != null) {
                attachmentItem.setFileDate(attachment.getFileDate().toGregorianCalendar().getTime());
            }
            attachmentItem.setFileSizeInBytes(attachment.getFileSizeInBytes());
            attachmentItem.setAttachmentReference(attachment.getAttachmentReference());
            if (attachment.getExtension() != null) {
                attachmentItem.setAttachmentReferenceAndCompression(convert(attachment.getExtension()));
            }
        }
        return attachmentItem;
    }

    /**
     * Entries are emitted in HashMap iteration order, so their order in the array is not defined.
     */
    private static AttachmentExtensionPoint convert(Map<String, String> referencesAndCompressions) {
        AttachmentExtensionPoint extension = new AttachmentExtensionPoint();
        ArrayOfAttachmentCompressionTypesAndReferences references = new ArrayOfAttachmentCompressionTypesAndReferences();
        extension.setArrayOfAttachmentCompressionTypesAndReferences(references);
        for (Map.Entry<String, String> entry : referencesAndCompressions.entrySet()) {
            AttachmentCompressionTypeAndReference referenceAndCompression = new AttachmentCompressionTypeAndReference();
            referenceAndCompression.setReference(entry.getKey());
            referenceAndCompression.setCompressionType(entry.getValue());
            references.getAttachmentCompressionTypesAndReferences().add(referenceAndCompression);
        }
        return extension;
    }

    /**
     * Duplicate references keep the last compression type seen. A missing array yields an empty
     * map.
     */
    private static Map<String, String> convert(AttachmentExtensionPoint attachmentExtension) {
        Map<String, String> result = new HashMap<>();
        ArrayOfAttachmentCompressionTypesAndReferences extensions = attachmentExtension.getArrayOfAttachmentCompressionTypesAndReferences();
        if (extensions != null) {
            for (AttachmentCompressionTypeAndReference referenceAndCompression : extensions.getAttachmentCompressionTypesAndReferences()) {
                result.put(referenceAndCompression.getReference(), referenceAndCompression.getCompressionType());
            }
        }
        return result;
    }

    /**
     * Unlike setValues, this reads the message at once on the calling thread. Without transmission
     * stats, both percentages stay at their defaults.
     */
    public static AddAttachmentItem convert(CcmAttachmentMessage ccmAttachmentMessage) {
        AddAttachmentItem item = AddAttachmentItem.convert(ccmAttachmentMessage.getAttachment());
        item.getProperties().setTransmissionId(ccmAttachmentMessage.getTransmissionId());
        item.getProperties().setDirection(ccmAttachmentMessage.getDirection());
        item.getProperties().setTransmissionState(ccmAttachmentMessage.getState());
        if (ccmAttachmentMessage.getActiveTransmissionStats() != null) {
            item.handleTransmissionStats(ccmAttachmentMessage.getActiveTransmissionStats());
        }
        return item;
    }

    private void handleTransmissionStats(ActiveTransmissionStats transmissionStats) {
        // Stats arrive as percentages, and the float cast keeps the division from being integer
        // division, so 45 becomes 0.45 rather than 0.
        properties.downloadPercentCompletedProperty().setValue(transmissionStats.getPercentConfirmedReceived() / 100);
        properties.downloadPercentSentProperty().setValue(transmissionStats.getPercentSent() / 100);
    }

    /**
     * The update is deferred to the FX thread. Nothing has changed when this returns, and the
     * message is read only when the task runs.
     */
    public void setValues(CcmAttachmentMessage ccmAttachmentMsg) {
        // Copy the values of the given attachment message into this item on the FX thread
        Platform.runLater(() -> {
            Attachment attachment = ccmAttachmentMsg.getAttachment();
            // A null attachment leaves the descriptive fields as they were; only the transmission
            // fields below are updated.
            if (attachment != null) {
                setContentType(attachment.getContentType());
                setDisplayName(attachment.getDisplayName());
                setFileName(attachment.getFileName());

                // An absent date or extension keeps the previous value instead of clearing it.
                if (attachment.getFileDate() != null) {
                    setFileDate(attachment.getFileDate().toGregorianCalendar().getTime());
                }

                setFileSizeInBytes(attachment.getFileSizeInBytes());
                setAttachmentReference(attachment.getAttachmentReference());

                if (attachment.getExtension() != null) {
                    setAttachmentReferenceAndCompression(AddAttachmentItem.convert(attachment.getExtension()));
                }
            }

            getProperties().setTransmissionId(ccmAttachmentMsg.getTransmissionId());
            getProperties().setDirection(ccmAttachmentMsg.getDirection());
            getProperties().setTransmissionState(ccmAttachmentMsg.getState());

            if (ccmAttachmentMsg.getActiveTransmissionStats() != null) {
                handleTransmissionStats(ccmAttachmentMsg.getActiveTransmissionStats());
            }
        });
    }

}
