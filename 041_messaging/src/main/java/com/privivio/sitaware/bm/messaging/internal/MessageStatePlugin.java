/*
 * Registers under the acknowledgement type, so it is handed acknowledgement messages through the
 * plugin handler. It never blocks sending and reports that these messages do not belong in the
 * inbox.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.MessageSendingResponse;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This plugin ensures that acknowledgement messages are not shown in the inbox.
 */
class MessageStatePlugin implements MessagePlugin2 {

    private static final Logger logger = LoggerFactory.getLogger(MessageStatePlugin.class);
    private final ConversationStorage storage;

    public MessageStatePlugin(ConversationStorage storage) {
        this.storage = storage;
    }

    /**
     * This type is the key the plugin handler files this plugin under.
     */
    @Override
    public String getSupportedMessageType() {
        return MessageType.ACKNOWLEDGEMENT.toString();
    }

    @Override
    public void messageReceived(Message message) {
        // Fails on a null message before the sender is read and compared with the own call sign,
        // ignoring case.
        ArgumentValidation.assertNotNull("message", message);
        String sender = message.getSender();
        if (sender.equalsIgnoreCase(MessagingCallSign.getOwnCallSign().getCallSignString())) {
            return;
        }
    }

    /**
     * Always allows the send: no text and no preemption, so applyMessagePlugins moves on to the
     * next plugin.
     */
    @Override
    public MessageSendingResponse sendingMessage(Message state) {
        return new MessageSendingResponse(null, false);
    }

    @Override
    public boolean showMessageInInbox() {
        return false;
    }

    @Override
    public void messageRemoved(Message message) {
        //Nothing to do.
    }
}
