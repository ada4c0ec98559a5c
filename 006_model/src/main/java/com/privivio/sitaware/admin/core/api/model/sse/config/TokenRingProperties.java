/*
 * Holds the token ring settings of a subnet configuration on top of the shared subnet fields in
 * StcSubnetProperties. Each field carries a SitaWareProperty annotation giving its label and
 * description resource keys, value type, display order and advanced or required flags. Values
 * arrive either through the long constructor, which passes the shared subnet values to the
 * superclass before storing the ring fields, or one by one through the setters after the short
 * constructor. The self-referencing type parameter T lets each concrete subclass hand its own
 * Class up the superclass chain. Token ring subnets also report the link state service as off by
 * default.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSubnetProperties;

import java.util.UUID;

/**
 * Configuration properties for the network TokenRing.
 * Default values are not provided here, so please do that when consuming
 *
 * @param <T>
 */
public abstract class TokenRingProperties<T extends TokenRingProperties<T>> extends StcSubnetProperties<T> {
    
    // CCS network properties.
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.checksumondatamessagesenabled.label",
            descriptionResource = "stc.sockets.tokenring.checksumondatamessagesenabled.description",
            propertyType = SitaWarePropertyType.Boolean, 
            displayOrder = 110)
    private Boolean checksumOnDataMessagesEnabled;
    
    /**
     * Like every field in this class it has no initializer, so it is null until the long
     * constructor or its setter assigns it. The isRequired flag is only annotation metadata:
     * neither constructor nor any setter here rejects null.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.maxnumberofnodesinring.label",
            descriptionResource = "stc.sockets.tokenring.maxnumberofnodesinring.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 140)
    private Integer maxNumberOfNodesInRing;
    
    /**
     * Display order 150 sits directly before the relay retry count at 151, so ordering by
     * displayOrder keeps the two retry counts next to each other.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.tokenpassretrycount.label",
            descriptionResource = "stc.sockets.tokenring.tokenpassretrycount.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 150)
    private Integer tokenPassRetryCount;
    
    /**
     * Filled from the constructor parameter named relayTkenPassRetryCount; the parameter and field
     * names differ, so search for both when tracing where this value comes from.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.relaytokenpassretrycount.label",
            descriptionResource = "stc.sockets.tokenring.relaytokenpassretrycount.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 151)
    private Integer relayTokenPassRetryCount;
    
    /**
     * Its name gives milliseconds, while the timing fields that follow give seconds, so code
     * comparing them must bring both to one unit first, for example 2000 here against 2 in a
     * seconds field.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.implicitackextrawaittimeinmilliseconds.label",
            descriptionResource = "stc.sockets.tokenring.implicitackextrawaittimeinmilliseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 160)
    private Integer implicitAckExtraWaitTimeInMilliSeconds;
    
    /**
     * Stored and returned unchanged by its getter and setter; no range is checked, so zero or
     * negative values pass straight through.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.mtrtinseconds.label",
            descriptionResource = "stc.sockets.tokenring.mtrtinseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 170)
    private Integer mtrtInSeconds;
    
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.idletimeinseconds.label",
            descriptionResource = "stc.sockets.tokenring.idletimeinseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 180)
    private Integer idleTimeInSeconds;
    
    /**
     * Display orders 180, 190 and 200 place the idle, in-ring and claim-token times in that
     * sequence.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.inringtimeinseconds.label",
            descriptionResource = "stc.sockets.tokenring.inringtimeinseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 190)
    private Integer inRingTimeInSeconds;
    
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.claimtokentimeinseconds.label",
            descriptionResource = "stc.sockets.tokenring.claimtokentimeinseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 200)
    private Integer claimTokenTimeInSeconds;
    
    /**
     * Unlike the other seconds fields its name has no "In"; the getter and setter follow the field
     * name exactly, so use that spelling when referring to them.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.solicitresponsetimeseconds.label",
            descriptionResource = "stc.sockets.tokenring.solicitresponsetimeseconds.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 210)
    private Integer solicitResponseTimeSeconds;
    
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.solicitresponsedataslotnumber.label",
            descriptionResource = "stc.sockets.tokenring.solicitresponsedataslotnumber.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 220)
    private Integer solicitResponseDataSlotNumber;
    
    /**
     * Spelled with a capital W in "BandWidth", unlike networkBandwidthSlope; the getter and setter
     * keep each field's own spelling, so both forms must be used as they stand. Both bandwidth
     * values are Double, the only non-integer numbers in this class.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.networkbandwidthzeroorigin.label",
            descriptionResource = "stc.sockets.tokenring.networkbandwidthzeroorigin.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Double,
            displayOrder = 230)
    private Double networkBandWidthZeroOrigin;
    
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.networkbandwidthslope.label",
            descriptionResource = "stc.sockets.tokenring.networkbandwidthslope.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Double,
            displayOrder = 240)
    private Double networkBandwidthSlope;
    
    /**
     * Last in display order at 250 and the last argument of the long constructor.
     */
    @SitaWareProperty(labelResource = "stc.sockets.tokenring.solicitinterval.label",
            descriptionResource = "stc.sockets.tokenring.solicitinterval.description",
            isAdvanced = true,
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 250)
    private Integer solicitInterval;

    
    /**
     * Constructor leaving all token ring values unset.
     * 
     * @param subnetType 
     */
    public TokenRingProperties(Class<T> subnetType) {
        // Only the subnet type reaches the superclass here, so every field of this class stays
        // null until its setter runs.
        super(subnetType);
    }
    
    /**
     * Constructor setting all token ring values.
     * 
     * @param subnetType
     * @param id
     * @param stcNetworkId
     * @param subnetName
     * @param checksumOnDataMessagesEnabled
     * @param mtuSize
     * @param maxNumberOfNodesInRing
     * @param tokenPassRetryCount
     * @param relayTkenPassRetryCount
     * @param implicitAckExtraWaitTimeInMilliSeconds
     * @param mtrtInSeconds
     * @param idleTimeInSeconds
     * @param inRingTimeInSeconds
     * @param claimTokenTimeInSeconds
     * @param solicitResponseTimeSeconds
     * @param solicitResponseDataSlotNumber
     * @param networkBandWidthZeroOrigin
     * @param networkBandwidthSlope
     * @param gossipSyncRateInSeconds
     * @param floodingLatencyInSeconds
     * @param maxFileSize
     * @param solicitInterval 
     */
    public TokenRingProperties(Class<T> subnetType, UUID id, UUID stcNetworkId, 
        String subnetName, Boolean checksumOnDataMessagesEnabled,
        Integer mtuSize,
        Integer maxNumberOfNodesInRing, Integer tokenPassRetryCount,
        Integer relayTkenPassRetryCount, Integer implicitAckExtraWaitTimeInMilliSeconds,
        Integer mtrtInSeconds, Integer idleTimeInSeconds, 
        Integer inRingTimeInSeconds, Integer claimTokenTimeInSeconds,
        Integer solicitResponseTimeSeconds, Integer solicitResponseDataSlotNumber,
        Double networkBandWidthZeroOrigin, Double networkBandwidthSlope,
        Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds,
        Double maxFileSize, Integer solicitInterval) {
        
        // Shared subnet values go to the superclass first; the argument list puts stcNetworkId
        // before id, the reverse of this constructor's own parameter order, so keep it aligned
        // with the superclass signature when editing. The fifth argument is always null.
        super(subnetType, stcNetworkId, id, subnetName, 
                null, 
                gossipSyncRateInSeconds, floodingLatencyInSeconds, 
                mtuSize, maxFileSize);   
        
        this.checksumOnDataMessagesEnabled = checksumOnDataMessagesEnabled;
        // mtuSize is an inherited field that was already handed to the superclass constructor
        // above; this line assigns it again with the same value after super returns.
        this.mtuSize = mtuSize;
        // The remaining ring fields are stored exactly as given, with no null or range check, so a
        // null argument leaves that setting unset.
        this.maxNumberOfNodesInRing = maxNumberOfNodesInRing;
        this.tokenPassRetryCount = tokenPassRetryCount;
        this.relayTokenPassRetryCount = relayTkenPassRetryCount;
        this.implicitAckExtraWaitTimeInMilliSeconds = implicitAckExtraWaitTimeInMilliSeconds;
        this.mtrtInSeconds = mtrtInSeconds;
        this.idleTimeInSeconds = idleTimeInSeconds;
        this.inRingTimeInSeconds = inRingTimeInSeconds;
        this.claimTokenTimeInSeconds = claimTokenTimeInSeconds;
        this.solicitResponseTimeSeconds = solicitResponseTimeSeconds;
        this.solicitResponseDataSlotNumber = solicitResponseDataSlotNumber;
        this.networkBandWidthZeroOrigin = networkBandWidthZeroOrigin;
        this.networkBandwidthSlope = networkBandwidthSlope;
        this.solicitInterval = solicitInterval;
    }

    /**
     * Returns the boxed Boolean, so an unset flag comes back as null; unboxing it in a condition
     * or with ! throws a NullPointerException until a value has been set.
     */
    public Boolean isChecksumOnDataMessagesEnabled() {
        return checksumOnDataMessagesEnabled;
    }

    public void setChecksumOnDataMessagesEnabled(Boolean checksumOnDataMessagesEnabled) {
        this.checksumOnDataMessagesEnabled = checksumOnDataMessagesEnabled;
    }

    /**
     * This getter and all the accessors below read and write the fields directly, with no
     * validation or conversion, so a null or out-of-range value is returned exactly as it was set.
     */
    public Integer getMaxNumberOfNodesInRing() {
        return maxNumberOfNodesInRing;
    }

    public void setMaxNumberOfNodesInRing(Integer maxNumberOfNodesInRing) {
        this.maxNumberOfNodesInRing = maxNumberOfNodesInRing;
    }

    public Integer getTokenPassRetryCount() {
        return tokenPassRetryCount;
    }

    public void setTokenPassRetryCount(Integer tokenPassRetryCount) {
        this.tokenPassRetryCount = tokenPassRetryCount;
    }

    public Integer getRelayTokenPassRetryCount() {
        return relayTokenPassRetryCount;
    }

    public void setRelayTokenPassRetryCount(Integer relayTokenPassRetryCount) {
        this.relayTokenPassRetryCount = relayTokenPassRetryCount;
    }

    public Integer getImplicitAckExtraWaitTimeInMilliSeconds() {
        return implicitAckExtraWaitTimeInMilliSeconds;
    }

    public void setImplicitAckExtraWaitTimeInMilliSeconds(Integer implicitAckExtraWaitTimeInMilliSeconds) {
        this.implicitAckExtraWaitTimeInMilliSeconds = implicitAckExtraWaitTimeInMilliSeconds;
    }

    public Integer getMtrtInSeconds() {
        return mtrtInSeconds;
    }

    public void setMtrtInSeconds(Integer mtrtInSeconds) {
        this.mtrtInSeconds = mtrtInSeconds;
    }

    public Integer getIdleTimeInSeconds() {
        return idleTimeInSeconds;
    }

    public void setIdleTimeInSeconds(Integer idleTimeInSeconds) {
        this.idleTimeInSeconds = idleTimeInSeconds;
    }

    public Integer getInRingTimeInSeconds() {
        return inRingTimeInSeconds;
    }

    public void setInRingTimeInSeconds(Integer inRingTimeInSeconds) {
        this.inRingTimeInSeconds = inRingTimeInSeconds;
    }

    public Integer getClaimTokenTimeInSeconds() {
        return claimTokenTimeInSeconds;
    }

    public void setClaimTokenTimeInSeconds(Integer claimTokenTimeInSeconds) {
        this.claimTokenTimeInSeconds = claimTokenTimeInSeconds;
    }

    public Integer getSolicitResponseTimeSeconds() {
        return solicitResponseTimeSeconds;
    }

    public void setSolicitResponseTimeSeconds(Integer solicitResponseTimeSeconds) {
        this.solicitResponseTimeSeconds = solicitResponseTimeSeconds;
    }

    public Integer getSolicitResponseDataSlotNumber() {
        return solicitResponseDataSlotNumber;
    }

    public void setSolicitResponseDataSlotNumber(Integer solicitResponseDataSlotNumber) {
        this.solicitResponseDataSlotNumber = solicitResponseDataSlotNumber;
    }

    public Double getNetworkBandWidthZeroOrigin() {
        return networkBandWidthZeroOrigin;
    }

    public void setNetworkBandWidthZeroOrigin(Double networkBandWidthZeroOrigin) {
        this.networkBandWidthZeroOrigin = networkBandWidthZeroOrigin;
    }

    public Double getNetworkBandwidthSlope() {
        return networkBandwidthSlope;
    }

    public void setNetworkBandwidthSlope(Double networkBandwidthSlope) {
        this.networkBandwidthSlope = networkBandwidthSlope;
    }

    public Integer getSolicitInterval() {
        return solicitInterval;
    }

    public void setSolicitInterval(Integer solicitInterval) {
        this.solicitInterval = solicitInterval;
    }
    
    /**
     * Link state service is inactive by default for token ring subnets.
     * @return false
     */
    @Override
    public Boolean isLinkStateServiceDefaultActive() {
        // The result is a constant and depends on no field of this class; subclasses inherit false
        // unless they override this again.
        return false;
    }
}
