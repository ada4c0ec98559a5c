/*
 * Describes one symbol found by a search as a Jackson-mapped bean: its id, one version, its symbol
 * code and its position. Each field is a nullable object set through a chaining method that
 * returns this object, or through the setter for its JSON key. Unknown incoming keys are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolCodeDto;

import java.util.UUID;

/**
 * A symbol found by a search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchResultDto {

  private UUID id;
  /**
   * One version number, while the FFT result keeps separate track and position versions.
   */
  private Long version;
  /**
   * Mapped to the camel-case key symbolCode, while the FFT result uses symbolcode.
   */
  private SymbolCodeDto symbolCode;
  private Double latitude;
  private Double longitude;

  public SitSearchResultDto id(UUID id) {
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

  public SitSearchResultDto version(Long version) {
    this.version = version;
    return this;
  }

  @JsonProperty("version")
  public Long getVersion() {
    return version;
  }

  @JsonProperty("version")
  public void setVersion(Long version) {
    this.version = version;
  }

  public SitSearchResultDto symbolCode(SymbolCodeDto symbolCode) {
    this.symbolCode = symbolCode;
    return this;
  }

  @JsonProperty("symbolCode")
  public SymbolCodeDto getSymbolCode() {
    return symbolCode;
  }

  @JsonProperty("symbolCode")
  public void setSymbolCode(SymbolCodeDto symbolCode) {
    this.symbolCode = symbolCode;
  }

  public SitSearchResultDto latitude(Double latitude) {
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

  public SitSearchResultDto longitude(Double longitude) {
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
}
