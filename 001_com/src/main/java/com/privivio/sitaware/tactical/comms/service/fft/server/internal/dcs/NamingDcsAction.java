package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.UUID;

/**
 * Action to be executed in the context of the currently primary mission.
 */
public interface NamingDcsAction {
    /**
     * Executes the action provided with the namingDcsService and uuid from the primary mission context.
     *
     * @param context   the {@link NamingDcsService} of the current primary mission context.
     * @param primaryId the id the action applies to.
     */
    void execute(NamingDcsService context, UUID primaryId);
}
