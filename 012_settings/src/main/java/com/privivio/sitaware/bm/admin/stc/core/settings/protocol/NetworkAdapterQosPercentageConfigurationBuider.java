package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * This class is used for creating {@link NetworkAdapterQosPercentageConfiguration}
 * objects.
 *
 * The builder provides the ability to specify number of percentages for each of the protocols
 */
public class NetworkAdapterQosPercentageConfigurationBuider {
    //default bandwidth sharing values
    private double fftNamingBandwidthPercent = 0.0;
    /**
     * Every share starts at 0.0, so any protocol whose setter is never called is built with a 0.0
     * share.
     */
    private double fftPositioningBandwidthPercent = 0.0;
    private double fileTransferBandwidthPercent = 0.0;
    private double msgBandwidthPercent = 0.0;
    private double sitBandwidthPercent = 0.0;
    private double unitBandWidthPercent = 0.0;
    private double sniperShooterBandwidthPercent = 0.0;
    private double sniperRangeCardBandwidthPercent = 0.0;
    private double fireSupportBandWidthPercent = 0.0;
    private double rawDataBandWidthPercent = 0.0;
    //network adapter id
    private final String networkAdapterId;

    /**
     * Constructor for Network Adapter Qos Percentage Configuration Builder.
     * Since the adapter field is not allowed to change in the
     * {@link NetworkAdapterQosPercentageConfiguration} thus this value is
     * requested.
     *
     * @param networkAdapterId the network adapter name
     */
    public NetworkAdapterQosPercentageConfigurationBuider(String networkAdapterId) {
        // Rejects a null or empty id up front, because the built object's equals and hashCode
        // depend entirely on it. The id cannot be changed later.
        ArgumentValidation.assertNotNullOrEmpty("networkAdapterId", networkAdapterId);
        this.networkAdapterId = networkAdapterId;
    }

    /**
     * Sets the naming bandwidth percent
     *
     * @param fftNamingBandwidthPercent the naming bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setNamingBandwidthPercent(double fftNamingBandwidthPercent) {
        // Setters store the value without range checks and return this for chaining. Calling a
        // setter twice keeps the last value.
        this.fftNamingBandwidthPercent = fftNamingBandwidthPercent;
        return this;
    }

    /**
     * Sets the positioning bandwidth percent
     *
     * @param fftPositioningBandwidthPercent the positioning bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setFftPositioningBandwidthPercent(double fftPositioningBandwidthPercent) {
        this.fftPositioningBandwidthPercent = fftPositioningBandwidthPercent;
        return this;
    }

    /**
     * Sets the default file transfer bandwidth percent
     *
     * @param fileTransferBandwidthPercent the file transfer bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setFileTransferBandwidthPercent(double fileTransferBandwidthPercent) {
        this.fileTransferBandwidthPercent = fileTransferBandwidthPercent;
        return this;
    }

    /**
     * Sets the default message bandwidth percent
     *
     * @param msgBandwidthPercent the message bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setMsgBandwidthPercent(double msgBandwidthPercent) {
        this.msgBandwidthPercent = msgBandwidthPercent;
        return this;
    }

    /**
     * Sets the default SIT bandwidth percent
     *
     * @param sitBandwidthPercent the SIT bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setSitBandwidthPercent(double sitBandwidthPercent) {
        this.sitBandwidthPercent = sitBandwidthPercent;
        return this;
    }

    /**
     * Sets the default unit bandwidth percent
     *
     * @param unitBandWidthPercent the unit bandwidth percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setUnitBandwidthPercent(double unitBandWidthPercent) {
        this.unitBandWidthPercent = unitBandWidthPercent;
        return this;
    }

    /**
     * Sets the default sniper shooter position bandwidth percent
     *
     * @param sniperShooterBandwidthPercent the sniper shooter position bandwidth
     * percent
     * @return this builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setSniperShooterBandwidthPercent(double sniperShooterBandwidthPercent) {
        this.sniperShooterBandwidthPercent = sniperShooterBandwidthPercent;
        return this;
    }

    /**
     * Sets the default range card percent
     * 
     * @param sniperRangeCardBandwidthPercent the range card percent
     * @return the updated builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setSniperRangeCardBandwidthPercent(double sniperRangeCardBandwidthPercent) {
        this.sniperRangeCardBandwidthPercent = sniperRangeCardBandwidthPercent;
        return this;
    }

    /**
     * Sets the default fire support percent
     *
     * @param fireSupportBandWidthPercent the fire support percent
     * @return the updated builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setFireSupportBandWidthPercent(double fireSupportBandWidthPercent) {
        this.fireSupportBandWidthPercent = fireSupportBandWidthPercent;
        return this;
    }

    /**
     * Sets the default raw data percent
     * 
     * @param rawDataBandWidthPercent the raw data percent
     * @return the updated builder
     */
    public NetworkAdapterQosPercentageConfigurationBuider setRawDataBandWidthPercent(double rawDataBandWidthPercent) {
        this.rawDataBandWidthPercent = rawDataBandWidthPercent;
        return this;
    }

    /**
     * Creates <code>NetworkAdapterQosPercentageConfiguration</code> and sets the
     * value from the builder.
     *
     * @return the configured <code>NetworkAdapterQosPercentageConfiguration</code>
     */
    public NetworkAdapterQosPercentageConfiguration createNetworkAdapterQosPercentageConfiguration() {
        // Arguments are positional doubles in the constructor's order: naming, positioning, file
        // transfer, message, SIT, unit, id, sniper shooter, range card, fire support, raw data.
        // Swapping two of them still compiles but silently moves a share to another protocol. Each
        // call returns a new object with the builder's current values.
        return new NetworkAdapterQosPercentageConfiguration(fftNamingBandwidthPercent,
        		fftPositioningBandwidthPercent, fileTransferBandwidthPercent, 
                msgBandwidthPercent, sitBandwidthPercent, unitBandWidthPercent,
                networkAdapterId, sniperShooterBandwidthPercent, sniperRangeCardBandwidthPercent,
                fireSupportBandWidthPercent, rawDataBandWidthPercent);
    }

}
