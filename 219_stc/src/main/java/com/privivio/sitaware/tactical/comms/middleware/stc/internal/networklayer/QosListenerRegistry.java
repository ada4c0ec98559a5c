package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Registry of NodeContext entries. Data is posted for a node context, and data packages are read
 * back by index together with a node context. getCount gives the number of registered providers.
 */
public interface QosListenerRegistry {

    /**
     * Registers a node context.
     *
     * @param eventProvider The node context to register.
     */
    void register(NodeContext eventProvider);

    /**
     * Unregisters a node context.
     *
     * @param eventProvider The node context to unregister.
     */
    void unregister(NodeContext eventProvider);

    /**
     * Returns the number of registered providers
     */
    public int getCount();

    /**
     * Returns the entry at the given index.
     */
    DataPackage getEntry(int index, NodeContext subNetId);

    /**
     * Posts new data.
     *
     * @param payload       The payload.
     */
    void post(AddressedPayload payload, NodeContext networkSubNet);
}
