package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Creates the synchronisation strategy a DCS uses on a network.
 *
 * @param <V> the id type of the DCS objects
 */
public interface SyncStrategyFactory<V> {

    /**
     * @param nodeContext the network
     * @param fragmentSource the fragments of the DCS on that network
     */
    DcsSynchronisationStrategy<V> createStrategy(NodeContext nodeContext, FragmentSource<V> fragmentSource);
}
