package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.io.Serializable;

/**
 * Contains status of the message that is sent.
 * The success property is true if message was successfully sent.
 * Attachment result is set if attachments were included in the message.
 */
public class SendMessageResult implements Serializable {

    private final boolean success;
    private final AttachmentResult attachmentResult;

    /**
     * Creates an instance of SendMessageResult
     * @param success boolean flag
     */
    public SendMessageResult(boolean success) {
        this.success = success;
        // No attachments were involved, so getAttachmentResult returns null for results built by
        // this constructor.
        this.attachmentResult = null;
    }

    /**
     * Creates an instance of SendMessageResult.
     * Result fields updated from attachment
     * @param attachmentResult attachment send result
     */
    public SendMessageResult(AttachmentResult attachmentResult) {
        // Success comes from the attachment result, so a failed attachment send marks the whole
        // message as failed. A null argument throws NullPointerException.
        this.success = attachmentResult.isSuccess();
        this.attachmentResult = attachmentResult;
    }

    /**
     * Gets the result of sending the attachment
     * @return attachment result
     */
    public AttachmentResult getAttachmentResult() {
        return attachmentResult;
    }

    public boolean getSuccess() {
        return success;
    }
}
