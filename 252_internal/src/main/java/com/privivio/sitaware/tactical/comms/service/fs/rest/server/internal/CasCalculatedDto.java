/*
 * Groups four nested values, a heading, a mandatory attack heading, a closest friendly and an
 * egress direction, each held as its own DTO type, into one Jackson-mapped bean. The getters and
 * setters carry @JsonProperty, and the fluent setters return this so the object can be built in
 * one chain. None of the getters is marked @NotNull, so each part may be null. Equality, hashing
 * and printing all pass through to the nested objects' own equals, hashCode and toString.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * CasCalculatedDto
 */

@JsonTypeName("CasCalculated")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class CasCalculatedDto {

  @Valid
  private HeadingDto heading;

  @Valid
  private FacMandatoryAttackHeadingDto mandatoryAttackHeading;

  @Valid
  private FacFriendlyDto closestFriendly;

  @Valid
  private CardinalDirectionDto egress;

  /**
   * Keeps the given object reference without copying, so later changes to that nested object
   * appear here as well.
   */
  public CasCalculatedDto heading(HeadingDto heading) {
    this.heading = heading;
    return this;
  }

  /**
   * Get heading
   * @return heading
  */
  @JsonProperty("heading")
  public HeadingDto getHeading() {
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

  /**
   * Get mandatoryAttackHeading
   * @return mandatoryAttackHeading
  */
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

  /**
   * Get closestFriendly
   * @return closestFriendly
  */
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

  /**
   * Get egress
   * @return egress
  */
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
    // Only an object of exactly CasCalculatedDto passes; subclasses fail the getClass comparison.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CasCalculatedDto casCalculated = (CasCalculatedDto) o;
    // Each comparison uses the nested type's own equals, with two nulls counting as equal, so
    // equality here is only as deep as those types define it.
    return Objects.equals(this.heading, casCalculated.heading) &&
        Objects.equals(this.mandatoryAttackHeading, casCalculated.mandatoryAttackHeading) &&
        Objects.equals(this.closestFriendly, casCalculated.closestFriendly) &&
        Objects.equals(this.egress, casCalculated.egress);
  }

  @Override
  public int hashCode() {
    // Builds the hash from the nested objects' own hashCode results, in the same field order that
    // equals checks.
    return Objects.hash(heading, mandatoryAttackHeading, closestFriendly, egress);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CasCalculatedDto {\n");
    // Nested objects usually print over several lines, so each one goes through toIndentedString
    // to stay indented under its field name.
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
    // A missing nested object prints as null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so a nested value's block is shifted one level to the
    // right.
    return o.toString().replace("\n", "\n    ");
  }
}
