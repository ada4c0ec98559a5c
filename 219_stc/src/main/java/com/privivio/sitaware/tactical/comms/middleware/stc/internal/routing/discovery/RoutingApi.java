/*
 * Joins the route service, stoppable service, data provider and buffered provider registry
 * contracts into one routing interface, adding a cleanup hook and two per-peer logging calls.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

public interface RoutingApi extends RouteService, StoppableService2, DataProvider, BufferedProviderRegistry {

    void cleanup();

    void logEntry(String peer, int oolGap);

    void log(String peer);
}
