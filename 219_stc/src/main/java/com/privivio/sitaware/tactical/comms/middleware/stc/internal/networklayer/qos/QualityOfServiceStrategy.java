package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;

import java.util.Collection;
import java.util.List;

/**
 * Decides in which order the network services of one network get to fill a datagram.
 */
public interface QualityOfServiceStrategy {

    /**
     * Sets or replaces the bandwidth reservation of a network service on this network.
     */
    void associate(NsNetworkAssociation association);

    /**
     * @return the providers in the order they should be asked for data.
     */
    List<DataProvider> prioritize(Collection<DataProvider> providers);

    /**
     * Records that data of the network service was sent.
     */
    void dataSent(NetworkServiceId networkServiceId, int bytes);
}
