/*
 * Reports where an externally identified track was at a given time. It holds a nested
 * ExternalIdDto, an OffsetDateTime and a float latitude and longitude, each mapped by Jackson
 * under its own name, with unknown fields ignored. Fluent methods set one field each and return
 * this for chaining. equals, hashCode and toString cover all four fields and defer to the nested
 * id for its part.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;
import javax.validation.Valid;

/**
 * ExternalTrackPosition as the REST service sends and receives it.
 */
@JsonTypeName("ExternalTrackPosition")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalTrackPositionDto {

  @Valid
  private ExternalIdDto id;

  /**
   * OffsetDateTime equality compares local time and offset, so the same instant written with
   * different offsets gives unequal positions.
   */
  @Valid
  private OffsetDateTime reportTime;

  /**
   * Boxed Float, so a missing coordinate stays null rather than becoming 0.
   */
  @Valid
  private Float latitude;

  @Valid
  private Float longitude;

  public ExternalTrackPositionDto id(ExternalIdDto id) {
    this.id = id;
    return this;
  }

  @JsonProperty("id")
  public ExternalIdDto getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(ExternalIdDto id) {
    this.id = id;
  }

  public ExternalTrackPositionDto reportTime(OffsetDateTime reportTime) {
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

  public ExternalTrackPositionDto latitude(Float latitude) {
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

  public ExternalTrackPositionDto longitude(Float longitude) {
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
    ExternalTrackPositionDto externalTrackPosition = (ExternalTrackPositionDto) o;
    // Float.equals compares bit patterns, so NaN equals NaN but 0.0 and -0.0 differ.
    return Objects.equals(this.id, externalTrackPosition.id) &&
        Objects.equals(this.reportTime, externalTrackPosition.reportTime) &&
        Objects.equals(this.latitude, externalTrackPosition.latitude) &&
        Objects.equals(this.longitude, externalTrackPosition.longitude);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, reportTime, latitude, longitude);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExternalTrackPositionDto {\n");
    // The nested id prints its own multi-line block, and toIndentedString shifts its inner lines
    // four spaces right.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Null gives the text null. Otherwise every line break is followed by four spaces, so "a\nb"
   * becomes a, a line break, four spaces and b.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
