package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

/**
 * Gives, for a DCS on a network, the most objects the synchroniser queues when the network is
 * attached; null for no limit.
 */
public interface ObserverFactory {

    Integer create(NetworkServiceId networkServiceId, String networkName);
}
