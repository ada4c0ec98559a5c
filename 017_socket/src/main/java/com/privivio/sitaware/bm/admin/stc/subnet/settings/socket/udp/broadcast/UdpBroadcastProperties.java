/*
 * UDP subnet settings for broadcast, adding a required broadcastOnly flag to the shared UDP
 * properties. The flag starts at UdpDefaultConstants.NO_UNICAST, which is false. The shorter full
 * constructor delegates to the longer one with false, and the longer one maps its arguments into
 * the base constructor's different order.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.broadcast;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.UdpDefaultConstants;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.UdpStandardProperties;

import java.util.UUID;

public class UdpBroadcastProperties extends UdpStandardProperties<UdpBroadcastProperties> {

    /**
     * The initialiser runs in every constructor, so the no-argument form also starts at false. The
     * longer constructor then overwrites it and stores a null argument as is.
     */
    @SitaWareProperty(labelResource = "stc.sockets.udp.broadcast.nounicast.label",
            descriptionResource = "stc.sockets.udp.broadcast.nounicast.description",
            isRequired = true, propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 355
    )
    private Boolean broadcastOnly = UdpDefaultConstants.NO_UNICAST;

    public UdpBroadcastProperties() {
        super(UdpBroadcastProperties.class);
    }

    public UdpBroadcastProperties(UUID stcNetworkId, UUID id, String subnetName, String defaultSubnetMask, Integer port, Integer mtuSize, Double bandWidth, Integer burstIntervalInSeconds, Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds, Double maxFileSize, Integer linkLatencyMs) {
        // Same as the longer constructor with broadcastOnly fixed to false.
        this(stcNetworkId, id, subnetName, defaultSubnetMask, port, mtuSize, bandWidth, burstIntervalInSeconds, gossipSyncRateInSeconds, floodingLatencyInSeconds, maxFileSize, linkLatencyMs, false);
    }

    public UdpBroadcastProperties(UUID stcNetworkId, UUID id, String subnetName, String defaultSubnetMask, Integer port, Integer mtuSize, Double bandWidth,
            Integer burstIntervalInSeconds, Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds, Double maxFileSize, Integer linkLatencyMs, Boolean broadcastOnly) {
        // The argument order differs from the base: id comes before subnetType and stcNetworkId
        // after it. floodingLatencyInSeconds fills the base fftLatencyInSeconds parameter.
        super(id, UdpBroadcastProperties.class, stcNetworkId, subnetName, port, mtuSize, bandWidth, burstIntervalInSeconds, gossipSyncRateInSeconds, floodingLatencyInSeconds, defaultSubnetMask, maxFileSize, linkLatencyMs);
        this.broadcastOnly = broadcastOnly;
    }

    public Boolean getBroadcastOnly() {
        return broadcastOnly;
    }

    public void setBroadcastOnly(Boolean broadcastOnly) {
        this.broadcastOnly = broadcastOnly;
    }
}
