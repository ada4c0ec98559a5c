package com.privivio.sitaware.tactical.comms.service.ccm.message;

import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents an attachment message. An attachment belong to a chat message and is thus
 * connected to that chat message by keeping track of the parent transmission id.
 */
@XmlRootElement(name = "CcmAttachmentMessage")
@XmlAccessorType(XmlAccessType.FIELD)
public class CcmAttachmentMessage extends Transmission {

    /**
     * The field is a boxed Long, so it stays null when the object is built with the default
     * constructor, as JAXB does. The getter then returns null. Under field access, renaming a
     * field changes the XML form.
     */
    private Long parentTransmissionId;

    private Attachment attachment;

    /**
     * Default constructor.
     */
    public CcmAttachmentMessage() {
    }

    /**
     * Constructor of this class.
     *
     * @param parentTransmissionId the transmission id of the parent chat message
     * @param attachment the attachment
     */
    public CcmAttachmentMessage(long parentTransmissionId, Attachment attachment) {
        // The primitive long is boxed here, so this constructor never leaves the parent id null.
        // The inherited fields keep their defaults: transmissionId is 0, and direction and
        // senderOrReceiver are null.
        this.parentTransmissionId = parentTransmissionId;
        this.attachment = attachment;
    }

    /**
     * Constructor of this class.
     *
     * @param recipient the recipient or sender of this message
     * @param type the type of this message
     * @param transmissionTime the time at which this message was received or transmission was
     * started
     * @param parentTransmissionId the transmission id of the parent chat message
     * @param attachment the attachment
     */
    public CcmAttachmentMessage(RecipientId recipient, Transmission.Direction type, long transmissionTime, long parentTransmissionId, Attachment attachment) {
        // The superclass sets sender or receiver, direction and time. transmissionId is still 0
        // until setTransmissionId is called, and equality depends on that id alone.
        super(recipient, type, transmissionTime);
        this.parentTransmissionId = parentTransmissionId;
        this.attachment = attachment;
    }

    /**
     * Gets the transmission id of the parent chat message.
     *
     * @return the transmission id of the parent chat message
     */
    public Long getParentTransmissionId() {
        return parentTransmissionId;
    }

    /**
     * Sets the transmission id of the parent chat message.
     * @param parentTransmissionId the transmission id of the parent chat message
     */
    public void setParentTransmissionId(Long parentTransmissionId) {
        this.parentTransmissionId = parentTransmissionId;
    }

    /**
     * Gets the attachment content.
     * @return the attachment content
     */
    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * Sets the attachment content.
     * @param attachment the attachment content
     */
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        // The subclass fields come first, then a space, then the superclass string.
        return "CcmAttachmentMessage{" + "attachment=" + attachment + ", parentTransmissionId=" + parentTransmissionId + '}' + " " + super.toString();
    }
}
