/*
 * Holds two optional String values, leftOrganisation and rightOrganisation, which Jackson binds to
 * the JSON properties of the same names, skipping unknown properties when reading. Neither getter
 * has a constraint, so null or empty strings pass validation. The fluent methods set a value and
 * return this for chaining, while Jackson uses the plain setters during deserialisation. equals
 * and hashCode compare both strings with null-safe Objects calls, so two instances whose values
 * are both null are equal.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("BoundaryLine_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class BoundaryLineAllOfDto   {
  private @Valid String leftOrganisation;

  private @Valid String rightOrganisation;

  public BoundaryLineAllOfDto leftOrganisation(String leftOrganisation) {
    this.leftOrganisation = leftOrganisation;
    return this;
  }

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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BoundaryLineAllOfDto boundaryLineAllOf = (BoundaryLineAllOfDto) o;
    // Both fields must match, and String comparison is case-sensitive, so "A" and "a" count as
    // different organisations.
    return Objects.equals(this.leftOrganisation, boundaryLineAllOf.leftOrganisation) &&
        Objects.equals(this.rightOrganisation, boundaryLineAllOf.rightOrganisation);
  }

  @Override
  public int hashCode() {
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
    if (o == null) {
      return "null";
    }
    // For example, the value "x\ny" prints as "x" followed by "    y" on the next line, which
    // keeps nested text indented under its field label.
    return o.toString().replace("\n", "\n    ");
  }
}
