/*
 * Carries the retransmission interval, in seconds, for flooding synchronization. The no-argument
 * constructor takes this interval from the resend timeout in the shared default settings.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FloodingSynchronizationConfiguration;

public class FloodingConfiguration implements DcsSynchronizationConfiguration {
    private final int retransmissionIntervalSeconds;

    public FloodingConfiguration() {
        // Delegates so that the field is assigned in only one place.
        this(FloodingSynchronizationConfiguration.DEFAULT_CFG.getResendTimeout());
    }

    public FloodingConfiguration(int retransmissionIntervalSeconds) {
        this.retransmissionIntervalSeconds = retransmissionIntervalSeconds;
    }

    public int getRetransmissionIntervalSeconds() {
        return retransmissionIntervalSeconds;
    }
}
