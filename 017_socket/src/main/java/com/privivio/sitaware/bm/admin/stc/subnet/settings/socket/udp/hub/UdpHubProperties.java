/*
 * UDP hub subnet settings that add the hub server address, a separate hub server bandwidth in
 * kilobits per second and a required clients TTL to the shared UDP properties. The full
 * constructor takes two bandwidths: bandWidth goes to the base subnet bandwidth and
 * bandwidthKiloBitsPrSeconds goes to the hub server field here. The hub server bandwidth has a
 * bits-per-second view built like the base one.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.hub;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.UdpStandardProperties;

import java.util.UUID;

public class UdpHubProperties extends UdpStandardProperties<UdpHubProperties> {

    @SitaWareProperty(labelResource = "stc.sockets.udp.hub.server.ip.label", descriptionResource = "stc.sockets.udp.hub.server.ip.description", propertyType = SitaWarePropertyType.IpAddress,
            displayOrder = 300)
    private String hubServerIP;

    @SitaWareProperty(labelResource = "stc.sockets.udp.hub.server.bandwidth.label",
            descriptionResource = "stc.sockets.udp.hub.server.bandwidth.description",
            isRequired = true, propertyType = SitaWarePropertyType.Double,
            lowerBoundValue = 0.01,
            displayOrder = 325
    )
    private Double hubServerBandwidthKiloBitsPrSeconds;

    /**
     * Required but declared with no bounds, unlike port and burst interval.
     */
    @SitaWareProperty(labelResource = "stc.sockets.udp.hub.ttl.label", descriptionResource = "stc.sockets.udp.hub.ttl.description",
            isRequired = true, propertyType = SitaWarePropertyType.Integer,
            displayOrder = 350
    )
    private Integer clientsTTL;

    /**
     * Leaves the hub server address, hub bandwidth and clients TTL null until they are set.
     */
    public UdpHubProperties() {
        super(UdpHubProperties.class);
    }

    public UdpHubProperties(UUID stcNetworkId, UUID id, String subnetName,
            String hubServerIP, Double bandwidthKiloBitsPrSeconds, Integer clientsTTL,
            Integer port, Integer mtuSize, Double bandWidth, Integer burstIntervalInSeconds,
            Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds, String defaultSubnetMask, Double maxFileSize, Integer linkLatencyMs) {
        // bandWidth, not bandwidthKiloBitsPrSeconds, becomes the base bandwidth.
        // floodingLatencyInSeconds fills the base fftLatencyInSeconds slot.
        super(id, UdpHubProperties.class, stcNetworkId, subnetName, port, mtuSize, bandWidth, burstIntervalInSeconds, gossipSyncRateInSeconds, floodingLatencyInSeconds, defaultSubnetMask,
                maxFileSize, linkLatencyMs
        );
        this.hubServerIP = hubServerIP;
        // The parameter named bandwidthKiloBitsPrSeconds sets only the hub server bandwidth, never
        // the base field of the same name.
        this.hubServerBandwidthKiloBitsPrSeconds = bandwidthKiloBitsPrSeconds;
        this.clientsTTL = clientsTTL;
    }

    /**
     * Returns the same false as the base method.
     */
    @Override
    public Boolean isLinkStateServiceDefaultActive() {
        return Boolean.FALSE;
    }

    public String getHubServerIP() {
        return hubServerIP;
    }

    public void setHubServerIP(String hubServerIP) {
        this.hubServerIP = hubServerIP;
    }

    @JsonIgnore
    public Integer getHubServerBandwidthBitsPrSeconds() {
        // Same conversion as getBandwidthBitsPrSeconds: 64.0 kbit/s gives 64000 and 0.5 gives 500.
        // A null field throws NullPointerException on unboxing.
        return (int) (hubServerBandwidthKiloBitsPrSeconds * 1000.00);
    }

    public Double getHubServerBandwidthKiloBitsPrSeconds() {
        return hubServerBandwidthKiloBitsPrSeconds;
    }

    /**
     * Despite its parameter name, this sets only the hub server bandwidth.
     */
    public void setHubServerBandwidthKiloBitsPrSeconds(Double bandwidthKiloBitsPrSeconds) {
        this.hubServerBandwidthKiloBitsPrSeconds = bandwidthKiloBitsPrSeconds;
    }

    public Integer getClientsTTL() {
        return clientsTTL;
    }

    public void setClientsTTL(Integer clientsTTL) {
        this.clientsTTL = clientsTTL;
    }
}
