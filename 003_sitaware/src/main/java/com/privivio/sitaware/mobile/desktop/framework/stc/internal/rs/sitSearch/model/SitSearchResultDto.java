/*
 * Represents one SIT search result row from the REST service: an id, a version, a symbol code, and
 * a latitude/longitude pair. Each property has a chained setter and Jackson-annotated accessors.
 * equals, hashCode and toString cover all five fields, so rows behave as values in sets and maps
 * as long as they are not changed while stored there.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;
import javax.validation.Valid;

/**
 * SitSearchResult as the REST service sends and receives it.
 */
@JsonTypeName("SitSearchResult")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SitSearchResultDto {

  @Valid
  private UUID id;

  /**
   * A single boxed version counter, where the FFT result row carries trackVersion and
   * positionVersion. It stays null when absent.
   */
  @Valid
  private Long version;

  /**
   * The JSON name is symbolCode with a capital C, unlike the lowercase symbolcode in
   * FftSearchResultDto.
   */
  @Valid
  private SymbolCodeDto symbolCode;

  /**
   * Boxed, so a missing coordinate is null, not 0.0. Under Double.equals, NaN equals NaN while 0.0
   * and -0.0 differ.
   */
  @Valid
  private Double latitude;

  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SitSearchResultDto sitSearchResult = (SitSearchResultDto) o;
    // Fields are compared in declaration order, and the first mismatch ends the check.
    return Objects.equals(this.id, sitSearchResult.id) &&
        Objects.equals(this.version, sitSearchResult.version) &&
        Objects.equals(this.symbolCode, sitSearchResult.symbolCode) &&
        Objects.equals(this.latitude, sitSearchResult.latitude) &&
        Objects.equals(this.longitude, sitSearchResult.longitude);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals uses, keeping equal rows in the same hash bucket.
    return Objects.hash(id, version, symbolCode, latitude, longitude);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SitSearchResultDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
