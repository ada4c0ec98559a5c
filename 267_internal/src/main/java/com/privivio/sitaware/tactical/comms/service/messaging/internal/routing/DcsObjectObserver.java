package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Set;

/**
 * Observer of messages in a joined DCS. When we get messages that have
 * been created or updated in a DCS then we remove all messages that we don't have
 * access to and leave them in the DCS is we have access to them.
 */
class DcsObjectObserver implements DcsObserver<Set<MessageDcsObject>> {

    /**
     * The handler is reached through the listener that created this observer.
     */
    final NetworkServiceListener listener;

    DcsObjectObserver(final NetworkServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyObjectsCreated(Set<MessageDcsObject> createdObjects) {
        // Each new object goes through the remove path, which re-resolves its receivers and writes
        // it to whatever DCSs the resolver returns.
        listener.handler.removeAll(createdObjects);
    }

    @Override
    public void notifyObjectsUpdated(Set<MessageDcsObject> changedObjects) {
        // Changed objects are handled the same way as created ones.
        listener.handler.removeAll(changedObjects);
    }

    /**
     * Gets called when objects expire. Since we only set messages to objects
     * we should never have a Messages Expired.
     *
     * @param deadObjects the expired objects
     */
    @Override
    public void notifyObjectsExpired(Set<MessageDcsObject> deadObjects) {
        //We should never get any messages expired. But implement changes if that ever will happen.
    }
}
