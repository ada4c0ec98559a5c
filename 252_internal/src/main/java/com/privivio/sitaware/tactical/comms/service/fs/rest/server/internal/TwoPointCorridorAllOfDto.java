/*
 * Carries a two-point corridor, a start point, an end point and a width, as a Jackson-bound bean
 * with a fluent setter and a plain setter for each field. All three getters carry @NotNull, so a
 * validator rejects an instance missing any of them, though deserialization alone leaves a missing
 * property null. equals, hashCode and toString cover the same three fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * TwoPointCorridor_allOf
 *
 */
@JsonTypeName("TwoPointCorridor_allOf")
@JsonIgnoreProperties(ignoreUnknown = true, value = "dummy")
public class TwoPointCorridorAllOfDto {

  @Valid
  private PointDto startPoint;

  @Valid
  private PointDto endpoint;

  @Valid
  private Double corridorWidth;
  /**
   * Returns this so the fields can be set in one chain, e.g. new
   * TwoPointCorridorAllOfDto().startPoint(p).endpoint(q).corridorWidth(50.0).
   */
  public TwoPointCorridorAllOfDto startPoint(PointDto startPoint) {
    this.startPoint = startPoint;
    return this;
  }

  /**
   * Get startPoint
   * @return startPoint
   */
  @NotNull 
  @JsonProperty("startPoint")
  public PointDto getStartPoint() {
    return startPoint;
  }

  @JsonProperty("startPoint")
  public void setStartPoint(PointDto startPoint) {
    this.startPoint = startPoint;
  }

  public TwoPointCorridorAllOfDto endpoint(PointDto endpoint) {
    this.endpoint = endpoint;
    return this;
  }

  /**
   * Get endpoint
   * @return endpoint
   */
  @NotNull 
  @JsonProperty("endpoint")
  public PointDto getEndpoint() {
    return endpoint;
  }

  @JsonProperty("endpoint")
  public void setEndpoint(PointDto endpoint) {
    this.endpoint = endpoint;
  }

  public TwoPointCorridorAllOfDto corridorWidth(Double corridorWidth) {
    this.corridorWidth = corridorWidth;
    return this;
  }

  /**
   * The corridor width
   * @return corridorWidth
   */
  @NotNull 
  @JsonProperty("corridorWidth")
  public Double getCorridorWidth() {
    return corridorWidth;
  }

  @JsonProperty("corridorWidth")
  public void setCorridorWidth(Double corridorWidth) {
    this.corridorWidth = corridorWidth;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality means an instance of a subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TwoPointCorridorAllOfDto twoPointCorridorAllOf = (TwoPointCorridorAllOfDto) o;
    // Double.equals compares bit patterns, so a width of NaN equals another NaN, while 0.0 and
    // -0.0 count as different widths.
    return Objects.equals(this.startPoint, twoPointCorridorAllOf.startPoint) &&
        Objects.equals(this.endpoint, twoPointCorridorAllOf.endpoint) &&
        Objects.equals(this.corridorWidth, twoPointCorridorAllOf.corridorWidth);
  }

  @Override
  public int hashCode() {
    // Objects.hash uses Double.hashCode, which follows the same bit-pattern rule as equals, so the
    // NaN and signed-zero cases stay consistent.
    return Objects.hash(startPoint, endpoint, corridorWidth);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TwoPointCorridorAllOfDto {\n");
    sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
    // A width of 250 prints as "250.0", and an unset width prints as "null".
    sb.append("    corridorWidth: ").append(toIndentedString(corridorWidth)).append("\n");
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
