package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;

/**
 * A listener interface used to notify about added, removed and updated messages
 *
 */
public interface MessageCountListener {

    void onMessagesAdded(int count);
    void onMessagesRemoved(int count);

    /**
     * Unlike the other two callbacks, this one passes the objects themselves rather than a count.
     */
    void onMessagesUpdated(Collection<MessageDcsObject> updates);
}
