package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model object for the new message view.
 */
public class NewMessageModel extends ModelBase<NewMessageModel> {

    private CcmConversation conversation;
    /**
     * Starts empty so getAttachments has a list to wrap before any setter is called.
     */
    private List<AddAttachmentItem> attachments = new ArrayList<>();
    private DataSelection dataSelection;
    private String messageText;

    /**
     * @return The {@link CcmConversation} the message will be sent to.
     */
    public CcmConversation getConversation() {
        return conversation;
    }

    /**
     * Sets the {@link CcmConversation} the message will be sent to.
     *
     * @param conversation The conversation to send the message to.
     */
    public void setConversation(CcmConversation conversation) {
        this.conversation = conversation;
        fireModelChanged(this);
    }

    /**
     * @return A list of all attachments which will be attached to the message on sending. The list is unmodifiable.
     */
    public List<AddAttachmentItem> getAttachments() {
        // Read-only view over the stored list; the caller's list from setAttachments is kept as
        // given, so its later changes show through without a notification.
        return Collections.unmodifiableList(attachments);
    }

    /**
     * Sets the attachment list which will be added to the message on send.
     *
     * @param attachments The list of attachments to be added.
     */
    public void setAttachments(List<AddAttachmentItem> attachments) {
        // Each setter fires once per call, even when the value is unchanged.
        this.attachments = attachments;
        fireModelChanged(this);
    }

    /**
     * @return The data selection that will be attached to the message on send. {@code null} if no data attached.
     */
    public DataSelection getDataSelection() {
        // No setter of its own; only setAll assigns the data selection.
        return dataSelection;
    }

    /**
     * @return The message text that will be sent with the message.
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * Sets the message text that will be sent with the message.
     *
     * @param messageText The message to send, for no message text, use the empty string, do not use {@code null}
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
        fireModelChanged(this);
    }

    /**
     * Sets all the values of the {@link NewMessageModel} at the same time with only one notification.
     *
     * @param conversation The {@link CcmConversation} the message will be sent to.
     * @param messageText The message text that will be sent with the message.
     * @param attachments A list of all attachments which will be attached to the message on sending.
     * @param dataSelection The data selection that will be attached to the message on send.
     */
    public void setAll(CcmConversation conversation, String messageText, List<AddAttachmentItem> attachments, DataSelection dataSelection) {
        // Fields are assigned directly instead of through the setters, which would each fire, so
        // listeners get one notification after all four values are in place.
        this.conversation = conversation;
        this.messageText = messageText;
        this.attachments = attachments;
        this.dataSelection = dataSelection;

        fireModelChanged(this);
    }
}
