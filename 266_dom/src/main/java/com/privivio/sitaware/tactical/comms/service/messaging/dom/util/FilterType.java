package com.privivio.sitaware.tactical.comms.service.messaging.dom.util;

/**
 * The kinds of chat rooms that chat rooms and their addresses are filtered by. Each value is the name of the
 * matching MessagingConstants.ChatRoomType.
 */
public enum FilterType {
    DEFAULT("CHAT_ROOM"),
    CHAT_STATIC("STATIC_CHAT_ROOM"),
    CHAT_NORMAL_AND_PASSWORD("PROTECTED_CHAT_ROOM"),
    CHAT_WITH_CLASSIFICATION("CLASSIFIED_CHAT_ROOM");

    private final String value;

    FilterType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
