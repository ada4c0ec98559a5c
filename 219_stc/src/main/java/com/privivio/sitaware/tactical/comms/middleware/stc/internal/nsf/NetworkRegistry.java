package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsHandle;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.util.Map;
import java.util.Set;

/**
 * Keeps the network services and one network layer per configured network (socket), and puts a
 * service on a network when the {@link SubnetRouter} attaches it there.
 */
interface NetworkRegistry extends StoppableService2 {

    void register(BufferedProviderRegistry service);

    void register(DcsHandle<?, ?> dcs);

    /**
     * Takes the service off every network and forgets it.
     */
    void unregister(NetworkServiceId networkServiceId);

    /**
     * Puts the service on the network; nothing happens for an unknown service or network.
     */
    void attach(NetworkServiceId networkServiceId, String networkId);

    void detach(NetworkServiceId networkServiceId, String networkId);

    /**
     * Applies the bandwidth reservation of the association on its network.
     */
    void associate(NsNetworkAssociation association);

    /**
     * Follows the socket configurations of the factory: a network layer is opened for each.
     */
    void addMonitor(ManagedSocketFactory factory);

    void removeMonitor(ManagedSocketFactory factory);

    Map<String, NetworkStatus> getNetworkStatuses();

    NetworkStatus getNetworkStatus(String networkId);

    Set<String> getNetworkIds();
}
