package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

/**
 * The STC-internal part of the network service: it is told of the socket factories that come and
 * go.
 */
public interface NetworkServiceContract {

    void registerMonitor(ManagedSocketFactory factory);

    void unregisterMonitor(ManagedSocketFactory factory);
}
