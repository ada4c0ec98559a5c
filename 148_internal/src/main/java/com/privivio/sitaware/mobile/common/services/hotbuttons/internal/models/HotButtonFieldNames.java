package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.models;

/**
 * Class containing constants for field names contained in HotButtons.
 */
public class HotButtonFieldNames {

    /**
     * Name for HotButtonDescriptor.
     */
    public static final String HOT_BUTTON_DESCRIPTOR = "HotButtonDescriptor";

    /**
     * Name for Message.
     */
    public static final String MESSAGE = "Message";

    /**
     * Name for MessageSubject.
     */
    public static final String MESSAGE_SUBJECT = "MessageSubject";

    /**
     * Name for MessageContents.
     */
    public static final String MESSAGE_CONTENTS = "MessageContents";

    /**
     * Name for MessageRecipients.
     */
    public static final String MESSAGE_RECIPIENTS = "MessageRecipients";
    
    /**
     * Name for recipient Name.
     */
    public static final String RECIPIENT_NAME = "Name";
    
    /**
     * Name for Relay transport type.
     */
    public static final String RELAY_TRANSPORT = "RelayTransport";

    /**
     * Name for Relay receiver type.
     */
    public static final String RELAY_RECEIVER = "RelayReceiver";
    
    /**
     * Name for Recipient classification.
     */
    public static final String RECIPIENT_CLASSIFICATION = "classification";
    
    /**
     * Private constructor to hide the implicit public one.
     */
    private HotButtonFieldNames() {
    }
}
