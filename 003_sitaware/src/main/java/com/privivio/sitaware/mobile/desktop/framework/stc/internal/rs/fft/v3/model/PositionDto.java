/*
 * Holds one position report for a track as four nullable fields. Jackson reads and writes them
 * through the annotated getters and setters, and code builds instances with the chaining methods.
 * Unknown JSON properties are skipped on read. equals, hashCode and toString all cover the same
 * four fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.UUID;
import javax.validation.Valid;

/**
 * Position as the REST service sends and receives it.
 */
@JsonTypeName("Position")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionDto {

  @Valid
  private UUID trackId;

  /**
   * Jackson reads and writes OffsetDateTime only when a Java time module is registered on the
   * mapper.
   */
  @Valid
  private OffsetDateTime reportTime;

  /**
   * The coordinate is a boxed Float, so an absent value stays null rather than becoming 0.0.
   */
  @Valid
  private Float latitude;

  @Valid
  private Float longitude;

  /**
   * Each chaining method assigns the same field as its setter and returns this, so calls can be
   * chained, as in new PositionDto().trackId(id).latitude(55.6f).
   */
  public PositionDto trackId(UUID trackId) {
    this.trackId = trackId;
    return this;
  }

  @JsonProperty("trackId")
  public UUID getTrackId() {
    return trackId;
  }

  @JsonProperty("trackId")
  public void setTrackId(UUID trackId) {
    this.trackId = trackId;
  }

  public PositionDto reportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
    return this;
  }

  @JsonProperty("reportTime")
  public OffsetDateTime getReportTime() {
    return reportTime;
  }

  @JsonProperty("reportTime")
  public void setReportTime(OffsetDateTime reportTime) {
    this.reportTime = reportTime;
  }

  public PositionDto latitude(Float latitude) {
    this.latitude = latitude;
    return this;
  }

  @JsonProperty("latitude")
  public Float getLatitude() {
    return latitude;
  }

  @JsonProperty("latitude")
  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public PositionDto longitude(Float longitude) {
    this.longitude = longitude;
    return this;
  }

  @JsonProperty("longitude")
  public Float getLongitude() {
    return longitude;
  }

  @JsonProperty("longitude")
  public void setLongitude(Float longitude) {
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
    // Float.equals compares bit patterns, so NaN equals NaN but 0.0f and -0.0f differ.
    // OffsetDateTime.equals also compares the offset, so 12:00Z and 13:00+01:00 are unequal even
    // though they are the same instant.
    PositionDto position = (PositionDto) o;
    return Objects.equals(this.trackId, position.trackId) &&
        Objects.equals(this.reportTime, position.reportTime) &&
        Objects.equals(this.latitude, position.latitude) &&
        Objects.equals(this.longitude, position.longitude);
  }

  @Override
  public int hashCode() {
    return Objects.hash(trackId, reportTime, latitude, longitude);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PositionDto {\n");
    sb.append("    trackId: ").append(toIndentedString(trackId)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * A null field prints as "null". Each line break inside a value is followed by four spaces, so
   * "a\nb" becomes "a\n    b" and stays inside the block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
