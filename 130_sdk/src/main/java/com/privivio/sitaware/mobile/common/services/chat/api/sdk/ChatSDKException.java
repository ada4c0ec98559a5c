package com.privivio.sitaware.mobile.common.services.chat.api.sdk;

/**
 * Chat SDK related errors
 * Example: Sending message
 */
public class ChatSDKException extends Exception {

    /**
     * Only a message is kept; no cause can be attached.
     */
    public ChatSDKException(String message) {
        super(message);
    }
}
