/*
 * Abstract settings holder that adds a multicast group IP, a TTL and a multicast-only flag to the
 * standard UDP properties. Each field carries a required property annotation with label and
 * description resource keys, a value type and a display order. The self-referencing type T is
 * handed to the superclass as the subnet type. The constructors forward the shared UDP settings
 * upward and keep the three multicast values here.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.multicast;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp.UdpStandardProperties;

import java.util.UUID;

/**
 * Class that holds properties for the multicast IP configuration of multicast UDP.
 *
 * @param <T> Type for generic extension
 */
public abstract class UdpMulticastAbstractProperties<T extends UdpMulticastAbstractProperties<T>> extends UdpStandardProperties<T> {

  /**
   * Display orders 300, 350 and 355 fix the relative position of the group IP, TTL and
   * multicast-only fields.
   */
  @SitaWareProperty(labelResource = "stc.sockets.udp.multicast.groupip.label", descriptionResource = "stc.sockets.udp.multicast.groupip.description", isRequired = true,
          propertyType = SitaWarePropertyType.MulticastIp, displayOrder = 300)
  private String multicastGroupIP;

  @SitaWareProperty(labelResource = "stc.sockets.udp.multicast.ttl.label", descriptionResource = "stc.sockets.udp.multicast.ttl.description", isRequired = true,
          propertyType = SitaWarePropertyType.Integer, displayOrder = 350)
  private Integer multicastTTL;

  /**
   * Starts as false only for the type-only constructor; the full constructor overwrites it with
   * the argument given, null included.
   */
  @SitaWareProperty(labelResource = "stc.sockets.udp.multicast.nounicast.label", descriptionResource = "stc.sockets.udp.multicast.nounicast.description", isRequired = true,
          propertyType = SitaWarePropertyType.Boolean, displayOrder = 355)
  private Boolean multicastOnly = false;

  /**
   * Only the subnet type is forwarded, so group IP and TTL stay null until their setters are
   * called.
   */
  public UdpMulticastAbstractProperties(final Class<T> subnetType) {
    super(subnetType);
  }

  public UdpMulticastAbstractProperties(final UUID stcNetworkId, final UUID id, final Class<T> subnetType, final String subnetName, final String defaultSubnetMask, final String
          multicastGroupIP, final Integer multicastTTL, final Integer port, final Integer mtuSize, final Double bandWidth, final Integer burstIntervalInSeconds, final Integer gossipSyncRateInSeconds, final Integer floodingLatencyInSeconds, final Double maxFileSize,  final Integer
        linkLatencyMs, final Boolean multicastOnly) {
    // The superclass takes id before the subnet type and stcNetworkId, and defaultSubnetMask after
    // the flooding latency, so arguments must be matched by name rather than position when
    // editing.
    super(id, subnetType, stcNetworkId, subnetName, port, mtuSize, bandWidth, burstIntervalInSeconds, gossipSyncRateInSeconds, floodingLatencyInSeconds, defaultSubnetMask, maxFileSize, linkLatencyMs);
    this.multicastGroupIP = multicastGroupIP;
    this.multicastTTL = multicastTTL;
    this.multicastOnly = multicastOnly;
  }

  public String getMulticastGroupIP() {
    return multicastGroupIP;
  }

  public void setMulticastGroupIP(String multicastGroupIP) {
    this.multicastGroupIP = multicastGroupIP;
  }

  public Integer getMulticastTTL() {
    return multicastTTL;
  }

  public void setMulticastTTL(Integer multicastTTL) {
    this.multicastTTL = multicastTTL;
  }

  /**
   * Returns null when null was passed to the setter or to the full constructor.
   */
  public Boolean getMulticastOnly() {
    return multicastOnly;
  }

  public void setMulticastOnly(Boolean multicastOnly) {
    this.multicastOnly = multicastOnly;
  }
}
