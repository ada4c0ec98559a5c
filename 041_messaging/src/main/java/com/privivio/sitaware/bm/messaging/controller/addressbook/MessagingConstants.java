package com.privivio.sitaware.bm.messaging.controller.addressbook;

/**
 * Constants for messaging.
 */

public class MessagingConstants {
    /**
     * Default separator used for converting a list of callsigns to a string.
     */
    public static final String DEFAULT_CALLSIGN_SEPARATOR = ", ";

    /**
     * Single separator for callsigns. DEFAULT_CALLSIGN_SEPARATOR is the default one.
     */
    public static final String CALLSIGN_SEPARATOR = ";";

    /**
     * Separators that can be used to separate callsigns in string, e.g. for the comma: "CallSign1,CallSign2".
     */
    public static final String CALLSIGN_SEPARATORS = ",;";

    /**
     * Same as CALLSIGN_SEPARATORS, but written in regular expressions.
     */
    public static final String CALLSIGN_SEPARATORS_REGEXP = "[" + CALLSIGN_SEPARATORS + "]";

    /**
     * These prefixes are taken from the service-side ChatRoomType values rather than written as
     * literals, so they always match the strings the service uses. The fully qualified name is
     * needed because that class has the same simple name as this one.
     */
    public static final String CHAT_ROOM_PREFIX = 
            com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants.ChatRoomType.CHAT_ROOM.value();

    public static final String STATIC_CHAT_ROOM_PREFIX = 
            com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants.ChatRoomType.STATIC_CHAT_ROOM.value();
    
    public static final String PROTECTED_CHAT_ROOM_PREFIX = 
            com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants.ChatRoomType.PROTECTED_CHAT_ROOM.value();
}
