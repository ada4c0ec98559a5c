/*
 * Holds string constants in a class that cannot be instantiated; each constant's value is the same
 * text as its field name.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.util;

/**
 * Utility class.
 */
public class ChatUtils {

    /**
     * Private constructor to hide the public one.
     */
    private ChatUtils() {
    }

    public static final String OWN = "OWN";

    public static final String DEFAULT = "DEFAULT";

    public static final String CHAT_ROOM = "CHAT_ROOM";

    public static final String STATIC_CHAT_ROOM = "STATIC_CHAT_ROOM";

    public static final String HF = "HF";

    public static final String HF_CONNECTION_ORIENTED = "HF_CONNECTION_ORIENTED";
}
