/*
 * Holds string constants, some of which HfScheduleAddressDto compares its type field against. The
 * private constructor prevents instantiation.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.util;

public class ChatUtils {

    public static final String OWN = "OWN";
    public static final String DEFAULT = "DEFAULT";
    public static final String CHAT_ROOM = "CHAT_ROOM";
    public static final String STATIC_CHAT_ROOM = "STATIC_CHAT_ROOM";
    public static final String HF = "HF";
    public static final String HF_CONNECTION_ORIENTED = "HF_CONNECTION_ORIENTED";

    private ChatUtils() {
        // private ctor to disable instantiation
    }
}
