package com.privivio.sitaware.mobile.common.services.chat.service.internal.setting;

/**
 * Class holding constants for message type, used to identify which type of message it is.
 */
public class Constant {

    /**
     * The message type is identified by these string values alone, so each value must stay
     * distinct from the others.
     */
    public static final String MESSAGE_TYPE_JOINED_CHATROOM = "Joined ChatRoom - message";
    public static final String MESSAGE_TYPE_LEFT_CHATROOM = "Leave ChatRoom - message";
    public static final String MESSAGE_TYPE_NORMAL = "Messaging - message";
    public static final String MESSAGE_TYPE_HOT_BUTTON = "HotButton - message";

    /**
     * Private constructor: the class only holds constants and is not instantiated from outside.
     */
    private Constant() {
    }
}
