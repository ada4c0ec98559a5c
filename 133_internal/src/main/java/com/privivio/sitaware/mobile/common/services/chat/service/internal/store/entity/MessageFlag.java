package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

/**
 * Represents the flags that can be set on the message.
 *
 */
public enum MessageFlag {

    /**
     * Each constant name is stored as text in MessageEntity's flag column.
     */
    UNREAD,
    READ,
    UNJOINED
}
