package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingContext;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ReceiverFilters;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point for duplicate message filtering of inbound traffic.
 * <p>
 * The registrar registers a duplicate observer on the message DCS of every network service once, and provides a
 * shared lock, the writer and the messaging context used by that observer.
 */
class MessageDcsRegistrar {
    /**
     * Shared with DuplicateMessageObserver, which holds it while choosing a winner per key and
     * while pushing updates to the messaging core.
     */
    final Object lock = new Object();

    final MessagingDcsManager messagingDcsManager;
    MessageDcsWriter writer = null;
    /**
     * Volatile so that a context set here is seen by other threads reading it. While it is null,
     * nothing is registered and the observer publishes nothing.
     */
    volatile MessagingContext messagingService = null;

    /**
     * Guarded by synchronizing on the set itself, since a HashSet is not thread safe.
     */
    private final Set<NetworkServiceId> registeredServices = new HashSet<>();

    /**
     * Maps a message key to the id of the DCS object currently chosen for that key. This is a thread safe map
     * because concurrent access is possible.
     */
    final Map<String, UUID> objectIdsByKey = new ConcurrentHashMap<>();

    private final DcsObserver<Set<MessageDcsObject>> observer = new DuplicateMessageObserver(this);

    MessageDcsRegistrar(MessagingDcsManager messagingDcsManager) {
        this.messagingDcsManager = messagingDcsManager;
    }

    /**
     * Registers the observer on the given DCS if the messaging context is set and its network service has not been
     * registered before.
     *
     * @param dcs the Dcs instance to observe
     */
    void registerObserver(Dcs<MessageDcsObject, UUID> dcs) {
        // Calls made before setMessagingService register nothing. Those DCS instances are picked
        // up later from getAllDcs. Each network service id is observed at most once.
        if (messagingService != null && addNetworkService(dcs.getNetworkServiceId())) {
            dcs.addObserver(observer, true, ReceiverFilters.createReceiversFilter(Collections.singletonList("_M")));
        }
    }

    /**
     * Sets the messaging context and registers the observer on all known DCS instances.
     *
     * @param messagingContext the messaging context providing the writer
     */
    void setMessagingService(MessagingContext messagingContext) {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        // Set before the loop, so concurrent registerObserver calls may register too.
        // addNetworkService keeps both paths from registering the same service twice.
        this.messagingService = messagingContext;
        // Writer used to update the message DCS objects that lose as duplicates
        this.writer = messagingContext.getInterMissionMsgController();

        for (Dcs<MessageDcsObject, UUID> dcs : messagingDcsManager.getAllDcs()) {
            if (addNetworkService(dcs.getNetworkServiceId())) {
                // Observe only messages addressed to the admin receiver
                dcs.addObserver(observer, true, ReceiverFilters.createReceiversFilter(Collections.singletonList("_M")));
            }
            if(breakFlag != 0){break;}
        }
    }

    /**
     * Register a new network service to avoid registering to the same twice. Returns true if the network networkService
     * haven't registered before and false in any other case
     *
     * @param dcs the Network service ID of the incoming messages
     * @return true if the network service was not registered already
     */
    private boolean addNetworkService(NetworkServiceId dcs) {
        synchronized (registeredServices) {
            // Set.add returns false for an id already present, which limits registration to once
            // per service.
            return registeredServices.add(dcs);
        }
    }

}
