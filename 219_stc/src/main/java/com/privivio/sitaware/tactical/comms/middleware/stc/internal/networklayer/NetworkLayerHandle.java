package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;

/**
 * Handle to one network layer as returned by NetworkLayerFactory. Call start before the layer is
 * used.
 */
public interface NetworkLayerHandle extends StoppableService2{


    void start();

    void stop3();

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
     * Registers a BufferedProviderRegistry with this layer. Pass the same object to removeListener
     * to undo it.
     */
    public void addListener(BufferedProviderRegistry providerListObservable);
    public void removeListener(BufferedProviderRegistry bufferedProviderRegistry);

}
