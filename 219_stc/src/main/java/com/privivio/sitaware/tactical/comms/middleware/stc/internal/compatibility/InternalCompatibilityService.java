package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;

/**
 * Internal interface for network compatibility.
 */
public interface InternalCompatibilityService extends NetworkCompatibilityService, CompatibilityRegistry, CompatibilityListener, StoppableService2 {

}
