package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Holds a chat message together with its data message and attachment messages.
 */
@XmlRootElement(name = "draftMessage")
public class MessageListItem {

    private CcmChatMessage chatMsg;
    private CcmDataMessage dataMessage;
    /**
     * Starts empty so addAttachmentMsg works on a new item.
     */
    private List<CcmAttachmentMessage> attachmentMessageList = new ArrayList<>();

    /**
     * Annotated on the field, so JAXB reads and writes this value directly rather than through the
     * accessors.
     */
    @XmlElement
    private boolean isDataSelected = false;

    /**
     * Public constructor with no arguments since it is needed to comply with JAXB marshalling/unmarshalling
     */
    public MessageListItem() {
    }

    /**
     * Constructor that takes a {@link CcmChatMessage} as an argument
     *
     * @param ccmMessage CcmChatMessage to be set as chat message
     */
    public MessageListItem(CcmChatMessage ccmMessage) {
        // A chat message must be set before equals is used.
        this.chatMsg = ccmMessage;
    }

    /**
     * Get the value that indicates if data is selected
     *
     * @return boolean
     */
    public boolean isDataSelected() {
        return isDataSelected;
    }

    /**
     * Set the value that indicates if data is selected
     *
     * @param isDataSelected true if data is selected, false otherwise
     */
    public void setIsDataSelected(boolean isDataSelected) {
        this.isDataSelected = isDataSelected;
    }

    /**
     * Get the CcmChatMessage
     *
     * @return CcmChatMessage
     */
    public CcmChatMessage getChatMsg() {
        return chatMsg;
    }

    /**
     * Set the CcmChatMessage
     *
     * @param chatMsg CcmChatMessage
     */
    public void setChatMsg(CcmChatMessage chatMsg) {
        this.chatMsg = chatMsg;
    }

    /**
     * Get the CcmDataMessage
     *
     * @return CcmDataMessage
     */
    public CcmDataMessage getDataMessage() {
        return this.dataMessage;
    }

    /**
     * Set the CcmDataMessage
     *
     * @param ccmDataMessage CcmDataMessage
     */
    public void setDataMsg(CcmDataMessage ccmDataMessage) {
            // Passing null clears the data, after which hasData returns false.
            this.dataMessage = ccmDataMessage;
    }

    /**
     * Checks if the item contains data.
     *
     * @return true if there is a data message, false otherwise
     */
    public boolean hasData() {
        return this.dataMessage != null;
    }

    /**
     * Get the attachments
     *
     * @return List of CcmAttachmentMessages
     */
    public List<CcmAttachmentMessage> getAttachmentMessageList() {
        // Returns the stored list itself, so changes made through it change this item.
        return attachmentMessageList;
    }

    /**
     * Set the List of CcmAttachmentMessages
     *
     * @param attachmentMessageList List of CcmAttachmentMessages
     */
    public void setAttachmentMessageList(List<CcmAttachmentMessage> attachmentMessageList) {
        // The caller's list is stored as given.
        this.attachmentMessageList = attachmentMessageList;
    }

    /**
     * Adds an CcmAttachmentMessage to the attachment collection
     *
     * @param attachmentMessage CcmAttachmentMessage
     */
    public void addAttachmentMsg(CcmAttachmentMessage attachmentMessage) {
        attachmentMessageList.add(attachmentMessage);
    }

    /**
     * Checks for attachments
     *
     * @return true if attachments exists, false if not
     */
    public boolean hasAttachments() {
        // Both a null list and an empty list count as having no attachments.
        return (attachmentMessageList != null && !attachmentMessageList.isEmpty());
    }

    /**
     * Determines whether the obj has a chat message with the same transmission id as this messageListItem
     *
     * @param obj The object to compare to
     * @return true if the chat messages have the same transmission id
     */
    @Override
    public boolean equals(Object obj) {
        // Items are equal when their chat messages share a transmission id; the data message,
        // attachments and selection flag are not compared. Both items need a chat message, since
        // it is dereferenced without a check.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MessageListItem that = (MessageListItem) obj;
        return chatMsg.getTransmissionId() == that.chatMsg.getTransmissionId();
    }

    @Override
    public int hashCode() {
        return chatMsg == null ? 0 : Objects.hashCode(chatMsg.getTransmissionId());
    }

    /**
     * Always false; the data selection flag is read through isDataSelected.
     */
    public boolean isSelected() {
        return false;
    }

}
