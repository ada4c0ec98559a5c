package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;

/**
 * Listens for DCS changes and triggers an association update.
 */
class DcsModeListener implements MessageCountListener {

    /**
     * The reference to the messaging association manager needed to update the
     * mission associations.
     */
    private final MessagingAssociationManager messagingAssociationManager;

    DcsModeListener(MessagingAssociationManager messagingAssociationManager) {
        this.messagingAssociationManager = messagingAssociationManager;
    }

    @Override
    public void onMessagesAdded(int dcsId) {
        // Adding messages to any DCS triggers a full association update; the dcsId is not used.
        messagingAssociationManager.scheduleUpdate();
    }

    @Override
    public void onMessagesRemoved(int dcsId) {
        messagingAssociationManager.scheduleUpdate();
    }

    /**
     * Updates to existing messages do not change which associations exist, so no update is
     * scheduled.
     */
    @Override
    public void onMessagesUpdated(Collection<MessageDcsObject> previousMessages) {

    }
}
