/*
 * Holds a march speed on top of the shape data inherited from GenericShapeDto, and Jackson reads
 * and writes it under the type name "Route". Equality, hashing and toString each combine this
 * class's one field with the superclass result, so a change to either side shows in all three.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A route symbol.
 */
@JsonTypeName("Route")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RouteDto extends GenericShapeDto {

  @Valid
  private Integer marchSpeed;

  // Fluent setter that stores the value and returns this, so calls can be chained after
  // construction.
  public RouteDto marchSpeed(Integer marchSpeed) {
    this.marchSpeed = marchSpeed;
    return this;
  }

  @JsonProperty("marchSpeed")
  public Integer getMarchSpeed() {
    return marchSpeed;
  }

  @JsonProperty("marchSpeed")
  public void setMarchSpeed(Integer marchSpeed) {
    this.marchSpeed = marchSpeed;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RouteDto route = (RouteDto) o;
    return Objects.equals(this.marchSpeed, route.marchSpeed) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // For a marchSpeed of 5 and a superclass hash of 7, Objects.hash gives 31*(31+5)+7 = 1123; a
    // null speed counts as 0.
    return Objects.hash(marchSpeed, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RouteDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    marchSpeed: ").append(toIndentedString(marchSpeed)).append("\n");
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
