package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;

/**
 * Enum that defines the possible states of a attachment.
 */
@Deprecated
@SDKDeprecated(since = "3.3")
public enum AttachmentState {

    /**
     * The state of the attachment is unknown
     */
    UNKNOWN,

    /**
     * The attachment is downloading
     */
    DOWNLOADING,

    /**
     * The attachment download is paused
     */
    PAUSED,

    /**
     * The attachment download is completed
     */
    COMPLETED,

    /**
     * The attachments hash is verifying
     */
    VERIFYING,

    /**
     * The attachment is in a error state if unknown host which cause the conversationService not being to download it
     */
    ERROR_UNKNOWN_HOST,

    /**
     * The attachment is in a error state if unknown data which cause the conversationService not being to download it
     */
    ERROR_UNKNOWN_DATA,

    /**
     * The attachment is in a errer state caused by other errors in the conversationService
     */
    ERROR,

    /**
     * The attachment is in a general error state.
     */
    ERROR_STC,

    /**
     * The attachment is received
     */
    RECEIVED,

    /**
     * The attachment is saving
     */
    SAVING,

    /**
     * The attachment is saved
     */
    SAVED,

    /**
     * The attachment is sending
     */
    SEND;
}
