/*
 * Pairs a heading with its allowed deviation as a JSON object, each a nullable Double with a
 * chaining setter plus a getter and setter bound to the matching property. Nothing here checks
 * ranges or relates the two numbers. Equality, hashing and toString use both fields in the same
 * order.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A mandatory attack heading and its allowed deviation.
 */
@JsonTypeName("FacMandatoryAttackHeading")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacMandatoryAttackHeadingDto {

  @Valid
  private Double heading;

  // Stays null when the JSON omits it, and no default deviation is applied here.
  @Valid
  private Double deviation;

  public FacMandatoryAttackHeadingDto heading(Double heading) {
    this.heading = heading;
    return this;
  }

  @JsonProperty("heading")
  public Double getHeading() {
    return heading;
  }

  @JsonProperty("heading")
  public void setHeading(Double heading) {
    this.heading = heading;
  }

  public FacMandatoryAttackHeadingDto deviation(Double deviation) {
    this.deviation = deviation;
    return this;
  }

  @JsonProperty("deviation")
  public Double getDeviation() {
    return deviation;
  }

  @JsonProperty("deviation")
  public void setDeviation(Double deviation) {
    this.deviation = deviation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacMandatoryAttackHeadingDto facMandatoryAttackHeading = (FacMandatoryAttackHeadingDto) o;
    // Both values compare with Double.equals, so 90.0 and 90.00 are equal but 0.0 and -0.0 are
    // not, and a null heading equals only another null.
    return Objects.equals(this.heading, facMandatoryAttackHeading.heading) &&
        Objects.equals(this.deviation, facMandatoryAttackHeading.deviation);
  }

  @Override
  public int hashCode() {
    // Objects.hash weights earlier values by powers of 31, so swapping heading 1.0 and deviation
    // 2.0 changes the hash.
    return Objects.hash(heading, deviation);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacMandatoryAttackHeadingDto {\n");
    sb.append("    heading: ").append(toIndentedString(heading)).append("\n");
    sb.append("    deviation: ").append(toIndentedString(deviation)).append("\n");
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
