package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;
import java.util.UUID;

/**
 * Listener for detecting when we join a DCS. When we have joined a DCS then we add observers
 * of the messages in the DCS and cleanup all messages that we don't have access to.
 */
class NetworkServiceListener implements MessageCountListener {

    final MessagingDcsManager messagingDcsManager;
    final DcsMessageHandler handler;

    NetworkServiceListener(final DcsMessageHandler handler,
            MessagingDcsManager messagingDcsManager) {
        this.handler = handler;
        this.messagingDcsManager = messagingDcsManager;
    }

    @Override
    public void onMessagesAdded(int networkServiceId) {
        //Clean up our DCS store from all messages that we should not have access to.
        Collection<MessageDcsObject> messages = messagingDcsManager.getAllMessages();
        // This runs on the manager's executor for each reported DCS id. Every message in every
        // joined DCS is re-resolved before the observer on this DCS is attached.
        handler.removeAll(messages);
        // The DCS is looked up by id at call time, not when the id was reported.
        Dcs<MessageDcsObject, UUID> dcs = messagingDcsManager.getDcs(networkServiceId);
        DcsObjectObserver messageDcsObjectDcsObserver = new DcsObjectObserver(this);
        dcs.addObserver(messageDcsObjectDcsObserver, false);
    }

    @Override
    public void onMessagesRemoved(int networkServiceId) {
    }

    @Override
    public void onMessagesUpdated(Collection<MessageDcsObject> messagesInPreviousMode) {
        // Messages from the previous mode are re-resolved against the currently joined DCSs.
        handler.updateAll(messagesInPreviousMode);
    }
}
