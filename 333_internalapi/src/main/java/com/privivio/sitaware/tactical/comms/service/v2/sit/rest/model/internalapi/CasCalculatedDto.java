/*
 * Groups four nested values, a HeadingDto, a FacMandatoryAttackHeadingDto, a FacFriendlyDto and a
 * CardinalDirectionDto, under the JSON properties heading, mandatoryAttackHeading, closestFriendly
 * and egress. Jackson fills the object through the setters and writes it through the getters,
 * ignoring unknown properties on input. Every field carries @Valid, so validating an instance also
 * validates each nested object that is present, while a null field passes because no getter is
 * marked @NotNull. The class does no calculation itself; it only stores the values and returns
 * this from its fluent methods so a caller can set several in one chain.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("CasCalculated")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class CasCalculatedDto   {
  private @Valid HeadingDto heading;

  private @Valid FacMandatoryAttackHeadingDto mandatoryAttackHeading;

  private @Valid FacFriendlyDto closestFriendly;

  private @Valid CardinalDirectionDto egress;

  public CasCalculatedDto heading(HeadingDto heading) {
    this.heading = heading;
    return this;
  }

  @JsonProperty("heading")
  public HeadingDto getHeading() {
    // Returns the stored reference, not a copy.
    return heading;
  }

  @JsonProperty("heading")
  public void setHeading(HeadingDto heading) {
    this.heading = heading;
  }

  public CasCalculatedDto mandatoryAttackHeading(FacMandatoryAttackHeadingDto mandatoryAttackHeading) {
    this.mandatoryAttackHeading = mandatoryAttackHeading;
    return this;
  }

  @JsonProperty("mandatoryAttackHeading")
  public FacMandatoryAttackHeadingDto getMandatoryAttackHeading() {
    return mandatoryAttackHeading;
  }

  @JsonProperty("mandatoryAttackHeading")
  public void setMandatoryAttackHeading(FacMandatoryAttackHeadingDto mandatoryAttackHeading) {
    this.mandatoryAttackHeading = mandatoryAttackHeading;
  }

  public CasCalculatedDto closestFriendly(FacFriendlyDto closestFriendly) {
    this.closestFriendly = closestFriendly;
    return this;
  }

  @JsonProperty("closestFriendly")
  public FacFriendlyDto getClosestFriendly() {
    return closestFriendly;
  }

  @JsonProperty("closestFriendly")
  public void setClosestFriendly(FacFriendlyDto closestFriendly) {
    this.closestFriendly = closestFriendly;
  }

  public CasCalculatedDto egress(CardinalDirectionDto egress) {
    this.egress = egress;
    return this;
  }

  @JsonProperty("egress")
  public CardinalDirectionDto getEgress() {
    return egress;
  }

  @JsonProperty("egress")
  public void setEgress(CardinalDirectionDto egress) {
    this.egress = egress;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CasCalculatedDto casCalculated = (CasCalculatedDto) o;
    // The comparison stops at the first field that differs, and each step relies on the nested
    // type's own equals; if a nested type does not override equals, only the same object counts as
    // equal.
    return Objects.equals(this.heading, casCalculated.heading) &&
        Objects.equals(this.mandatoryAttackHeading, casCalculated.mandatoryAttackHeading) &&
        Objects.equals(this.closestFriendly, casCalculated.closestFriendly) &&
        Objects.equals(this.egress, casCalculated.egress);
  }

  @Override
  public int hashCode() {
    return Objects.hash(heading, mandatoryAttackHeading, closestFriendly, egress);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class CasCalculatedDto {\n");
    
    // Multi-line toString output from a nested value is indented by four more spaces, so a block
    // such as "class X {\n  a\n}" lines up under its label.
    sb.append("    heading: ").append(toIndentedString(heading)).append("\n");
    sb.append("    mandatoryAttackHeading: ").append(toIndentedString(mandatoryAttackHeading)).append("\n");
    sb.append("    closestFriendly: ").append(toIndentedString(closestFriendly)).append("\n");
    sb.append("    egress: ").append(toIndentedString(egress)).append("\n");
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
