/*
 * Describes the termination that ends a schedule after a set count of runs. It is read and written
 * as the subtype named "IterationsTermination" of the termination base class. It adds one count to
 * the base and folds the base's equality, hash and text into its own.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A schedule that ends after a number of iterations.
 */
@JsonTypeName("IterationsTermination")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class IterationsTerminationDto extends ScheduleTerminationDto {

  @Valid
  private Integer numberOfIterations;

  public IterationsTerminationDto numberOfIterations(Integer numberOfIterations) {
    this.numberOfIterations = numberOfIterations;
    return this;
  }

  @JsonProperty("numberOfIterations")
  public Integer getNumberOfIterations() {
    return numberOfIterations;
  }

  @JsonProperty("numberOfIterations")
  public void setNumberOfIterations(Integer numberOfIterations) {
    this.numberOfIterations = numberOfIterations;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IterationsTerminationDto iterationsTermination = (IterationsTerminationDto) o;
    // The base equals only checks that both objects share a class, which the check above has
    // already done, so the count alone decides.
    return Objects.equals(this.numberOfIterations, iterationsTermination.numberOfIterations) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The base hash is always 1, so for a count of 3 this hashes the pair (3, 1).
    return Objects.hash(numberOfIterations, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IterationsTerminationDto {\n");
    // The base text is "class ScheduleTerminationDto {\n}". Indenting it here yields a nested
    // block closed by an indented brace, which the count line then follows.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    numberOfIterations: ").append(toIndentedString(numberOfIterations)).append("\n");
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
