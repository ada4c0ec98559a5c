package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;

/**
 * Handle to one network layer as returned by NetworkLayerFactory. Call open before the layer is
 * used.
 */
public interface NetworkLayerHandle extends StoppableService2{


    void open();

    void close();

    /**
     * Returns the current network status.
     *
     * @return The network status.
     */
    public NetworkStatus getNetworkStatus();

    /**
     * Associates with the specified network association.
     */
    public void associate(NsNetworkAssociation networkAssociation);

    /**
     * Registers a BufferedProviderRegistry with this layer. Pass the same object to removeProvider
     * to undo it.
     */
    public void addProvider(BufferedProviderRegistry providerListObservable);
    public void removeProvider(BufferedProviderRegistry bufferedProviderRegistry);

}
