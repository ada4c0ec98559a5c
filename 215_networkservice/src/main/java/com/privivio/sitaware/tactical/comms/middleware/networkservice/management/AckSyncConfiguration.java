package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.AckSyncSynchronisationConfiguration;

/**
 * Immutable set of ack-based synchronization parameters; every value is fixed at construction.
 */
public class AckSyncConfiguration implements DcsSynchronizationConfiguration {

    private final int resendDelayFactor;
    private final int ackMaxDelayFactor;
    private final int ackDelayFactor;
    private final int nackDelayFactor;
    private final int synDelayFactor;
    private final int expireTimeInSeconds;
    private final int minDelayInMs;

    /**
     * Each default is copied once from the shared DEFAULT_CFG into final ints.
     */
    public AckSyncConfiguration() {
        this(AckSyncSynchronisationConfiguration.DEFAULT_CFG.getResendDelayFactor(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getAckMaxDelayFactor(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getAckDelayFactor(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getNackDelayFactor(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getSynDelayFactor(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getExpireTimeInSeconds(),
                AckSyncSynchronisationConfiguration.DEFAULT_CFG.getMinDelayInMs());
    }

    /**
     * Seven int parameters of the same type, so swapping two still compiles; keep the order in
     * step with the default constructor. No range checks are made.
     */
    public AckSyncConfiguration(int resendDelayFactor,
            int ackMaxDelayFactor,
            int ackDelayFactor,
            int nackDelayFactor,
            int synDelayFactor,
            int expireTimeInSeconds,
            int minDelayInMs) {
        this.resendDelayFactor = resendDelayFactor;
        this.ackMaxDelayFactor = ackMaxDelayFactor;
        this.ackDelayFactor = ackDelayFactor;
        this.nackDelayFactor = nackDelayFactor;
        this.synDelayFactor = synDelayFactor;
        this.expireTimeInSeconds = expireTimeInSeconds;
        this.minDelayInMs = minDelayInMs;
    }

    /**
     * @return are used to calculate the time in ms before a non-acknowledged updated of non-critical DCS object is sent again.
     */
    public int getResendDelayFactor() {
        return resendDelayFactor;
    }

    /**
     * @return is used to calculate the max time in ms before a non-critical but acknowledged message is removed from the
     * send queue.
     */
    public int getAckMaxDelayFactor() {
        return ackMaxDelayFactor;
    }

    /**
     * @return is used to calculate the priority for scheduling update of a non-critical DCS object.
     */
    public int getAckDelayFactor() {
        return ackDelayFactor;
    }

    public int getNackDelayFactor() {
        return nackDelayFactor;
    }

    public int getSynDelayFactor() {
        return synDelayFactor;
    }

    /**
     * Seconds, whereas getMinDelayInMs is milliseconds; convert before comparing the two.
     */
    public int getExpireTimeInSeconds() {
        return expireTimeInSeconds;
    }

    public int getMinDelayInMs() {
        return minDelayInMs;
    }
}
