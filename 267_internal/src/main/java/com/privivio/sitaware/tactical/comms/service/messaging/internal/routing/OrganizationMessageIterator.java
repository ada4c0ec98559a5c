/*
 * Narrows one DCS's messages to those addressed to at least one organization in the owning
 * collection's list.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internalapi.ReceiverType;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Iterator for messages in a specified list of organizations
 */
class OrganizationMessageIterator extends FilteringIterator {

    final OrganizationMessagesCollection outer;

    OrganizationMessageIterator(OrganizationMessagesCollection outer, Iterator source) {
        super(source);
        this.outer = outer;
    }

    @Override
    boolean matches(MessageDcsObject messageDcsObject) {
        // The raw double cast treats the receiver list as Receiver objects. A message with no
        // receivers falls through and yields false.
        for (Receiver r : (List<Receiver>) (List) messageDcsObject.getMessage().getReceivers().getReceiver()) {
            String receiverName = r.getName();
            Matcher matcher = ReceiverType.ORGANIZATION_PATTERN.matcher(receiverName);
            // Only receiver names that fully match the organization pattern count. The second
            // capture group must equal an entry of the list exactly, and the first such receiver
            // ends the search with true.
            if (matcher.matches() && outer.organizations.contains(matcher.group(2))) {
                return true;
            }
        }

        return false;
    }
}
