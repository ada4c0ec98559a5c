package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Set;

/**
 * Interface that classes interested in compatibility events may implement, and add to the {@link CompatibilityListenerRegistry}.
 * 
 * 
 */
public interface CompatibilityListener {
    
    /**
     * Called when two connected nodes stops to accept each other after compatibility check caused by receiving new compatibility info.
     * @param context the context of the node determined as incompatible
     * @param address address of node with incompatibility
     * @param failedNetworks set of failed network service IDs
     * @param compatibilityVersion version of the compatibility protocol used
     */
    public void onCompatibilityRejected(NodeContext context, Address address, Set<NetworkServiceId> failedNetworks, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion);
    
    /**
     * Called when two connected nodes start to accept each other after compatibility check caused by receiving new compatibility info.
     * @param context the context of the node determined as compatible
     * @param address address of node accepted
     * @param newNetworks set of network service IDs added
     * @param compatibilityVersion version of the compatibility protocol used
     */
    public void onCompatibilityAccepted(NodeContext context, Address address, Set<NetworkServiceId> newNetworks, NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion);
}
