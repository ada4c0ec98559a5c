/*
 * Abstract base for UDP subnet settings that adds a port, a bandwidth, a link latency, a default
 * subnet mask and a burst interval to the common subnet properties kept by StcSubnetProperties.
 * The self-referencing type parameter lets each subclass pass its own class up through the
 * constructors to the superclass. Each field carries SitaWareProperty metadata giving its label,
 * type, bounds, display order and whether it is required. Constructors hand the shared values to
 * the superclass and keep the UDP ones here. Getters marked JsonIgnore expose derived or duplicate
 * views that stay out of JSON.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSubnetProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.IpPortConnection;

import java.util.UUID;

public abstract class UdpStandardProperties<T extends UdpStandardProperties<T>> extends StcSubnetProperties<T> implements IpPortConnection {

    /**
     * Flagged as a unique identifier and bounded to 1..65535, the valid UDP port range; getPort
     * and getIpPort both read it.
     */
    @SitaWareProperty(
            isUniqueIdentifier = true, labelResource = "stc.sockets.udp.port.label", descriptionResource = "stc.sockets.udp.port.description",
            propertyType = SitaWarePropertyType.Integer, isRequired = true, lowerBoundValue = 1, upperBoundValue = 65535, displayOrder = 150)
    private Integer port;

    /**
     * Kilobits per second with a lower bound of 0.01; getBandwidthBitsPrSeconds derives the bit
     * rate from it.
     */
    @SitaWareProperty(labelResource = "stc.sockets.udp.bandwidth.label",
            descriptionResource = "stc.sockets.udp.bandwidth.description",
            isRequired = true, propertyType = SitaWarePropertyType.Double,
            lowerBoundValue = 0.01,
            displayOrder = 250
    )
    private Double bandwidthKiloBitsPrSeconds;

    /**
     * Remains null when an object is built with the deprecated constructor, because that
     * constructor never assigns it.
     */
    @SitaWareProperty(labelResource = "stc.subnet.link.latency",
            descriptionResource = "stc.subnet.link.latency.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 255,
            isRequired = true
    )
    private Integer linkLatencyMs;

    @SitaWareProperty(labelResource = "stc.sockets.udp.default.subnetmask.label", descriptionResource = "stc.sockets.udp.default.subnetmask.description", propertyType = SitaWarePropertyType.IpSubnetMask,
            displayOrder = 500)
    private String defaultSubnetMask;

    /**
     * Bounded to 0..3600 seconds, the same range as MIN_ and MAX_BURST_INTERVAL_IN_SECONDS in
     * UdpDefaultStandardProperties.
     */
    @SitaWareProperty(labelResource = "stc.sockets.udp.burstinterval.label", descriptionResource = "stc.sockets.udp.burstinterval.description", isAdvanced = true,
            propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 0, upperBoundValue = 3600, displayOrder = 950, isRequired = true)
    private Integer burstIntervalInSeconds;

    /**
     * Leaves every UDP field null to be filled through setters; the no-argument constructors of
     * both subclasses use this one.
     */
    public UdpStandardProperties(Class<T> subnetType) {
        super(subnetType);
    }

    public UdpStandardProperties(UUID id, Class<T> subnetType, UUID stcNetworkId, String subnetName, Integer port, Integer mtuSize, Double bandwidthKiloBitsPrSeconds, Integer burstIntervalInSeconds,
            Integer gossipSyncRateInSeconds, Integer fftLatencyInSeconds, String defaultSubnetMask, Double maxFileSize, Integer linkLatencyMs) {
        // Passes null in the fifth superclass position, and forwards mtuSize and maxFileSize to
        // the superclass instead of keeping them here.
        super(subnetType, stcNetworkId, id, subnetName, null, gossipSyncRateInSeconds, fftLatencyInSeconds, mtuSize, maxFileSize);
        this.port = port;
        this.bandwidthKiloBitsPrSeconds = bandwidthKiloBitsPrSeconds;
        this.burstIntervalInSeconds = burstIntervalInSeconds;
        this.defaultSubnetMask = defaultSubnetMask;
        this.linkLatencyMs = linkLatencyMs;
    }

    /**
     * @deprecated Use the public constructor where linkLatency can be defined
     */
    @Deprecated
    public UdpStandardProperties(UUID id, Class<T> subnetType, UUID stcNetworkId, String subnetName, Integer port, Integer mtuSize, Double bandwidthKiloBitsPrSeconds, Integer burstIntervalInSeconds,
            Integer gossipSyncRateInSeconds, Integer fftLatencyInSeconds, String defaultSubnetMask) {
        // Calls the superclass form without maxFileSize and never assigns linkLatencyMs, so that
        // field stays null.
        super(subnetType, stcNetworkId, id, subnetName, null, gossipSyncRateInSeconds, fftLatencyInSeconds, mtuSize);
        this.port = port;
        this.bandwidthKiloBitsPrSeconds = bandwidthKiloBitsPrSeconds;
        this.burstIntervalInSeconds = burstIntervalInSeconds;
        this.defaultSubnetMask = defaultSubnetMask;
    }

    /**
     * Returns the same field as getPort; JsonIgnore keeps this duplicate out of JSON output.
     */
    @JsonIgnore
    public Integer getIpPort() {
        return port;
    }

    @JsonIgnore
    public Integer getBandwidthBitsPrSeconds() {
        // Multiplies by 1000 and truncates toward zero, so 12.5 kbit/s gives 12500 and 0.0015
        // gives 1. A null bandwidth throws NullPointerException on unboxing. Above about 2147483
        // kbit/s the double-to-int cast clamps to Integer.MAX_VALUE.
        return (int) (bandwidthKiloBitsPrSeconds * 1000.00);
    }

    public Integer getBurstIntervalInSeconds() {
        return burstIntervalInSeconds;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Double getBandwidthKiloBitsPrSeconds() {
        return bandwidthKiloBitsPrSeconds;
    }

    public void setBandwidthKiloBitsPrSeconds(Double bandwidthKiloBitsPrSeconds) {
        this.bandwidthKiloBitsPrSeconds = bandwidthKiloBitsPrSeconds;
    }

    public void setBurstIntervalInSeconds(Integer burstIntervalInSeconds) {
        this.burstIntervalInSeconds = burstIntervalInSeconds;
    }

    /**
     * Always false here; UdpHubProperties overrides it and also returns false.
     */
    public Boolean isLinkStateServiceDefaultActive() {
        return Boolean.FALSE;
    }

    public String getDefaultSubnetMask() {
        return defaultSubnetMask;
    }

    public void setDefaultSubnetMask(String defaultSubnetMask) {
        this.defaultSubnetMask = defaultSubnetMask;
    }

    public Integer getLinkLatencyMs() {
        return linkLatencyMs;
    }

    public void setLinkLatencyMs(Integer linkLatencyMs) {
        this.linkLatencyMs = linkLatencyMs;
    }
}
