/*
 * Holds one message-sending consumer and passes it into every error callback it creates, each
 * bound to the message it concerns.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.MessageErrorCallbackImpl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;

import java.util.function.Consumer;

/**
 * Factory to generate Message Error Callbacks.
 */
public class MessageErrorCallbackFactory {
    private Consumer<FcsMessage> messageSender;

    public MessageErrorCallbackFactory(Consumer<FcsMessage> messageSender) {
        this.messageSender = messageSender;
    }

    /**
     * A new callback is built on each call; nothing is cached or reused.
     */
    public MessageErrorCallback generateErrorCallback(FcsMessage unexpectedMessage) {
        return new MessageErrorCallbackImpl(unexpectedMessage, messageSender);
    }
}
