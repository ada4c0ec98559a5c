/*
 * Exposes every message in each joined DCS as a read-only view, with no filtering applied to any
 * DCS.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Collection of all objects in all DCSs.
 */
class AllMessagesCollection extends MessageDcsCollection {

    AllMessagesCollection(MessagingDcsManager manager) {
        super(manager);
    }

    @Override
    Iterator<MessageDcsObject> iteratorFor(Dcs<MessageDcsObject, UUID> dcs) {
        // Returns the plain consistency-set iterator, so each object stored in this DCS is yielded
        // as is.
        return dcs.getConsistencySet().iterator();
    }
}
