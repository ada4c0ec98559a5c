package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;

/**
 * Listener interface for broker requests.
 */
interface BrokerRequestListener {

    /**
     * Handles the request.
     * @param registry A buffered provider registry for accessing the buffered data.
     */
    void handle(BufferedProviderRegistry registry);
}
