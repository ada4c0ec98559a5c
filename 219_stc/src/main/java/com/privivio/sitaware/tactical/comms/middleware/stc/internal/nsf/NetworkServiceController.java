package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;

/**
 * Interface that combines all of the required interfaces for the NetworkService - the external part and the STC-internal part.
 */
public interface NetworkServiceController extends
        NetworkServiceFactory,
        NetworkServiceContract,
        StcManager,
        StoppableService2 {
}
