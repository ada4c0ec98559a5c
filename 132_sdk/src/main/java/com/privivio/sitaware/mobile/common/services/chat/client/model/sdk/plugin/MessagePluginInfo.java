/*
 * Immutable holder of one message type string, compared and hashed by that string, so it can serve
 * as a map key or a set element.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin;

import java.io.Serializable;
import java.util.Objects;

/**
 * Names the message type that a message plugin handles.
 */
public class MessagePluginInfo implements Serializable {

    /**
     * The field is final and set only by the constructor; it may be null, and a null type then
     * equals only another null type.
     */
    private final String messageType;

    public MessagePluginInfo(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(messageType, ((MessagePluginInfo) o).messageType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(messageType);
    }
}
