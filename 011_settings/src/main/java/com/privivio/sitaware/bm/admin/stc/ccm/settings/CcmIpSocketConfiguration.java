/*
 * Holds the settings for one socket: addressing, bandwidth, MTU, acknowledgement and
 * retransmission limits, timeout factors, expiry and persist delay. Instances come from the parser
 * constants or from three constructors. The two shorter constructors fill in class constants for
 * the arguments they omit and chain down to the full one. Only bandwidth, own address, PPP
 * connection name and persist wait can be changed after construction.
 */
package com.privivio.sitaware.bm.admin.stc.ccm.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class CcmIpSocketConfiguration {

    /**
     * The raw SettingParser cast lets the untyped generic multi-string parser, built for this
     * class, sit in a typed field; ARR_PARSER below is handed this same instance.
     */
    public static final transient SettingParser<CcmIpSocketConfiguration> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(CcmIpSocketConfiguration.class);
    public static final transient SettingParser<CcmIpSocketConfiguration[]> ARR_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(CcmIpSocketConfiguration.class, PARSER);
    /**
     * Header sizes that getMtuSizeUdp subtracts from the configured MTU.
     */
    public static final transient int BYTES_IN_IPV_4_HEADER = 20;
    public static final transient int BYTES_IN_UDP_HEADER = 8;
    /**
     * Resume-attempt count supplied by the constructor that has no such parameter; it equals the
     * field default.
     */
    private final static transient int MAX_RETRANSMISSION_RESUME_ATTEMPTS = 10;
    /**
     * Persist wait in milliseconds, used by the field default and by the shortest constructor.
     */
    private final static transient int MAX_TIME_TO_WAIT_BEFORE_PERSIST = 5000;

    private String socketName;
    /**
     * These defaults survive only through the no-argument constructor, because each other
     * constructor overwrites every field except nAckTimeoutFactor.
     */
    private int socketPort = 8500;
    private int bandwidth = 100;
    private int mtuSize = 1460;
    private CcmAddressConfiguration ownAddress;
    private CcmAddressConfiguration[] recipients;
    private int maxOutstandingAcknowledges = 10;
    private int maxRetransmissionAttempts = 10;
    private int maxRetransmissionPauseAttempts = 10;
    private int maxRetransmissionResumeAttempts = 10;
    private int maxRetransmissionCancelAttempts = 10;
    /**
     * Held in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    private int timeToExpireTransmissionAfterCompleteReception = 2 * 60 * 60 * 1000; // 2 hours
    private int bandwidthHistorySize = 120;
    /**
     * Field initializers run in declaration order before any constructor body. So this reads the
     * default 10 of maxOutstandingAcknowledges and gives 10.0, the next line gives 20.0, and
     * nAckTimeoutFactor gives 10.0, whatever the constructor arguments later are.
     */
    private double ackTimeoutFactor = maxOutstandingAcknowledges;
    private double retransmissionTimeoutFactor = 2 * ackTimeoutFactor;
    /**
     * No constructor or setter assigns this field, so in every constructor path it keeps 10.0.
     */
    private double nAckTimeoutFactor = ackTimeoutFactor;
    //Limits how long to wait before persisting.
    private long maxTimeToWaitBeforePersist = MAX_TIME_TO_WAIT_BEFORE_PERSIST;// ms
    private String pppConnectionName;

    public CcmIpSocketConfiguration(){}

    public CcmIpSocketConfiguration(String socketName, int socketPort, int bandwidth, int mtuSize, CcmAddressConfiguration ownAddress,
                                    CcmAddressConfiguration[] recipients, int maxOutstandingAcknowledges, int maxRetransmissionAttempts,
                                    int maxRetransmissionPauseAttempts, int maxRetransmissionResumeAttempts,
                                    int maxRetransmissionCancelAttempts, int timeToExpireTransmissionAfterCompleteReceptionInMinutes,
                                    int bandwidthHistorySize, double ackTimeoutFactor, double retransmissionTimeoutFactor,
                                    String pppConnectionName, long maxTimeToWaitBeforePersist) {
        this.socketName = socketName;
        this.socketPort = socketPort;
        this.bandwidth = bandwidth;
        this.mtuSize = mtuSize;
        this.ownAddress = ownAddress;
        this.recipients = recipients;
        this.maxOutstandingAcknowledges = maxOutstandingAcknowledges;
        this.maxRetransmissionAttempts = maxRetransmissionAttempts;
        this.maxRetransmissionPauseAttempts = maxRetransmissionPauseAttempts;
        this.maxRetransmissionResumeAttempts = maxRetransmissionResumeAttempts;
        this.maxRetransmissionCancelAttempts = maxRetransmissionCancelAttempts;
        // The argument is in minutes but the field stores milliseconds: 120 minutes gives
        // 7,200,000. The int product wraps around for inputs above 35,791 minutes.
        this.timeToExpireTransmissionAfterCompleteReception =
                timeToExpireTransmissionAfterCompleteReceptionInMinutes * 60 * 1000;
        this.bandwidthHistorySize = bandwidthHistorySize;
        this.ackTimeoutFactor = ackTimeoutFactor;
        this.retransmissionTimeoutFactor = retransmissionTimeoutFactor;
        this.pppConnectionName = pppConnectionName;
        this.maxTimeToWaitBeforePersist = maxTimeToWaitBeforePersist;
    }

    public CcmIpSocketConfiguration(String socketName, int socketPort, int bandwidth, int mtuSize, CcmAddressConfiguration ownAddress, CcmAddressConfiguration[] recipients,
                                    int maxOutstandingAcknowledges, int maxRetransmissionAttempts, int maxRetransmissionPauseAttempts,
                                    int maxRetransmissionCancelAttempts, int timeToExpireTransmissionAfterCompleteReceptionInMinutes,
                                    int bandwidthHistorySize, double ackTimeoutFactor, double retransmissionTimeoutFactor,
                                    String pppConnectionName, long maxTimeToWaitBeforePersist) {
        // Places the constant 10 in the resume-attempt slot, which sits between the pause and
        // cancel counts in the full signature.
        this(socketName, socketPort, bandwidth, mtuSize, ownAddress, recipients, maxOutstandingAcknowledges, maxRetransmissionAttempts, maxRetransmissionPauseAttempts,
                MAX_RETRANSMISSION_RESUME_ATTEMPTS, maxRetransmissionCancelAttempts, timeToExpireTransmissionAfterCompleteReceptionInMinutes,
                bandwidthHistorySize, ackTimeoutFactor, retransmissionTimeoutFactor, pppConnectionName, maxTimeToWaitBeforePersist);
    }

    public CcmIpSocketConfiguration(String socketName, int socketPort, int bandwidth, int mtuSize, CcmAddressConfiguration ownAddress, CcmAddressConfiguration[] recipients,
                                    int maxOutstandingAcknowledges, int maxRetransmissionAttempts, int maxRetransmissionPauseAttempts,
                                    int maxRetransmissionCancelAttempts, int timeToExpireTransmissionAfterCompleteReceptionInMinutes,
                                    int bandwidthHistorySize, double ackTimeoutFactor, double retransmissionTimeoutFactor,
                                    String pppConnectionName) {
        // Adds the 5000 ms persist wait and calls the 16-argument constructor, which in turn
        // supplies the resume constant to the full constructor.
        this(socketName, socketPort, bandwidth, mtuSize, ownAddress, recipients, maxOutstandingAcknowledges, maxRetransmissionAttempts,
                maxRetransmissionPauseAttempts, maxRetransmissionCancelAttempts, timeToExpireTransmissionAfterCompleteReceptionInMinutes,
                bandwidthHistorySize, ackTimeoutFactor, retransmissionTimeoutFactor, pppConnectionName, MAX_TIME_TO_WAIT_BEFORE_PERSIST);
    }

    public String getSocketName() {
        return socketName;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getMtuSize() {
        return mtuSize;
    }

    /**
     * Gives the payload bytes left after the IPv4 and UDP headers; the default 1460 - 20 - 8 =
     * 1432. There is no lower bound, so an MTU below 28 yields a negative value.
     */
    public int getMtuSizeUdp() {
        return mtuSize - BYTES_IN_IPV_4_HEADER - BYTES_IN_UDP_HEADER;
    }

    public int getSocketPort() {
        return socketPort;
    }

    /**
     * Returns the stored array itself, so element changes made by a caller are seen by this
     * configuration.
     */
    public CcmAddressConfiguration[] getRecipients() {
        return recipients;
    }

    public int getMaxOutstandingAcknowledges() {
        return maxOutstandingAcknowledges;
    }

    public int getMaxRetransmissionAttempts() {
        return maxRetransmissionAttempts;
    }

    public int getMaxRetransmissionPauseAttempts() {
        return maxRetransmissionPauseAttempts;
    }

    public int getMaxRetransmissionResumeAttempts() {
        return maxRetransmissionResumeAttempts;
    }

    public int getMaxRetransmissionCancelAttempts() {
        return maxRetransmissionCancelAttempts;
    }

    /**
     * Value is in milliseconds, already converted from the constructor's minutes.
     */
    public int getTimeToExpireTransmissionAfterCompleteReception() {
        return timeToExpireTransmissionAfterCompleteReception;
    }

    public int getBandwidthHistorySize() {
        return bandwidthHistorySize;
    }

    public double getAckTimeoutFactor() {
        return ackTimeoutFactor;
    }

    public double getNAckTimeoutFactor() {
        return nAckTimeoutFactor;
    }

    public double getRetransmissionTimeoutFactor() {
        return retransmissionTimeoutFactor;
    }

    public String getPppConnectionName() {
        return pppConnectionName;
    }

    public void setPppConnectionName(String pppConnectionName) {
        this.pppConnectionName = pppConnectionName;
    }

    public CcmAddressConfiguration getOwnAddress() {
        return ownAddress;
    }

    public void setOwnAddress(CcmAddressConfiguration ownAddress) {
        this.ownAddress = ownAddress;
    }

    /**
     * Milliseconds; 5000 unless a constructor argument or the setter changed it.
     */
    public long getMaxTimeToWaitBeforePersist() {
        return maxTimeToWaitBeforePersist;
    }

    public void setMaxTimeToWaitBeforePersist(long maxTimeToWaitBeforePersist) {
        this.maxTimeToWaitBeforePersist = maxTimeToWaitBeforePersist;
    }
}
