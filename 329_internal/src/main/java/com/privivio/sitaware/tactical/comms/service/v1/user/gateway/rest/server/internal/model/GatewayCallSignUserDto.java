package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

/**
 * A call sign user of the user gateway, with the track it is mounted on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GatewayCallSignUserDto extends GatewayUserDto {

  private UUID mountedTrackId;

  public GatewayCallSignUserDto mountedTrackId(UUID mountedTrackId) {
    this.mountedTrackId = mountedTrackId;
    return this;
  }

  @JsonProperty("mountedTrackId")
  public UUID getMountedTrackId() {
    return mountedTrackId;
  }

  @JsonProperty("mountedTrackId")
  public void setMountedTrackId(UUID mountedTrackId) {
    this.mountedTrackId = mountedTrackId;
  }
}
