/*
 * Describes an arrow by three PointDto values, a start, an end and an arrowhead, on top of the
 * location data from LocationDto, and maps them to JSON under the type name "TwoPointArrow".
 * equals and hashCode compare the three points in the same order and then the superclass, and
 * toString prints the superclass block before them.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An arrow from a start to an end point.
 */
@JsonTypeName("TwoPointArrow")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class TwoPointArrowDto extends LocationDto {

  @Valid
  private PointDto startPoint;

  // The JSON name is "endpoint" with a lower-case p, pinned by @JsonProperty on its accessors;
  // renaming the Java field or methods does not change the wire name, but editing the annotation
  // does.
  @Valid
  private PointDto endpoint;

  // Nothing in this class ties the arrowhead to the start or end point, or checks that any of the
  // three is set.
  @Valid
  private PointDto arrowhead;

  public TwoPointArrowDto startPoint(PointDto startPoint) {
    this.startPoint = startPoint;
    return this;
  }

  @JsonProperty("startPoint")
  public PointDto getStartPoint() {
    return startPoint;
  }

  @JsonProperty("startPoint")
  public void setStartPoint(PointDto startPoint) {
    this.startPoint = startPoint;
  }

  public TwoPointArrowDto endpoint(PointDto endpoint) {
    this.endpoint = endpoint;
    return this;
  }

  @JsonProperty("endpoint")
  public PointDto getEndpoint() {
    return endpoint;
  }

  @JsonProperty("endpoint")
  public void setEndpoint(PointDto endpoint) {
    this.endpoint = endpoint;
  }

  public TwoPointArrowDto arrowhead(PointDto arrowhead) {
    this.arrowhead = arrowhead;
    return this;
  }

  @JsonProperty("arrowhead")
  public PointDto getArrowhead() {
    return arrowhead;
  }

  @JsonProperty("arrowhead")
  public void setArrowhead(PointDto arrowhead) {
    this.arrowhead = arrowhead;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TwoPointArrowDto twoPointArrow = (TwoPointArrowDto) o;
    return Objects.equals(this.startPoint, twoPointArrow.startPoint) &&
        Objects.equals(this.endpoint, twoPointArrow.endpoint) &&
        Objects.equals(this.arrowhead, twoPointArrow.arrowhead) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // With all three points null, the hash is built from 0, 0, 0 and the superclass hash, so the
    // location data alone then decides it.
    return Objects.hash(startPoint, endpoint, arrowhead, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TwoPointArrowDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
    sb.append("    arrowhead: ").append(toIndentedString(arrowhead)).append("\n");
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
