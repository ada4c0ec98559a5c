/*
 * Describes one track found by a search as a Jackson-mapped bean: its id, two version counters,
 * symbol code, position, users and track name. Every field is a nullable object that stays null
 * until set. It can be set through its chaining method, which returns this object so a whole
 * result can be built in one expression, or through the setter Jackson calls for the matching JSON
 * key. Incoming keys with no matching property are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.SymbolCodeDto;

import java.util.UUID;

/**
 * A track found by a search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchResultDto {

  private UUID id;
  /**
   * Track and position each have their own version counter, both Long and so nullable.
   */
  private Long trackVersion;
  private Long positionVersion;
  /**
   * The JSON key is symbolcode in lower case, unlike the symbolCode key of the SIT search result,
   * so clients must use this spelling.
   */
  private SymbolCodeDto symbolcode;
  /**
   * Both coordinates are Double objects, so a result without a known position can leave them null.
   */
  private Double latitude;
  private Double longitude;
  /**
   * Users arrive as one String, not as a list.
   */
  private String users;
  private String trackName;

  public FftSearchResultDto id(UUID id) {
    this.id = id;
    return this;
  }

  @JsonProperty("id")
  public UUID getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(UUID id) {
    this.id = id;
  }

  public FftSearchResultDto trackVersion(Long trackVersion) {
    this.trackVersion = trackVersion;
    return this;
  }

  @JsonProperty("trackVersion")
  public Long getTrackVersion() {
    return trackVersion;
  }

  @JsonProperty("trackVersion")
  public void setTrackVersion(Long trackVersion) {
    this.trackVersion = trackVersion;
  }

  public FftSearchResultDto positionVersion(Long positionVersion) {
    this.positionVersion = positionVersion;
    return this;
  }

  @JsonProperty("positionVersion")
  public Long getPositionVersion() {
    return positionVersion;
  }

  @JsonProperty("positionVersion")
  public void setPositionVersion(Long positionVersion) {
    this.positionVersion = positionVersion;
  }

  public FftSearchResultDto symbolcode(SymbolCodeDto symbolcode) {
    this.symbolcode = symbolcode;
    return this;
  }

  @JsonProperty("symbolcode")
  public SymbolCodeDto getSymbolcode() {
    return symbolcode;
  }

  @JsonProperty("symbolcode")
  public void setSymbolcode(SymbolCodeDto symbolcode) {
    this.symbolcode = symbolcode;
  }

  public FftSearchResultDto latitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  @JsonProperty("latitude")
  public Double getLatitude() {
    return latitude;
  }

  @JsonProperty("latitude")
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public FftSearchResultDto longitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  @JsonProperty("longitude")
  public Double getLongitude() {
    return longitude;
  }

  @JsonProperty("longitude")
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public FftSearchResultDto users(String users) {
    this.users = users;
    return this;
  }

  @JsonProperty("users")
  public String getUsers() {
    return users;
  }

  @JsonProperty("users")
  public void setUsers(String users) {
    this.users = users;
  }

  public FftSearchResultDto trackName(String trackName) {
    this.trackName = trackName;
    return this;
  }

  @JsonProperty("trackName")
  public String getTrackName() {
    return trackName;
  }

  @JsonProperty("trackName")
  public void setTrackName(String trackName) {
    this.trackName = trackName;
  }
}
