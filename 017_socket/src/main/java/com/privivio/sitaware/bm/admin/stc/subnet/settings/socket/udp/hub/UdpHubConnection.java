/*
 * Connection of a platform to a UDP hub subnet, adding a flag for whether the hub server is in
 * that subnet. The flag switches the prefix of the identifier built from the superclass
 * identifier. Both constructors pass this class and UdpHubProperties.class to
 * IpNetmaskSubnetConnection.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.hub;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sse.config.IpNetmaskSubnetConnection;

import java.util.UUID;

public class UdpHubConnection extends IpNetmaskSubnetConnection<UdpHubProperties, UdpHubConnection> {

    /**
     * Null after the no-argument constructor until setServerInSubnet is called.
     */
    @SitaWareProperty(labelResource = "stc.subnet.server.in.subnet.label", descriptionResource = "stc.subnet.server.in.subnet.description", displayOrder = 70, propertyType = SitaWarePropertyType.Boolean)
    private Boolean serverInSubnet;

    public UdpHubConnection() {
        super(UdpHubConnection.class, UdpHubProperties.class);
    }

    public UdpHubConnection(UUID platformId, UUID subnetId, Boolean serverInSubnet, String ipNetMask, Boolean active) {
        super(UdpHubConnection.class, UdpHubProperties.class, platformId, subnetId, ipNetMask, active);
        this.serverInSubnet = serverInSubnet;
    }

    @Override
    public String getIdentifier() {
        // True gives "Server: " and false gives "Client " with no colon, each followed by the base
        // identifier. A null flag throws NullPointerException when unboxed by the ternary.
        return serverInSubnet ? "Server: " + super.getIdentifier() : "Client " + super.getIdentifier();

    }

    public Boolean isServerInSubnet() {
        return serverInSubnet;
    }

    public void setServerInSubnet(Boolean serverInSubnet) {
        this.serverInSubnet = serverInSubnet;
    }
}
