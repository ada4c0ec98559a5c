/*
 * Reacts to a network being created or removed by asking the messaging DCS manager to schedule a
 * resync of joined DCSs against the active missions. The manager queues that work on its executor
 * only once a network filter has been set.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

/**
 * Handler for network status changes in order to start or stop DSC synchronization
 */
class NetworkCompatibilityHandler implements NetworkCompatibilityListener {
    final MessagingDcsManager manager;

    NetworkCompatibilityHandler(final MessagingDcsManager manager) {
        this.manager = manager;
    }

    /**
     * A change of compatibility version alone does not trigger a resync.
     */
    @Override
    public void networkCompatibilityChanged(NetworkCompatibilityService.StcCompatibilityVersion from,
            NetworkCompatibilityService.StcCompatibilityVersion to, String socketId) {
    }

    @Override
    public void networkCreated(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion,
            String socketId) {
        manager.scheduleSync();
    }

    @Override
    public void networkRemoved(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion,
            String socketId) {
        manager.scheduleSync();
    }
}
