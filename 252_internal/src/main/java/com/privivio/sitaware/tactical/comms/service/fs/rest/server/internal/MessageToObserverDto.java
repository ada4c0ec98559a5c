/*
 * Groups five optional values for JSON binding through the annotated accessors: an AltitudeDto for
 * maximumOrdinate, a Double gtlDirection, the Longs gtlDistance and probableErrorRange, and an
 * OffsetDateTime timeOfFlight. Each value has a fluent setter that returns this, plus a plain
 * setter, and none of them checks or converts its input. equals, hashCode and toString cover all
 * five fields in the same order.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties are skipped on read, and any property named "dummy" is ignored.
 */
@JsonTypeName("MessageToObserver")
@JsonIgnoreProperties(value={ "dummy" }, ignoreUnknown = true)
public class MessageToObserverDto {

  // @Valid makes Bean Validation check the nested AltitudeDto's own constraints when this object
  // is validated; null passes because there is no @NotNull.
  private @Valid AltitudeDto maximumOrdinate;
  private @Valid Double gtlDirection;
  private @Valid Long gtlDistance;
  // timeOfFlight keeps its offset, which matters for equals below.
  private @Valid OffsetDateTime timeOfFlight;
  private @Valid Long probableErrorRange;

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

  /**
   * Set maximumOrdinate
   * @param maximumOrdinate maximumOrdinate
   */
  @JsonProperty("maximumOrdinate")
  public void setMaximumOrdinate(AltitudeDto maximumOrdinate) {
    this.maximumOrdinate = maximumOrdinate;
  }

  // Returns this so calls chain, e.g. new
  // MessageToObserverDto().gtlDirection(45.5).gtlDistance(1200L).
  public MessageToObserverDto gtlDirection(Double gtlDirection) {
    this.gtlDirection = gtlDirection;
    return this;
  }

  /**
   * Get gtlDirection
   * @return gtlDirection
   */
  @JsonProperty("gtlDirection")
  public Double getGtlDirection() {
    return gtlDirection;
  }

  /**
   * Set gtlDirection
   * @param gtlDirection gtlDirection
   */
  @JsonProperty("gtlDirection")
  public void setGtlDirection(Double gtlDirection) {
    this.gtlDirection = gtlDirection;
  }

  public MessageToObserverDto gtlDistance(Long gtlDistance) {
    this.gtlDistance = gtlDistance;
    return this;
  }

  /**
   * Get gtlDistance
   * @return gtlDistance
   */
  @JsonProperty("gtlDistance")
  public Long getGtlDistance() {
    return gtlDistance;
  }

  /**
   * Set gtlDistance
   * @param gtlDistance gtlDistance
   */
  @JsonProperty("gtlDistance")
  public void setGtlDistance(Long gtlDistance) {
    this.gtlDistance = gtlDistance;
  }

  public MessageToObserverDto timeOfFlight(OffsetDateTime timeOfFlight) {
    this.timeOfFlight = timeOfFlight;
    return this;
  }

  /**
   * Get timeOfFlight
   * @return timeOfFlight
   */
  @JsonProperty("timeOfFlight")
  public OffsetDateTime getTimeOfFlight() {
    return timeOfFlight;
  }

  /**
   * Set timeOfFlight
   * @param timeOfFlight timeOfFlight
   */
  @JsonProperty("timeOfFlight")
  public void setTimeOfFlight(OffsetDateTime timeOfFlight) {
    this.timeOfFlight = timeOfFlight;
  }

  public MessageToObserverDto probableErrorRange(Long probableErrorRange) {
    this.probableErrorRange = probableErrorRange;
    return this;
  }

  /**
   * Get probableErrorRange
   * @return probableErrorRange
   */
  @JsonProperty("probableErrorRange")
  public Long getProbableErrorRange() {
    return probableErrorRange;
  }

  /**
   * Set probableErrorRange
   * @param probableErrorRange probableErrorRange
   */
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
    // Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN.
    // OffsetDateTime.equals needs the same local time and the same offset, so 10:00Z and
    // 11:00+01:00 differ even though they are the same instant.
    return Objects.equals(maximumOrdinate, messageToObserver.maximumOrdinate) &&
        Objects.equals(gtlDirection, messageToObserver.gtlDirection) &&
        Objects.equals(gtlDistance, messageToObserver.gtlDistance) &&
        Objects.equals(timeOfFlight, messageToObserver.timeOfFlight) &&
        Objects.equals(probableErrorRange, messageToObserver.probableErrorRange);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hashes; a field
    // added to equals must be added here too.
    return Objects.hash(maximumOrdinate, gtlDirection, gtlDistance, timeOfFlight, probableErrorRange);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MessageToObserverDto {\n");
    
    // The nested AltitudeDto output goes through toIndentedString, so its lines sit four spaces
    // deeper than this block's own fields.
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
    // Null values print as the word null; otherwise each newline gets four spaces after it, e.g.
    // "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
