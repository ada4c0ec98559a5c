/*
 * Holds two optional organisation strings, left and right, as a Jackson-mapped bean with getters,
 * setters and chainable fluent setters. Neither getter is marked @NotNull, so either value may be
 * absent.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * BoundaryLineAllOfDto
 */

@JsonTypeName("BoundaryLine_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class BoundaryLineAllOfDto {

  @Valid
  private String leftOrganisation;

  @Valid
  private String rightOrganisation;

  /**
   * Returns this instance so left and right can be set in one chained expression.
   */
  public BoundaryLineAllOfDto leftOrganisation(String leftOrganisation) {
    this.leftOrganisation = leftOrganisation;
    return this;
  }

  /**
   * Get leftOrganisation
   * @return leftOrganisation
  */
  
  @JsonProperty("leftOrganisation")
  public String getLeftOrganisation() {
    return leftOrganisation;
  }

  @JsonProperty("leftOrganisation")
  public void setLeftOrganisation(String leftOrganisation) {
    this.leftOrganisation = leftOrganisation;
  }

  public BoundaryLineAllOfDto rightOrganisation(String rightOrganisation) {
    this.rightOrganisation = rightOrganisation;
    return this;
  }

  /**
   * Get rightOrganisation
   * @return rightOrganisation
  */
  
  @JsonProperty("rightOrganisation")
  public String getRightOrganisation() {
    return rightOrganisation;
  }

  @JsonProperty("rightOrganisation")
  public void setRightOrganisation(String rightOrganisation) {
    this.rightOrganisation = rightOrganisation;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only an object of exactly this class can be equal; subclasses are rejected by the getClass
    // comparison.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BoundaryLineAllOfDto boundaryLineAllOf = (BoundaryLineAllOfDto) o;
    // Two objects are equal when both strings match, with null matching null, so an object with
    // neither side set equals any other with neither set.
    return Objects.equals(this.leftOrganisation, boundaryLineAllOf.leftOrganisation) &&
        Objects.equals(this.rightOrganisation, boundaryLineAllOf.rightOrganisation);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always share a hash code.
    return Objects.hash(leftOrganisation, rightOrganisation);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BoundaryLineAllOfDto {\n");
    sb.append("    leftOrganisation: ").append(toIndentedString(leftOrganisation)).append("\n");
    sb.append("    rightOrganisation: ").append(toIndentedString(rightOrganisation)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so multi-line text stays inside the
    // printed block.
    return o.toString().replace("\n", "\n    ");
  }
}
