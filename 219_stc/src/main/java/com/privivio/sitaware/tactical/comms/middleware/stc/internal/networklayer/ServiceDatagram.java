/*
 * Pairs a network service id with the data package sent for it; the encoder writes one header from
 * this pairing before each buffer of the package.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;

public class ServiceDatagram 
{
  public NetworkServiceId getServiceId()
  {
    return serviceId;
  }
  
  public DataPackage getDatagram()
  {
    return datagram;
  }
  
  public ServiceDatagram(NetworkServiceId serviceId, DataPackage datagram)
  {
    // Only the package is checked; a null service id is accepted.
    if(datagram == null)
    {
      throw new IllegalArgumentException("datagram may not be null");
    }
    this.serviceId = serviceId;
    this.datagram = datagram;
  }
  
  private final NetworkServiceId serviceId;
  
  private final DataPackage datagram;
}
