package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring;

/**
 * Read-only view of the settings the token ring MAC layer runs with, one value per getter. Units
 * differ between getters. Some are seconds, some are milliseconds, and the bandwidth zero origin
 * and slope are plain doubles. Keep the unit in the getter name when adding one. Changing values
 * is left to implementations such as TokenRingSocketConfiguration.
 */
public interface TokenRingConfig {
    /**
     * MTU size for frames on this socket, with no unit stated. getSendAsStream decides what
     * happens to frame data that is too large for it.
     */
    public int getMtuSize();
    /**
     * Get the maximum number of nodes that will be kept in the token ring topology
     * @return max number of nodes
     */
    public int getMaxNumberOfNodesInRing();
    
    /**
     * Get the number of times to repeat token pass if we do not receive an ACK
     * @return number times
     */
    public int getTokenPassRetryCount();
    
    /**
     * Get the number of times to repeat relay token pass.
     * @return number times
     */
    public int getRelayTokenPassRetryCount();
    
    /**
     * Get MTRT in seconds
     * @return MTRT in seconds
     */
    public int getMtrtInSeconds();
    
    /**
     * Get IdleTimeInSeconds
     * @return IdleTime in seconds
     */
    public int getIdleTimeInSeconds();
    
    /**
     * Get InRingTimeInSeconds
     * @return InRingTime in seconds
     */
    public int getInRingTimeInSeconds();
    
    /**
     * Get Claim Token Time
     * @return Claim Token Time in seconds
     */
    public int getClaimTokenTimeInSeconds();
    
    /**
     * Get implicit ack extra wait time in milliseconds
     * @return implicit ack extra wait time in milliseconds
     */
    public int getImplicitAckExtraWaitTimeInMilliSeconds();
    
    /**
     * Get maximum token holding time in milliseconds that the token carrier is allowed to send 
     * before it has to pass the token.
     * @return max token holding time in milliseconds
     */
    public int getMaxTokenHoldingTimeInMilliSeconds();
    
    /**
     * Get free time to respond to solicit frames in seconds
     * @return free time to respond in seconds
     */
    public int getSolicitResponseTimeSeconds(); 
    
    /**
     * Get number of free data slots to respond to solicit frames
     * @return number of free data slots to respond to solicit frames
     */
    public int getSolicitResponseDataSlotNumber();
    
    /**
     * Get the size of each slot to respond to solicit frames in milliseconds. 
     * @return size of each slot to respond to solicit frames in milliseconds
     */
    public int getSolicitResponseSlotSizeInMilliSeconds();
    
    /**
     * Get whether checksum is enabled in frames
     * @return true if checksum is enabled
     */
    public boolean isChecksumEnabled();
    
    /**
     * Get zero origin for network bandwidth calculation
     * @return zero origin of the network bandwidth calculation
     */
    public double getNetworkBandWidthZeroOrigin();
    
    /**
     * Get slope for network bandwidth calculation
     * @return slope of the network bandwidth calculation
     */
    public double getNetworkBandwidthSlope();
    
    /**
     * Get data cut-off timeout in seconds
     * @return data cut-off timeout in seconds
     */
    public int getDataCutOffTimeoutInSeconds(); 
    
    /**
     * Get extra wait time in milliseconds when calculating network solicit time out
     * @return extra wait time in milliseconds
     */
    public int getSolicitExtraWaitTimeInMilliSeconds();
    
    /**
     * Get the interval in seconds between each solicit initiated from this node
     * @return interval in seconds between each solicit initiated from this node
     */
    public int getSolicitInterval();
    
    /**
     * If true the frame data will be cut and sent as stream (if frame too large)
     * @return true if frame data will be cut and sent as stream
     */
    public boolean getSendAsStream();
}
