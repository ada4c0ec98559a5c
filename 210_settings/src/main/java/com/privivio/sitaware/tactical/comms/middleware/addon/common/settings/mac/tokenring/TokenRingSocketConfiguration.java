/*
 * Holds the token ring settings for one socket and serves them through the TokenRingConfig
 * getters. Each setting is a private field that carries a socket annotation naming its key and
 * marking it as not required. The field initializer is the value a fresh instance reports until a
 * setter or the full constructor replaces it. Socket id, active flag, MTU size and link-state node
 * expiry go to SocketConfigurationBase, while the token-ring-specific values stay here.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketDouble;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;

/**
 * getMtuSize, getMaxTokenHoldingTimeInMilliSeconds and getSolicitResponseSlotSizeInMilliSeconds
 * have no body in this abstract class, so SocketConfigurationBase or a concrete subclass supplies
 * them; mtuSize is only forwarded to the base constructor here.
 */
public abstract class TokenRingSocketConfiguration extends SocketConfigurationBase implements TokenRingConfig {
    
    /**
     * Defaults to true, so isChecksumEnabled reports checksums as enabled unless a setter or the
     * full constructor clears it.
     */
    @SocketBoolean(key = "checksumEnabled", isRequired = false)
    private boolean checksumEnabled = true;
    
    /**
     * The ring topology keeps at most 5 nodes unless configured otherwise.
     */
    @SocketInteger(key = "maxNumberOfNodesInRing", isRequired = false)
    private int maxNumberOfNodesInRing = 5;
    
    /**
     * One retry by default when a token pass gets no acknowledgement.
     */
    @SocketInteger(key = "tokenPassRetryCount", isRequired = false)
    private int tokenPassRetryCount = 1;
    
    /**
     * Relay token passes have their own retry count, also one by default, set independently of the
     * direct pass count.
     */
    @SocketInteger(key = "relayTokenPassRetryCount", isRequired = false)
    private int relayTokenPassRetryCount = 1;
    
    /**
     * Default MTRT is 32 seconds, the same figure as the data cut-off default below, but the two
     * are stored and set separately.
     */
    @SocketInteger(key = "mtrtInSeconds", isRequired = false)
    private int mtrtInSeconds = 32;
    
    /**
     * The idle, in-ring and claim-token times are whole seconds defaulting to 50, 99 and 25;
     * nothing here ties them together, so changing one leaves the others as they were.
     */
    @SocketInteger(key = "idleTimeInSeconds", isRequired = false)
    private int idleTimeInSeconds = 50;
    
    @SocketInteger(key = "inRingTimeInSeconds", isRequired = false)
    private int inRingTimeInSeconds = 99;
    
    @SocketInteger(key = "claimTokenTimeInSeconds", isRequired = false)
    private int claimTokenTimeInSeconds = 25;
    
    /**
     * Solicit responses get 6 seconds and 4 free data slots by default.
     */
    @SocketInteger(key = "solicitResponseTimeSeconds", isRequired = false)
    private int solicitResponseTimeSeconds = 6;
    
    @SocketInteger(key = "solicitResponseDataSlotNumber", isRequired = false)
    private int solicitResponseDataSlotNumber = 4;
    
    /**
     * Milliseconds, unlike most timing fields here, which are seconds: the default 1500 adds 1.5 s
     * to the implicit ack wait.
     */
    @SocketInteger(key = "implicitAckExtraWaitTimeInMilliSeconds", isRequired = false)
    private int implicitAckExtraWaitTimeInMilliSeconds = 1500;
            
    /**
     * Stored as a double, unlike the integer settings. The key keeps the capital W of this field
     * name while the slope key spells Bandwidth, so configuration must match each key exactly.
     */
    @SocketDouble(key = "networkBandWidthZeroOrigin", isRequired = false)
    private double networkBandWidthZeroOrigin = 1.132;
    
    @SocketDouble(key = "networkBandwidthSlope", isRequired = false)
    private double networkBandwidthSlope = 0.0018;

    @SocketInteger(key = "dataCutOffTimeoutInSeconds", isRequired = false)
    private int dataCutOffTimeoutInSeconds = 32;

    /**
     * Also milliseconds: 3500 adds 3.5 s when the network solicit timeout is worked out.
     */
    @SocketInteger(key = "solicitExtraWaitTimeInMilliSeconds", isRequired = false)
    private int solicitExtraWaitTimeInMilliSeconds = 3500;
    
    /**
     * Seconds between solicits started by this node, default 5, although the name carries no unit.
     */
    @SocketInteger(key = "solicitInterval", isRequired = false)
    private int solicitInterval = 5;

    /**
     * The only setting marked shouldDisplay = false; it still has a key, a getter and a setter,
     * and defaults to true.
     */
    @SocketBoolean(key = "sendAsStream", shouldDisplay = false, isRequired = false)
    private boolean sendAsStream = true;
    
    /**
     * Runs the base class's no-argument constructor and leaves every field here at its initializer
     * default.
     */
    public TokenRingSocketConfiguration() {
    }
    
    /**
     * Sets every token ring value at once. The parameter order differs from the field order, so
     * two int arguments in swapped places, such as inRingTimeInSeconds and idleTimeInSeconds,
     * compile without error.
     */
    protected TokenRingSocketConfiguration(String socketId, boolean active,
            int linkStateNodesExpiryTimeInSeconds, int tokenPassRetryCount,
            int relayTokenPassRetryCount, int inRingTimeInSeconds, int idleTimeInSeconds, 
            int maxNumberOfNodesInRing, int mtrtInSeconds,
            int solicitResponseDataSlotNumber, int claimTokenTimeInSeconds,
            int mtuSize, int solicitResponseTimeSeconds, boolean checksumEnabled,
            int implicitAckExtraWaitTimeInMilliSeconds, double networkBandWidthZeroOrigin,
            double networkBandwidthSlope, int dataCutOffTimeoutInSeconds,
            int solicitExtraWaitTimeInMilliSeconds, 
            int solicitInterval, boolean sendAsStream) {
        // Passes true as the base's second argument whatever the inputs are, and reorders the
        // rest: mtuSize comes before linkStateNodesExpiryTimeInSeconds, and active moves to last.
        super(socketId, true, mtuSize, linkStateNodesExpiryTimeInSeconds, active);
        this.tokenPassRetryCount = tokenPassRetryCount;
        this.relayTokenPassRetryCount = relayTokenPassRetryCount;
        this.inRingTimeInSeconds = inRingTimeInSeconds;
        this.idleTimeInSeconds = idleTimeInSeconds;
        this.maxNumberOfNodesInRing = maxNumberOfNodesInRing;
        this.mtrtInSeconds = mtrtInSeconds;
        this.solicitResponseDataSlotNumber = solicitResponseDataSlotNumber;
        this.claimTokenTimeInSeconds = claimTokenTimeInSeconds;
        this.solicitResponseTimeSeconds = solicitResponseTimeSeconds;
        this.checksumEnabled = checksumEnabled;
        this.implicitAckExtraWaitTimeInMilliSeconds = implicitAckExtraWaitTimeInMilliSeconds; 
        this.networkBandWidthZeroOrigin = networkBandWidthZeroOrigin;
        this.networkBandwidthSlope = networkBandwidthSlope;
        this.dataCutOffTimeoutInSeconds = dataCutOffTimeoutInSeconds;
        this.solicitExtraWaitTimeInMilliSeconds = solicitExtraWaitTimeInMilliSeconds;
        this.solicitInterval = solicitInterval;
        this.sendAsStream = sendAsStream;
    }

    /**
     * Each getter returns its stored field with no unit conversion, so callers get seconds or
     * milliseconds as the method name says.
     */
    @Override
    public int getMaxNumberOfNodesInRing() {
        return maxNumberOfNodesInRing;
    }

    @Override
    public int getTokenPassRetryCount() {
        return tokenPassRetryCount;
    }

    @Override
    public int getRelayTokenPassRetryCount() {
        return relayTokenPassRetryCount;
    }
    
    @Override
    public int getMtrtInSeconds() {
        return mtrtInSeconds;
    }
    
    @Override
    public int getIdleTimeInSeconds() {
        return idleTimeInSeconds;
    }

    @Override
    public int getInRingTimeInSeconds() {
        return inRingTimeInSeconds;
    }
    
    @Override
    public int getClaimTokenTimeInSeconds() {
        return claimTokenTimeInSeconds;
    }
    
    @Override
    public int getImplicitAckExtraWaitTimeInMilliSeconds() {
        return implicitAckExtraWaitTimeInMilliSeconds;
    }
    
    @Override
    public int getSolicitResponseTimeSeconds() {
        return solicitResponseTimeSeconds;
    }
    
    @Override
    public int getSolicitResponseDataSlotNumber() {
        return solicitResponseDataSlotNumber;
    }
    
    @Override
    public boolean isChecksumEnabled() {
        return checksumEnabled;
    }
    
    @Override
    public double getNetworkBandWidthZeroOrigin() {
        return networkBandWidthZeroOrigin;
    }
    
    @Override
    public double getNetworkBandwidthSlope() {
        return networkBandwidthSlope;
    }

    @Override
    public int getDataCutOffTimeoutInSeconds() {
        return dataCutOffTimeoutInSeconds;
    }
    
    @Override
    public int getSolicitExtraWaitTimeInMilliSeconds() {
        return solicitExtraWaitTimeInMilliSeconds;
    }
    
    @Override
    public int getSolicitInterval() {
        return solicitInterval;
    }

    @Override
    public boolean getSendAsStream() {
        return sendAsStream;
    }
    
    
    /**
     * Setters overwrite without range checks, so zero or negative counts and times are kept as
     * given.
     */
    public void setChecksumEnabled(boolean checksumEnabled) {
        this.checksumEnabled = checksumEnabled;
    }

    public void setMaxNumberOfNodesInRing(int maxNumberOfNodesInRing) {
        this.maxNumberOfNodesInRing = maxNumberOfNodesInRing;
    }
    
    public void setTokenPassRetryCount(int tokenPassRetryCount) {
        this.tokenPassRetryCount = tokenPassRetryCount;
    }
    
    public void setRelayTokenPassRetryCount(int relayTokenPassRetryCount) {
        this.relayTokenPassRetryCount = relayTokenPassRetryCount;
    }
    
    public void setMtrtInSeconds(int mtrtInSeconds) {
        this.mtrtInSeconds = mtrtInSeconds;
    }
    
    public void setIdleTimeInSeconds(int idleTimeInSeconds) {
        this.idleTimeInSeconds = idleTimeInSeconds;
    }
    
    public void setInRingTimeInSeconds(int inRingTimeInSeconds) {
        this.inRingTimeInSeconds = inRingTimeInSeconds;
    }
    
    public void setClaimTokenTimeInSeconds(int claimTokenTimeInSeconds) {
        this.claimTokenTimeInSeconds = claimTokenTimeInSeconds;
    }
    
    public void setSolicitResponseTimeSeconds(int solicitResponseTimeSeconds) {
        this.solicitResponseTimeSeconds = solicitResponseTimeSeconds;
    }
    
    public void setSolicitResponseDataSlotNumber(int solicitResponseDataSlotNumber) {
        this.solicitResponseDataSlotNumber = solicitResponseDataSlotNumber;
    }
    
    public void setImplicitAckExtraWaitTimeInMilliSeconds(
        int implicitAckExtraWaitTimeInMilliSeconds) {
        this.implicitAckExtraWaitTimeInMilliSeconds = implicitAckExtraWaitTimeInMilliSeconds;
    }
        
    public void setNetworkBandWidthZeroOrigin(double networkBandWidthZeroOrigin) {
        this.networkBandWidthZeroOrigin = networkBandWidthZeroOrigin;
    }
    
    public void setNetworkBandwidthSlope(double networkBandwidthSlope) {
        this.networkBandwidthSlope = networkBandwidthSlope;
    }
    
    public void setDataCutOffTimeoutInSeconds(int dataCutOffTimeoutInSeconds) {
        this.dataCutOffTimeoutInSeconds = dataCutOffTimeoutInSeconds;
    }
    
    public void setSolicitExtraWaitTimeInMilliSeconds(int solicitExtraWaitTimeInMilliSeconds) {
        this.solicitExtraWaitTimeInMilliSeconds = solicitExtraWaitTimeInMilliSeconds;
    }
    
    public void setSolicitInterval(int solicitInterval) {
        this.solicitInterval = solicitInterval;
    }

    public void setSendAsStream(boolean sendAsStream) {
        this.sendAsStream = sendAsStream;
    }
}
