/*
 * Offers a read-only view of messages addressed to any of the given organizations. Each DCS's
 * consistency-set iterator is wrapped in an OrganizationMessageIterator that tests receivers
 * against the list.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Collection of messages addressed to any of the given organizations
 */
class OrganizationMessagesCollection extends MessageDcsCollection {

    /**
     * Held by reference, not copied, so later changes to the caller's list alter which messages
     * match.
     */
    final List<String> organizations;

    OrganizationMessagesCollection(MessagingDcsManager manager, List<String> organizations) {
        super(manager);
        this.organizations = organizations;
    }

    @Override
    Iterator<MessageDcsObject> iteratorFor(Dcs<MessageDcsObject, UUID> dcs) {
        return new OrganizationMessageIterator(this, dcs.getConsistencySet().iterator());
    }
}
