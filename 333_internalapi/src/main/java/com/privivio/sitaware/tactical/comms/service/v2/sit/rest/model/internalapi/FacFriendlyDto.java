/*
 * Carries a position, a free-text note on how it is marked, a cardinal heading and a distance in
 * meters as a JSON object. Each field has a chaining setter that returns this, plus a getter and
 * setter tied to the JSON property of the same name. All four fields are reference types, so
 * properties absent from the JSON stay null. Equality and hashing compare all four fields, and
 * toString nests each field's own text with extra indentation.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * The closest friendly position.
 */
@JsonTypeName("FacFriendly")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacFriendlyDto {

  @Valid
  private PointDto position;

  @Valid
  private String positionMarkedBy;

  @Valid
  private CardinalDirectionDto cardinalHeading;

  // Boxed Double, so a missing distance is null rather than 0.0, and callers that unbox it must
  // check for null first.
  @Valid
  private Double distanceInMeters;

  // Chaining setters like this one let a caller build the object in one expression, e.g. new
  // FacFriendlyDto().position(p).distanceInMeters(120.0).
  public FacFriendlyDto position(PointDto position) {
    this.position = position;
    return this;
  }

  @JsonProperty("position")
  public PointDto getPosition() {
    return position;
  }

  @JsonProperty("position")
  public void setPosition(PointDto position) {
    this.position = position;
  }

  public FacFriendlyDto positionMarkedBy(String positionMarkedBy) {
    this.positionMarkedBy = positionMarkedBy;
    return this;
  }

  @JsonProperty("positionMarkedBy")
  public String getPositionMarkedBy() {
    return positionMarkedBy;
  }

  @JsonProperty("positionMarkedBy")
  public void setPositionMarkedBy(String positionMarkedBy) {
    this.positionMarkedBy = positionMarkedBy;
  }

  public FacFriendlyDto cardinalHeading(CardinalDirectionDto cardinalHeading) {
    this.cardinalHeading = cardinalHeading;
    return this;
  }

  @JsonProperty("cardinalHeading")
  public CardinalDirectionDto getCardinalHeading() {
    return cardinalHeading;
  }

  @JsonProperty("cardinalHeading")
  public void setCardinalHeading(CardinalDirectionDto cardinalHeading) {
    this.cardinalHeading = cardinalHeading;
  }

  public FacFriendlyDto distanceInMeters(Double distanceInMeters) {
    this.distanceInMeters = distanceInMeters;
    return this;
  }

  @JsonProperty("distanceInMeters")
  public Double getDistanceInMeters() {
    return distanceInMeters;
  }

  @JsonProperty("distanceInMeters")
  public void setDistanceInMeters(Double distanceInMeters) {
    this.distanceInMeters = distanceInMeters;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacFriendlyDto facFriendly = (FacFriendlyDto) o;
    // Objects.equals treats two nulls as equal, so two instances with every field unset are equal.
    // Doubles compare through Double.equals, where NaN equals NaN but 0.0 differs from -0.0.
    return Objects.equals(this.position, facFriendly.position) &&
        Objects.equals(this.positionMarkedBy, facFriendly.positionMarkedBy) &&
        Objects.equals(this.cardinalHeading, facFriendly.cardinalHeading) &&
        Objects.equals(this.distanceInMeters, facFriendly.distanceInMeters);
  }

  @Override
  public int hashCode() {
    return Objects.hash(position, positionMarkedBy, cardinalHeading, distanceInMeters);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacFriendlyDto {\n");
    sb.append("    position: ").append(toIndentedString(position)).append("\n");
    sb.append("    positionMarkedBy: ").append(toIndentedString(positionMarkedBy)).append("\n");
    sb.append("    cardinalHeading: ").append(toIndentedString(cardinalHeading)).append("\n");
    sb.append("    distanceInMeters: ").append(toIndentedString(distanceInMeters)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A nested object's multi-line text gets four spaces after every newline, so "a\nb" becomes
    // "a\n    b" and lines up under its label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
