/*
 * Creates a network layer handle for a socket from its factory, configuration, link state manager,
 * compatibility registry and network associations.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;

import java.util.Collection;

public interface NetworkLayerFactory {
    /**
     * Implementations may reject null arguments, as the default one does for the socket factory
     * and configuration.
     */
    NetworkLayerHandle create(SocketFactory5 socketFactory, SocketConfiguration2 socketConfiguration, LinkStateManager linkStateManager, CompatibilityRegistry compatibilityRegistry, Collection<NsNetworkAssociation> networkAssociations);
}
