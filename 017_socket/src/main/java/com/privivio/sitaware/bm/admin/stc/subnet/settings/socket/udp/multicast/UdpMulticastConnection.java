/*
 * Ties the UDP multicast properties type to an IP-netmask subnet connection by passing this class
 * and UdpMulticastProperties to the generic base.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.multicast;

import com.privivio.sitaware.admin.core.api.model.sse.config.IpNetmaskSubnetConnection;

import java.util.UUID;

/**
 * Udp multicast connection
 */
public class UdpMulticastConnection extends IpNetmaskSubnetConnection<UdpMulticastProperties, UdpMulticastConnection> {

  public UdpMulticastConnection() {
    super(UdpMulticastConnection.class, UdpMulticastProperties.class);
  }

  /**
   * Platform, subnet, netmask string and active flag go to the base unchanged.
   */
  public UdpMulticastConnection(final UUID platformId, final UUID subnetId, final String ipNetMask, final Boolean active) {
    super(UdpMulticastConnection.class, UdpMulticastProperties.class, platformId, subnetId, ipNetMask, active);
  }
}
