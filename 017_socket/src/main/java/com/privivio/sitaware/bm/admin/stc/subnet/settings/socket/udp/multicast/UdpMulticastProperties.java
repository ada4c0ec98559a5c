/*
 * Concrete multicast UDP settings type that closes the self-referencing generic by naming itself
 * as T. Both constructors pass UdpMulticastProperties.class upward as the subnet type, so callers
 * never supply it.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.multicast;

import java.util.UUID;

/**
 * Multicast UDP properties that can be used to configuration.
 */
public class UdpMulticastProperties extends UdpMulticastAbstractProperties<UdpMulticastProperties> {

  public UdpMulticastProperties() {
    super(UdpMulticastProperties.class);
  }

  /**
   * Same order as the abstract parent's full constructor minus the subnet class: stcNetworkId
   * comes first, then id, subnetName and defaultSubnetMask.
   */
  public UdpMulticastProperties(UUID stcNetworkId, UUID id, String subnetName, String defaultSubnetMask, String multicastGroupIP, final Integer multicastTTL, final Integer port, final Integer mtuSize, final Double bandWidth,
                                final Integer burstIntervalInSeconds, final Integer gossipSyncRateInSeconds, final Integer floodingLatencyInSeconds, final Double maxFileSize,  final Integer
      linkLatencyMs, final Boolean multicastOnly) {
    super(stcNetworkId, id, UdpMulticastProperties.class, subnetName, defaultSubnetMask, multicastGroupIP, multicastTTL, port, mtuSize, bandWidth, burstIntervalInSeconds, gossipSyncRateInSeconds, floodingLatencyInSeconds, maxFileSize, linkLatencyMs, multicastOnly);
  }
}
