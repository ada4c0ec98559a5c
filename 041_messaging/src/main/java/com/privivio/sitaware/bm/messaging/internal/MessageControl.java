package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

/**
 * Sends the messages of the chat client and hands the messages it receives or removes to the
 * message plugins.
 */
public interface MessageControl {

    void notifyPluginsForRemovedMessages(Collection<Message> messages);

    void notifyPluginsForReceivedMessages(Collection<Message> messages);

    boolean sendMessage(Message message);

    boolean sendReceipt(Message message);

    boolean sendAcknowledgement(Message receipt);

    String getCallSign();

    boolean applyMessagePlugins(Message message);
}
