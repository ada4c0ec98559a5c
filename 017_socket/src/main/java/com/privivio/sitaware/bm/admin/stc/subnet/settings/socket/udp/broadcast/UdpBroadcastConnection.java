/*
 * Connection of a platform to a UDP broadcast subnet. Each constructor passes this class and
 * UdpBroadcastProperties.class to IpNetmaskSubnetConnection, and the full one also forwards the
 * platform id, subnet id, subnet mask and active flag.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.broadcast;

import com.privivio.sitaware.admin.core.api.model.sse.config.IpNetmaskSubnetConnection;

import java.util.UUID;

public class UdpBroadcastConnection extends IpNetmaskSubnetConnection<UdpBroadcastProperties, UdpBroadcastConnection> {

    public UdpBroadcastConnection() {
        super(UdpBroadcastConnection.class, UdpBroadcastProperties.class);
    }

    public UdpBroadcastConnection(UUID platformId, UUID subnetId, String subnetMask, Boolean active) {
        super(UdpBroadcastConnection.class, UdpBroadcastProperties.class, platformId, subnetId, subnetMask, active);
    }
}
