/*
 * Carries the three points of a two-point arrow (start, end and arrowhead) as a Jackson-bound
 * bean, with a fluent setter and a plain setter for each point writing the same field. The getters
 * carry @NotNull, so bean validation rejects an instance that lacks any point, while Jackson
 * itself accepts the missing property and leaves it null. equals, hashCode and toString cover all
 * three points.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * TwoPointArrow_allOf
 *
 */
@JsonTypeName("TwoPointArrow_allOf")
@JsonIgnoreProperties(ignoreUnknown = true, value = "dummy")
public class TwoPointArrowAllOfDto {

  @Valid
  private PointDto startPoint;

  @Valid
  private PointDto endpoint;

  @Valid
  private PointDto arrowhead;
  public TwoPointArrowAllOfDto startPoint(PointDto startPoint) {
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

  public TwoPointArrowAllOfDto endpoint(PointDto endpoint) {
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

  public TwoPointArrowAllOfDto arrowhead(PointDto arrowhead) {
    this.arrowhead = arrowhead;
    return this;
  }

  /**
   * Get arrowhead
   * @return arrowhead
   */
  @NotNull 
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
    // getClass equality keeps an instance of a subclass from ever equalling an instance of this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TwoPointArrowAllOfDto twoPointArrowAllOf = (TwoPointArrowAllOfDto) o;
    // Points are compared by role, so swapping startPoint and endpoint makes two otherwise
    // identical arrows unequal.
    return Objects.equals(this.startPoint, twoPointArrowAllOf.startPoint) &&
        Objects.equals(this.endpoint, twoPointArrowAllOf.endpoint) &&
        Objects.equals(this.arrowhead, twoPointArrowAllOf.arrowhead);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal arrows hash alike.
    return Objects.hash(startPoint, endpoint, arrowhead);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TwoPointArrowAllOfDto {\n");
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
    // A nested value whose toString is "a\nb" becomes "a\n    b", keeping its later lines indented
    // under the field label; a null point prints as "null".
    return o.toString().replace("\n", "\n    ");
  }

}
