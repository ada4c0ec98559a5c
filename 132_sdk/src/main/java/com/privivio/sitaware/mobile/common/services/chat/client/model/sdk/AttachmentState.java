package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

/**
 * Attachment state
 */
public enum AttachmentState {
    /**
     * The state is unknown
     */
    UNKNOWN,
    /**
     * The attachment is being downloaded
     */
    DOWNLOADING,
    /**
     * Downloading of the attachment is paused
     */
    PAUSED,
    /**
     * The attachment is downloaded and in its final destination
     */
    COMPLETED,

    /**
     * The attachment is being verified for integrity
     */
    VERIFYING,
    /**
     * The attachment could not be downloaded because the host cannot be resolved
     */
    ERROR_UNKNOWN_HOST,
    /**
     * The attachment could not be found in the data store
     */
    ERROR_UNKNOWN_DATA,
    /**
     * An error occurred downloading the attachment
     */
    ERROR,

    /**
     * The attachment could not be downloaded due to STC not running successfully
     */
    ERROR_STC,

    /**
     * The attachment has been received and will start saving now
     */
    RECEIVED,

    /**
     * The attachment is being saved
     */
    SAVING,

    /**
     * The attachment has been saved
     */
    SAVED,

    /**
     * AttachmentStatus stores a state as its ordinal. New constants must go after this one,
     * because inserting or reordering constants changes what stored ints mean.
     */
    SEND
}
