/*
 * Pairs an external system type with a set of its tracks, as built by the web service's
 * getProviderTracks.
 */
package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.Set;

public class ProviderTracks
{

  private final String externalSystemType;
  private final Set<Track> externalTracks;
  /**
   * Shared static flag that deleteAggregations inverts when singlePass is set and that the
   * activator's onStart reads to decide whether to invert singlePass.
   */
  public static boolean toggle = false;

  public ProviderTracks(String externalSystemType, Set<Track> externalTracks)
  {
    this.externalSystemType = externalSystemType;
    this.externalTracks = externalTracks;
  }

  public String getExternalSystemType()
  {
    return externalSystemType;
  }

  public Set<Track> getExternalTracks()
  {
    return externalTracks;
  }
}
