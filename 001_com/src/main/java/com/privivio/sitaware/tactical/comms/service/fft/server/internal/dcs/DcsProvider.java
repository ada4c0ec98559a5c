package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

/**
 * Provides DCSs depending on compatibility requirements.
 */
public interface DcsProvider {

    /**
     * Provides the naming {@link Dcs}.
     *
     * @return the naming dcs.
     */
    Dcs<NamingDcsObject, Long> getDcs();

    /**
     * Gets the naming DCS service.
     *
     * @return The naming DCS service.
     */
    NamingDcsService getNamingDcsService();
}
