/*
 * Carries two bed counts as a standalone JSON object, bound by Jackson through the annotated
 * accessors, with equals, hashCode and toString based on the two values.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("Hospital_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class HospitalAllOfDto {

  // Integer rather than int, so a property missing from the JSON stays null, which is distinct
  // from 0 and equals only another null.
  @Valid
  private Integer numberOfBeds;

  @Valid
  private Integer occupiedBeds;

  // Assigns the field and returns this so setup can chain, e.g. new
  // HospitalAllOfDto().numberOfBeds(40).occupiedBeds(12).
  public HospitalAllOfDto numberOfBeds(Integer numberOfBeds) {
    this.numberOfBeds = numberOfBeds;
    return this;
  }

  /**
   * Get numberOfBeds
   * @return numberOfBeds
  */

  @JsonProperty("numberOfBeds")
  public Integer getNumberOfBeds() {
    return numberOfBeds;
  }

  @JsonProperty("numberOfBeds")
  public void setNumberOfBeds(Integer numberOfBeds) {
    this.numberOfBeds = numberOfBeds;
  }

  public HospitalAllOfDto occupiedBeds(Integer occupiedBeds) {
    this.occupiedBeds = occupiedBeds;
    return this;
  }

  /**
   * Get occupiedBeds
   * @return occupiedBeds
  */

  @JsonProperty("occupiedBeds")
  public Integer getOccupiedBeds() {
    return occupiedBeds;
  }

  @JsonProperty("occupiedBeds")
  public void setOccupiedBeds(Integer occupiedBeds) {
    this.occupiedBeds = occupiedBeds;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HospitalAllOfDto hospitalAllOf = (HospitalAllOfDto) o;
    // Both counts must match. An object with 40 beds and occupiedBeds null differs from one with
    // 40 beds and occupiedBeds 0.
    return Objects.equals(this.numberOfBeds, hospitalAllOf.numberOfBeds) &&
        Objects.equals(this.occupiedBeds, hospitalAllOf.occupiedBeds);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects hash alike.
    return Objects.hash(numberOfBeds, occupiedBeds);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HospitalAllOfDto {\n");
    // Null counts print as null through toIndentedString rather than causing an exception.
    sb.append("    numberOfBeds: ").append(toIndentedString(numberOfBeds)).append("\n");
    sb.append("    occupiedBeds: ").append(toIndentedString(occupiedBeds)).append("\n");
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
