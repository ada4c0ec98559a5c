/*
 * Tags each kind of receiver string with its leading prefix; CHAT_ROOM, ORGANIZATION and ADMIN
 * carry a null prefix, and chat rooms are recognised by a pattern instead.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internalapi;

import java.util.regex.Pattern;

/**
 * Defining different types of ReceiverInformation by their starting characters
 *
 */
public enum ReceiverType {
    CALLSIGN(""),
    ALL("#Z"),
    PLATFORM("#PI:"),
    VEHICLE("#VI:"),
    CHAT_ROOM,
    STATIC_CHAT_ROOM("#CS:"),
    ORGANIZATION,
    ADMIN;

    /**
     * Needs non-empty text on both sides of '@'; the greedy first group splits at the last '@', so
     * "a@b@c" gives "a@b" and "c".
     */
    public static Pattern ORGANIZATION_PATTERN = Pattern.compile("(.+)\\@(.+)");
    /**
     * The second character must be a letter other than S, so "#CA:x" matches while static rooms
     * such as "#CS:x" do not.
     */
    private static Pattern CHATROOM_PATTERN = Pattern.compile("(^\\#C[a-zA-Z&&[^S]]:)([\\s\\S]*)");
    
    public static boolean isReceiverChatRoom(String receiver){
        return CHATROOM_PATTERN.matcher(receiver).matches();
    }
    
    private final String prefix;

    ReceiverType() {
        this.prefix = null;
    }

    ReceiverType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
