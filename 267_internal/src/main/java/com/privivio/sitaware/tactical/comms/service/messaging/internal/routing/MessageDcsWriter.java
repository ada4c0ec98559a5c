/*
 * Write side for message DCS objects, with single and bulk upsert and removal;
 * DuplicateMessageObserver calls update to publish an expired losing duplicate.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;

/**
 * Interface used to update and remove message DCS objects.
 *
 */
public interface MessageDcsWriter {
    void updateAll(Collection<MessageDcsObject> updated);
    void update(MessageDcsObject upsert);
    void removeAll(Collection<MessageDcsObject> removed);
    void remove(MessageDcsObject remove);
}
