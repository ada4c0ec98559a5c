/*
 * Groups five nullable values into one JSON object, bound by Jackson through the annotated
 * accessors: a nested altitude, a direction, a distance, a time of flight and a probable error
 * range. The fluent methods return this for chained building. equals, hashCode and toString
 * compare and print all five fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("MessageToObserver")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class MessageToObserverDto {

  // Nested object, so @Valid makes bean validation check its constraints as well.
  @Valid
  private AltitudeDto maximumOrdinate;

  // A boxed Double, so an absent value stays null. Equality goes through Double.equals, where NaN
  // equals NaN but 0.0 and -0.0 differ.
  @Valid
  private Double gtlDirection;

  /**
   * in meters
   */
  @Valid
  private Long gtlDistance;

  // OffsetDateTime.equals compares both the local time and the offset, so 12:00+01:00 and 11:00Z,
  // the same instant, count as different here.
  @Valid
  private OffsetDateTime timeOfFlight;

  /**
   * in meters
   */
  @Valid
  private Long probableErrorRange;

  public MessageToObserverDto maximumOrdinate(AltitudeDto maximumOrdinate) {
    this.maximumOrdinate = maximumOrdinate;
    return this;
  }

  /**
   * Get maximumOrdinate
   * @return maximumOrdinate
  */

  @JsonProperty("maximumOrdinate")
  public AltitudeDto getMaximumOrdinate() {
    return maximumOrdinate;
  }

  @JsonProperty("maximumOrdinate")
  public void setMaximumOrdinate(AltitudeDto maximumOrdinate) {
    this.maximumOrdinate = maximumOrdinate;
  }

  public MessageToObserverDto gtlDirection(Double gtlDirection) {
    this.gtlDirection = gtlDirection;
    return this;
  }

  /**
   * GTL Azimuth
   * @return gtlDirection
  */

  @JsonProperty("gtlDirection")
  public Double getGtlDirection() {
    return gtlDirection;
  }

  @JsonProperty("gtlDirection")
  public void setGtlDirection(Double gtlDirection) {
    this.gtlDirection = gtlDirection;
  }

  // Chaining example: new MessageToObserverDto().gtlDistance(1500L).probableErrorRange(50L) sets
  // those two fields and leaves the other three null.
  public MessageToObserverDto gtlDistance(Long gtlDistance) {
    this.gtlDistance = gtlDistance;
    return this;
  }

  /**
   * in meters
   * @return gtlDistance
  */

  @JsonProperty("gtlDistance")
  public Long getGtlDistance() {
    return gtlDistance;
  }

  @JsonProperty("gtlDistance")
  public void setGtlDistance(Long gtlDistance) {
    this.gtlDistance = gtlDistance;
  }

  public MessageToObserverDto timeOfFlight(OffsetDateTime timeOfFlight) {
    this.timeOfFlight = timeOfFlight;
    return this;
  }

  /**
   * Time of flight formatted as time offset.
   * @return timeOfFlight
  */

  @JsonProperty("timeOfFlight")
  public OffsetDateTime getTimeOfFlight() {
    return timeOfFlight;
  }

  @JsonProperty("timeOfFlight")
  public void setTimeOfFlight(OffsetDateTime timeOfFlight) {
    this.timeOfFlight = timeOfFlight;
  }

  public MessageToObserverDto probableErrorRange(Long probableErrorRange) {
    this.probableErrorRange = probableErrorRange;
    return this;
  }

  /**
   * in meters
   * @return probableErrorRange
  */

  @JsonProperty("probableErrorRange")
  public Long getProbableErrorRange() {
    return probableErrorRange;
  }

  @JsonProperty("probableErrorRange")
  public void setProbableErrorRange(Long probableErrorRange) {
    this.probableErrorRange = probableErrorRange;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MessageToObserverDto messageToObserver = (MessageToObserverDto) o;
    // All five fields must match, with null equal only to null. The Double and time fields follow
    // the comparison rules noted at their declarations.
    return Objects.equals(this.maximumOrdinate, messageToObserver.maximumOrdinate) &&
        Objects.equals(this.gtlDirection, messageToObserver.gtlDirection) &&
        Objects.equals(this.gtlDistance, messageToObserver.gtlDistance) &&
        Objects.equals(this.timeOfFlight, messageToObserver.timeOfFlight) &&
        Objects.equals(this.probableErrorRange, messageToObserver.probableErrorRange);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects keep equal hashes.
    return Objects.hash(maximumOrdinate, gtlDirection, gtlDistance, timeOfFlight, probableErrorRange);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MessageToObserverDto {\n");
    // The nested maximumOrdinate output has its inner lines indented by toIndentedString so they
    // sit inside this block.
    sb.append("    maximumOrdinate: ").append(toIndentedString(maximumOrdinate)).append("\n");
    sb.append("    gtlDirection: ").append(toIndentedString(gtlDirection)).append("\n");
    sb.append("    gtlDistance: ").append(toIndentedString(gtlDistance)).append("\n");
    sb.append("    timeOfFlight: ").append(toIndentedString(timeOfFlight)).append("\n");
    sb.append("    probableErrorRange: ").append(toIndentedString(probableErrorRange)).append("\n");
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
