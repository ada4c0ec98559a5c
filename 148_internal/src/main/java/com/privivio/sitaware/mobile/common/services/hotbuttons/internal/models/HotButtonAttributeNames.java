package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.models;

/**
 * Class containing constants for HotButton attribute names.
 */
public class HotButtonAttributeNames {

    /**
     * Name for button label.
     */
    public static final String BUTTON_LABEL = "buttonLabel";

    /**
     * Name for button image file name.
     */
    public static final String BUTTON_IMAGE_FILE = "buttonImageFile";

    /**
     * Name for button type.
     */
    public static final String BUTTON_TYPE = "type";
    
    /**
     * Name for button position.
     */
    public static final String BUTTON_PREFERRED_POSITION = "buttonPreferredPosition";
    
    /**
     * Name for message data: priority.
     */
    public static final String MESSAGE_PRIORITY = "messagePriority";

    /**
     * Name for message data: language.
     */
    public static final String MESSAGE_LANGUAGE = "language";

    /**
     * Name for message data: classification.
     */
    public static final String CLASSIFICATION = "classification";
    
    /**
     * Name for wether to disconnect if the hot button is active.
     */
    public static final String DISCONNECT_IF_ACTIVE = "disconnectIfActive";
    
    /**
     * Name for wether to send own position when the button is clicked.
     */
    public static final String SEND_OWN_POSITION = "sendOwnPosition";
    
    /**
     * Private constructor to hide the implicit public one.
     */
    private HotButtonAttributeNames() {
    }
}
