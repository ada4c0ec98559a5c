/*
 * Adds the organisations on the left and right of a line to the tactical graphic type it extends,
 * and maps them to JSON through Jackson. Both are free-text strings. Equality, hashing and the
 * debug text each use both and then the parent's results.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A boundary line tactical graphic.
 */
@JsonTypeName("BoundaryLine")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class BoundaryLineDto extends TacticalGraphicDto {

  // The sides are distinct fields, so swapping the two names gives a line that does not equal the
  // original.
  @Valid
  private String leftOrganisation;

  // Either side may be null or empty. Nothing here requires a value or checks it against any list
  // of organisations.
  @Valid
  private String rightOrganisation;

  public BoundaryLineDto leftOrganisation(String leftOrganisation) {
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

  public BoundaryLineDto rightOrganisation(String rightOrganisation) {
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
    BoundaryLineDto boundaryLine = (BoundaryLineDto) o;
    // Both sides compare with case-sensitive String.equals, and super.equals runs only after both
    // match.
    return Objects.equals(this.leftOrganisation, boundaryLine.leftOrganisation) &&
        Objects.equals(this.rightOrganisation, boundaryLine.rightOrganisation) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The field order in the hash follows equals, and a null side contributes 0 to the combined
    // value.
    return Objects.hash(leftOrganisation, rightOrganisation, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BoundaryLineDto {\n");
    // The parent's lines are nested first, with each later line shifted four spaces by
    // toIndentedString.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
