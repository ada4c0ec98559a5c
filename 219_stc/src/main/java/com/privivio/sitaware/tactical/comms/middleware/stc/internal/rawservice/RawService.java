/*
 * Joins the raw network API, the transmit-buffer provider and registry roles and the
 * stoppable-service contract into one type, so each implementation serves both API callers and the
 * network layer.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawNetworkService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;

public interface RawService extends BufferedProviderRegistry, DataProvider, StoppableService2, RawNetworkService {

}
