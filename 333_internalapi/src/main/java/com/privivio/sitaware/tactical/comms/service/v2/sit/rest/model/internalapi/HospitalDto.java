/*
 * JSON bean for a hospital, an InstallationDto subtype named "Hospital" that adds two bed counts.
 * Both counts are nullable Integers with fluent, getter and setter access; equals, hashCode and
 * toString add them to the InstallationDto results, so two hospitals match only when the counts
 * and all inherited state match.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A hospital installation.
 */
@JsonTypeName("Hospital")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class HospitalDto extends InstallationDto {

  // Boxed Integer: null means the JSON left the count out or sent null, which is distinct from 0
  // beds.
  @Valid
  private Integer numberOfBeds;

  // Set independently of numberOfBeds; the class keeps both values as given without relating one
  // to the other.
  @Valid
  private Integer occupiedBeds;

  public HospitalDto numberOfBeds(Integer numberOfBeds) {
    this.numberOfBeds = numberOfBeds;
    return this;
  }

  @JsonProperty("numberOfBeds")
  public Integer getNumberOfBeds() {
    return numberOfBeds;
  }

  @JsonProperty("numberOfBeds")
  public void setNumberOfBeds(Integer numberOfBeds) {
    this.numberOfBeds = numberOfBeds;
  }

  public HospitalDto occupiedBeds(Integer occupiedBeds) {
    this.occupiedBeds = occupiedBeds;
    return this;
  }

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
    HospitalDto hospital = (HospitalDto) o;
    // The count comparisons run first, so super.equals is only reached when both counts already
    // match.
    return Objects.equals(this.numberOfBeds, hospital.numberOfBeds) &&
        Objects.equals(this.occupiedBeds, hospital.occupiedBeds) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(numberOfBeds, occupiedBeds, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HospitalDto {\n");
    // The superclass text is nested as a block whose later lines gain four extra spaces of indent.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
