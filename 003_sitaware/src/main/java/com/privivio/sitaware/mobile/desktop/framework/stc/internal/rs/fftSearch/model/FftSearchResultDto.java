/*
 * Represents one FFT search result row as exchanged with the REST service. It holds an id, two
 * separate version counters, a symbol code object, a latitude/longitude pair, and the strings
 * users and trackName. Each property has a chained setter plus a getter and setter annotated with
 * its JSON name, so Jackson and Java callers use the same fields. equals, hashCode and toString
 * all cover the same eight fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;
import javax.validation.Valid;

/**
 * FftSearchResult as the REST service sends and receives it.
 */
@JsonTypeName("FftSearchResult")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftSearchResultDto {

  /**
   * Jackson maps a UUID to and from its hyphenated string form.
   */
  @Valid
  private UUID id;

  /**
   * trackVersion and positionVersion are separate boxed counters. Each stays null when the JSON
   * lacks it, and equals compares them independently.
   */
  @Valid
  private Long trackVersion;

  @Valid
  private Long positionVersion;

  /**
   * The JSON name is all lowercase (symbolcode), unlike symbolCode inside SymbolCodeDto and in
   * SitSearchResultDto. Changing the annotation changes the wire format.
   */
  @Valid
  private SymbolCodeDto symbolcode;

  /**
   * Boxed Double, so an absent coordinate is null rather than 0.0. equals uses Double.equals,
   * under which NaN matches NaN but 0.0 and -0.0 differ.
   */
  @Valid
  private Double latitude;

  @Valid
  private Double longitude;

  /**
   * users is held as one string, not as a list.
   */
  @Valid
  private String users;

  @Valid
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FftSearchResultDto fftSearchResult = (FftSearchResultDto) o;
    // Compares fields in declaration order and stops at the first mismatch. The nested symbol code
    // compares through SymbolCodeDto.equals, that is, by both of its strings.
    return Objects.equals(this.id, fftSearchResult.id) &&
        Objects.equals(this.trackVersion, fftSearchResult.trackVersion) &&
        Objects.equals(this.positionVersion, fftSearchResult.positionVersion) &&
        Objects.equals(this.symbolcode, fftSearchResult.symbolcode) &&
        Objects.equals(this.latitude, fftSearchResult.latitude) &&
        Objects.equals(this.longitude, fftSearchResult.longitude) &&
        Objects.equals(this.users, fftSearchResult.users) &&
        Objects.equals(this.trackName, fftSearchResult.trackName);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal rows hash alike. Changing a field
    // after the object is used as a HashMap key or HashSet member makes it unfindable there.
    return Objects.hash(id, trackVersion, positionVersion, symbolcode, latitude, longitude, users, trackName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FftSearchResultDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    trackVersion: ").append(toIndentedString(trackVersion)).append("\n");
    sb.append("    positionVersion: ").append(toIndentedString(positionVersion)).append("\n");
    sb.append("    symbolcode: ").append(toIndentedString(symbolcode)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("    users: ").append(toIndentedString(users)).append("\n");
    sb.append("    trackName: ").append(toIndentedString(trackName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Lines after the first gain four spaces, so the symbol code's multi-line block nests under its
   * label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
