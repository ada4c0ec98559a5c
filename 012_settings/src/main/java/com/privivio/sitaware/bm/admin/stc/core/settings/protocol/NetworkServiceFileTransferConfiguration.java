/*
 * Holds the tuning values for file transfer as a mutable bean: segment size, expiration checks,
 * how many segment requests run ahead, heartbeat and timeout limits, and pacing of sends. Field
 * initializers supply the defaults, the no-argument constructor fixes the network service id to
 * the file-transfer id, and the full constructors overwrite most fields at once. The static parser
 * turns multi-string setting text into an instance, and DEFAULT_CFG is the default that
 * NetworkServiceFileTransferSettings hands to its setting. Getters and setters read and write the
 * fields directly, with no checks.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class NetworkServiceFileTransferConfiguration extends NetworkServiceConfiguration {

    /**
     * These initializers are the values an instance keeps for any field its constructor does not
     * assign, as with the no-argument constructor.
     */
    private int segmentSizeInBytes = 65535;
    private long fileExpirationCheckIntervalInSeconds = 30;
    private long fileExpirationCheckStartupDelayInMinutes = 15;
    /**
     * 600000 ms is 10 minutes.
     */
    private long requesterTtlInMilliSeconds = 600000;
    private int maxSimultaneousTransfers = 2;
    private int initialSegmentRequests = 2; // default 2 segments ahead
    private int maxSegmentRequests = 10;
    /**
     * Nothing in this class keeps minSegmentRequests ≤ initialSegmentRequests ≤
     * maxSegmentRequests; with the defaults they are 2, 2 and 10.
     */
    private int minSegmentRequests = 2;
    /**
     * Accepted only within [0.1, 1.0] by the validator of the stc.fileTransfer setting; the
     * default 0.3 lies inside that range.
     */
    private double reduceOptimalPackageSizeFactor = 0.3;
    private int minHeartbeatInterval = 200;
    private int heartbeatTxTimeIntervalRoundTripFactor = 4;
    private int missedHeartbeatsBeforeGivingUp = 10;
    private int minRequestIntervalMs = 200;
    /**
     * This field and the next two have getters but no setters; in this class only the full
     * constructors assign them.
     */
    private int lowestMtuPacketSize = 1000;
    private int minConnectionTimeoutMs = 10000;
    private int defaultEstimatedBandwidth = 100;
    /**
     * Only the second full constructor takes this flag; the shorter one always passes false.
     */
    private boolean onDemandFileRoutingDisabled = false;
    /**
     * No constructor assigns this field, so it stays 100 unless setMaxTransmissionHistorySize is
     * called; fileExpirationCheckStartupDelayInMinutes likewise stays 15.
     */
    private int maxTransmissionHistorySize = 100;
    private int requestTimingDivisor = 2;
    private int minTimeBetweenSendingData = 1000;

    /**
     * Used by NetworkServiceFileTransferSettings to parse the stc.fileTransfer setting; being
     * static, it is shared by all instances and holds no per-instance state.
     */
    static final transient SettingParser<NetworkServiceFileTransferConfiguration> GENERIC_MULTI_STRING_PARSER =
            new SettingParsers.GenericParserMultiString<>(NetworkServiceFileTransferConfiguration.class);

    /**
     * Sets only the network service id; every tuning field keeps its initializer default.
     */
    public NetworkServiceFileTransferConfiguration(String networkServiceId, String[] socketConfigurationIds) {
        super(networkServiceId);
    }

    /**
     * Built with the no-argument constructor, so it carries the file-transfer network service id
     * and all default values. It is one shared mutable object, so calling a setter on it changes
     * it for every holder of this reference.
     */
    public final static transient NetworkServiceFileTransferConfiguration DEFAULT_CFG =
            new NetworkServiceFileTransferConfiguration();

    /**
     * Gives the fixed file-transfer network service id together with every field default.
     */
    public NetworkServiceFileTransferConfiguration() {
            super(NetworkServiceIds.FILE_TRANSFER_NETWORK_SERVICE_ID);
    }

    /**
     * Delegates to the full constructor below with onDemandFileRoutingDisabled set to false,
     * inserted between lowestMtuPacketSize and minConnectionTimeoutMs. Arguments are positional,
     * so two swapped int parameters still compile.
     */
    public NetworkServiceFileTransferConfiguration(String networkServiceId, String[] socketConfigurationIds,
            int segmentSizeInBytes, long fileExpirationCheckIntervalInSeconds, long requesterTtlInMilliSeconds,
            int maxSimultaneousTransfers, int initialSegmentRequests, int maxSegmentRequests, int minSegmentRequests,
            int minHeartbeatInterval, double reduceOptimalPackageSizeFactor,
            int heartbeatTxTimeIntervalRoundTripFactor, int missedHeartbeatsBeforeGivingUp,
            int minRequestIntervalMs, int lowestMtuPacketSize,
            int minConnectionTimeoutMs, int defaultEstimatedBandwidth,
            int requestTimingDivisor, int minTimeBetweenSendingData) {

        this(networkServiceId, socketConfigurationIds, segmentSizeInBytes, fileExpirationCheckIntervalInSeconds,
                requesterTtlInMilliSeconds, maxSimultaneousTransfers, initialSegmentRequests, maxSegmentRequests,
                minSegmentRequests, minHeartbeatInterval, reduceOptimalPackageSizeFactor,
                heartbeatTxTimeIntervalRoundTripFactor, missedHeartbeatsBeforeGivingUp,
                minRequestIntervalMs, lowestMtuPacketSize, false,
                minConnectionTimeoutMs, defaultEstimatedBandwidth, requestTimingDivisor,
                minTimeBetweenSendingData);
    }

    /**
     * Assigns every field except fileExpirationCheckStartupDelayInMinutes and
     * maxTransmissionHistorySize, which keep their initializer defaults. No argument is
     * range-checked here.
     */
    public NetworkServiceFileTransferConfiguration(String networkServiceId, String[] socketConfigurationIds,
            int segmentSizeInBytes, long fileExpirationCheckIntervalInSeconds, long requesterTtlInMilliSeconds,
            int maxSimultaneousTransfers, int initialSegmentRequests, int maxSegmentRequests, int minSegmentRequests,
            int minHeartbeatInterval, double reduceOptimalPackageSizeFactor,
            int heartbeatTxTimeIntervalRoundTripFactor, int missedHeartbeatsBeforeGivingUp,
            int minRequestIntervalMs, int lowestMtuPacketSize, boolean onDemandFileRoutingDisabled,
            int minConnectionTimeoutMs, int defaultEstimatedBandwidth,
            int requestTimingDivisor, int minTimeBetweenSendingData) {

        super(networkServiceId);
        this.segmentSizeInBytes = segmentSizeInBytes;
        this.fileExpirationCheckIntervalInSeconds = fileExpirationCheckIntervalInSeconds;
        this.requesterTtlInMilliSeconds = requesterTtlInMilliSeconds;
        this.maxSimultaneousTransfers = maxSimultaneousTransfers;
        this.initialSegmentRequests = initialSegmentRequests;
        this.maxSegmentRequests = maxSegmentRequests;
        this.minSegmentRequests = minSegmentRequests;
        this.minHeartbeatInterval = minHeartbeatInterval;
        this.reduceOptimalPackageSizeFactor = reduceOptimalPackageSizeFactor;
        this.heartbeatTxTimeIntervalRoundTripFactor = heartbeatTxTimeIntervalRoundTripFactor;
        this.missedHeartbeatsBeforeGivingUp = missedHeartbeatsBeforeGivingUp;
        this.minRequestIntervalMs = minRequestIntervalMs;
        this.lowestMtuPacketSize = lowestMtuPacketSize;
        this.onDemandFileRoutingDisabled = onDemandFileRoutingDisabled;
        this.minConnectionTimeoutMs = minConnectionTimeoutMs;
        this.defaultEstimatedBandwidth = defaultEstimatedBandwidth;
        this.requestTimingDivisor = requestTimingDivisor;
        this.minTimeBetweenSendingData = minTimeBetweenSendingData;
    }

    public int getMinRequestIntervalMs() {
        return minRequestIntervalMs;
    }

    public void setMinRequestIntervalMs(int minRequestIntervalMs) {
        this.minRequestIntervalMs = minRequestIntervalMs;
    }

    public int getMissedHeartbeatsBeforeGivingUp() {
        return missedHeartbeatsBeforeGivingUp;
    }

    public void setMissedHeartbeatsBeforeGivingUp(int missedHeartbeatsBeforeGivingUp) {
        this.missedHeartbeatsBeforeGivingUp = missedHeartbeatsBeforeGivingUp;
    }

    public int getHeartbeatTxTimeIntervalRoundTripFactor() {
        return heartbeatTxTimeIntervalRoundTripFactor;
    }

    public void setHeartbeatTxTimeIntervalRoundTripFactor(int heartbeatTxTimeIntervalRoundTripFactor) {
        this.heartbeatTxTimeIntervalRoundTripFactor = heartbeatTxTimeIntervalRoundTripFactor;
    }

    public void setMinSegmentRequests(int minSegmentRequests) {
        this.minSegmentRequests = minSegmentRequests;
    }

    public void setMaxSegmentRequests(int maxSegmentRequests) {
        this.maxSegmentRequests = maxSegmentRequests;
    }

    public void setInitialSegmentRequests(int initialSegmentRequests) {
        this.initialSegmentRequests = initialSegmentRequests;
    }

    public void setMaxSimultaneousTransfers(int maxSimultaneousTransfers) {
        this.maxSimultaneousTransfers = maxSimultaneousTransfers;
    }

    public void setRequesterTtlInMilliSeconds(long requesterTtlInMilliSeconds) {
        this.requesterTtlInMilliSeconds = requesterTtlInMilliSeconds;
    }

    public void setFileExpirationCheckIntervalInSeconds(long fileExpirationCheckIntervalInSeconds) {
        this.fileExpirationCheckIntervalInSeconds = fileExpirationCheckIntervalInSeconds;
    }

    public void setFileExpirationCheckStartupDelayInMinutes(long fileExpirationCheckStartupDelayInMinutes) {
        this.fileExpirationCheckStartupDelayInMinutes = fileExpirationCheckStartupDelayInMinutes;
    }

    /**
     * Stores any value; the [0.1, 1.0] range is checked only by the stc.fileTransfer setting
     * validator.
     */
    public void setReduceOptimalPackageSizeFactor(double reduceOptimalPackageSizeFactor) {
        this.reduceOptimalPackageSizeFactor = reduceOptimalPackageSizeFactor;
    }

    public long getRequesterTtlInMilliSeconds() {
        return requesterTtlInMilliSeconds;
    }

    public long getFileExpirationCheckIntervalInSeconds() {
        return fileExpirationCheckIntervalInSeconds;
    }

    /**
     * Returns 15 unless setFileExpirationCheckStartupDelayInMinutes was called, since no
     * constructor sets it.
     */
    public long getFileExpirationCheckStartupDelayInMinutes() {
        return fileExpirationCheckStartupDelayInMinutes;
    }

    public int getSegmentSizeInBytes() {
        return segmentSizeInBytes;
    }

    public int getMaxSimultaneousTransfers() {
        return maxSimultaneousTransfers;
    }

    public double getReduceOptimalPackageSizeFactor() {
        return reduceOptimalPackageSizeFactor;
    }

    public int getInitialSegmentRequests() {
        return initialSegmentRequests;
    }

    public int getMaxSegmentRequests() {
        return maxSegmentRequests;
    }

    public int getMinSegmentRequests() {
        return minSegmentRequests;
    }

    public void setSegmentSizeInBytes(int segmentSizeInBytes) {
        this.segmentSizeInBytes = segmentSizeInBytes;
    }

    public int getMinHeartbeatInterval() {
        return minHeartbeatInterval;
    }

    public void setMinHeartbeatInterval(int minHeartbeatInterval) {
        this.minHeartbeatInterval = minHeartbeatInterval;
    }

    public int getLowestMtuPacketSize() {
        return lowestMtuPacketSize;
    }

    public boolean isOnDemandFileRoutingDisabled() {
        return onDemandFileRoutingDisabled;
    }

    public void setOnDemandFileRoutingDisabled(boolean onDemandFileRoutingDisabled) {
        this.onDemandFileRoutingDisabled = onDemandFileRoutingDisabled;
    }

    public int getMinConnectionTimeoutMs() {
        return minConnectionTimeoutMs;
    }

    public int getDefaultEstimatedBandwidth() {
        return defaultEstimatedBandwidth;
    }

    public int getMaxTransmissionHistorySize() {
        return maxTransmissionHistorySize;
    }

    public int getRequestTimingDivisor() {
        return requestTimingDivisor;
    }

    public void setRequestTimingDivisor(int requestTimingDivisor) {
        this.requestTimingDivisor = requestTimingDivisor;
    }

    public int getMinTimeBetweenSendingData() {
        return minTimeBetweenSendingData;
    }

    public void setMinTimeBetweenSendingData(int minTimeBetweenSendingData) {
        this.minTimeBetweenSendingData = minTimeBetweenSendingData;
    }

    /**
     * Only way in this class to move the history size away from its default of 100.
     */
    public void setMaxTransmissionHistorySize(int maxTransmissionHistorySize) {
        this.maxTransmissionHistorySize = maxTransmissionHistorySize;
    }
}
