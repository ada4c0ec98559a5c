/*
 * Feeds network compatibility events to the association manager. A version change is recorded for
 * its network before a full refresh is queued, while creation and removal only queue a refresh.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

class NetworkCompatibilityChangeListener implements NetworkCompatibilityListener {

    /**
     * The reference to the messaging association manager needed to update the
     * mission associations.
     */
    private final MessagingAssociationManager messagingAssociationManager;

    NetworkCompatibilityChangeListener(MessagingAssociationManager messagingAssociationManager) {
        this.messagingAssociationManager = messagingAssociationManager;
    }

    @Override
    public void networkCompatibilityChanged(StcCompatibilityVersion oldCompatibilityVersion,
                                            StcCompatibilityVersion newCompatibilityVersion, String networkIdentifier) {
        // Recording first means the queued refresh already sees the new version when choosing
        // gossip or Merkle sync for this network.
        messagingAssociationManager.compatibilityVersions.put(networkIdentifier, newCompatibilityVersion);
        messagingAssociationManager.scheduleUpdate();
    }

    @Override
    public void networkCreated(StcCompatibilityVersion stcCompatibilityVersion, String networkIdentifier) {
        messagingAssociationManager.scheduleUpdate();
    }

    @Override
    public void networkRemoved(StcCompatibilityVersion stcCompatibilityVersion, String networkIdentifier) {
        messagingAssociationManager.scheduleUpdate();
    }
}
