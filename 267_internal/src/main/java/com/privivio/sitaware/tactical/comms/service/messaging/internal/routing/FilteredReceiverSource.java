/*
 * Yields, for one messaging DCS at a time, an iterator over only the consistency-set objects
 * matching the receiver filter; MergedMessageIterator calls iteratorFor once per DCS and merges
 * the results by id.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Iterator source that filters on recipients in the MessageDcsObject. Only messages matching the filter are present.
 */
class FilteredReceiverSource extends MessageDcsCollection {
    final MessagingDcsManager messagingDcsManager;
    /**
     * Fixed at construction and reused for every DCS iterated.
     */
    final StorageFilterDescription receiverFilter;

    FilteredReceiverSource(MessagingDcsManager messagingDcsManager, StorageFilterDescription receiverFilter) {
        super(messagingDcsManager);
        this.messagingDcsManager = messagingDcsManager;
        this.receiverFilter = receiverFilter;
    }

    @Override
    Iterator<MessageDcsObject> iteratorFor(Dcs<MessageDcsObject, UUID> dcs) {
        // The DCS applies the filter itself, so unmatched objects never reach the merge.
        return dcs.getFilteredConsistencySet(receiverFilter).iterator();
    }
}
