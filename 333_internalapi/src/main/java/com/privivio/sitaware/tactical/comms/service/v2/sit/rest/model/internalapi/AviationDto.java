/*
 * Adds a time window and a height band to the tactical graphic type it extends, and maps them to
 * JSON through Jackson. The window is two offset date-times, and the band is two nested altitude
 * objects, each carrying its own datum. Equality, hashing and the debug text cover all four fields
 * and then the parent's results.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * An aviation tactical graphic.
 */
@JsonTypeName("Aviation")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AviationDto extends TacticalGraphicDto {

  // Nothing here checks that startTime comes before endTime, and either end may be null.
  @Valid
  private OffsetDateTime startTime;

  @Valid
  private OffsetDateTime endTime;

  // Both bounds are full altitude objects, so minHeight and maxHeight may use different datums,
  // and nothing here compares their values or checks that min is below max.
  @Valid
  private AltitudeDto minHeight;

  @Valid
  private AltitudeDto maxHeight;

  public AviationDto startTime(OffsetDateTime startTime) {
    this.startTime = startTime;
    return this;
  }

  @JsonProperty("startTime")
  public OffsetDateTime getStartTime() {
    return startTime;
  }

  @JsonProperty("startTime")
  public void setStartTime(OffsetDateTime startTime) {
    this.startTime = startTime;
  }

  public AviationDto endTime(OffsetDateTime endTime) {
    this.endTime = endTime;
    return this;
  }

  @JsonProperty("endTime")
  public OffsetDateTime getEndTime() {
    return endTime;
  }

  @JsonProperty("endTime")
  public void setEndTime(OffsetDateTime endTime) {
    this.endTime = endTime;
  }

  public AviationDto minHeight(AltitudeDto minHeight) {
    this.minHeight = minHeight;
    return this;
  }

  @JsonProperty("minHeight")
  public AltitudeDto getMinHeight() {
    return minHeight;
  }

  @JsonProperty("minHeight")
  public void setMinHeight(AltitudeDto minHeight) {
    this.minHeight = minHeight;
  }

  public AviationDto maxHeight(AltitudeDto maxHeight) {
    this.maxHeight = maxHeight;
    return this;
  }

  @JsonProperty("maxHeight")
  public AltitudeDto getMaxHeight() {
    return maxHeight;
  }

  @JsonProperty("maxHeight")
  public void setMaxHeight(AltitudeDto maxHeight) {
    this.maxHeight = maxHeight;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AviationDto aviation = (AviationDto) o;
    // OffsetDateTime.equals compares local time and offset. So 10:00+01:00 and 09:00Z, though the
    // same instant, make two aviation objects unequal.
    return Objects.equals(this.startTime, aviation.startTime) &&
        Objects.equals(this.endTime, aviation.endTime) &&
        Objects.equals(this.minHeight, aviation.minHeight) &&
        Objects.equals(this.maxHeight, aviation.maxHeight) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes the four fields with the parent hash, matching what equals compares.
    return Objects.hash(startTime, endTime, minHeight, maxHeight, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AviationDto {\n");
    // The parent block comes first, then the four fields. Nested altitudes print their own
    // multi-line text, which toIndentedString shifts four spaces per level.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    minHeight: ").append(toIndentedString(minHeight)).append("\n");
    sb.append("    maxHeight: ").append(toIndentedString(maxHeight)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
