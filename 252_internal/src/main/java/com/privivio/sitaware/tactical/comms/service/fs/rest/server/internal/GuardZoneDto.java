/*
 * Describes whether a guard zone is on and the period it applies to, as three optional values
 * bound to JSON by Jackson. Each value can be set through a chainable method or through the
 * annotated setter. None of them carries a validation constraint, so any of them may be null.
 * Equality, hashing and the text form cover all three values.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * Guard zone state and its effective period.
 */
@JsonTypeName("GuardZone")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class GuardZoneDto {
  
  // A Boolean rather than a boolean, so the state has three cases: on, off, or not given (null).
  @Valid
  private Boolean guardZoneActive;

  // OffsetDateTime keeps the offset it was given, so the same moment sent with two different
  // offsets is stored as two different values.
  @Valid
  private OffsetDateTime guardZoneEffectiveFrom;

  @Valid
  private OffsetDateTime guardZoneEffectiveTo;

  // Chainable setter, e.g. new GuardZoneDto().guardZoneActive(true).guardZoneEffectiveFrom(start)
  // builds a zone in one expression.
  public GuardZoneDto guardZoneActive(Boolean guardZoneActive) {
    this.guardZoneActive = guardZoneActive;
    return this;
  }

  /**
   * Guard zone enable/disable.
   * @return guardZoneActive
   */
  @JsonProperty("guardZoneActive")
  public Boolean getGuardZoneActive() {
    return guardZoneActive;
  }

  @JsonProperty("guardZoneActive")
  public void setGuardZoneActive(Boolean guardZoneActive) {
    this.guardZoneActive = guardZoneActive;
  }

  public GuardZoneDto guardZoneEffectiveFrom(OffsetDateTime guardZoneEffectiveFrom) {
    this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
    return this;
  }

  /**
   * Guard zone effective starting date and time.
   * @return guardZoneEffectiveFrom
   */
  @JsonProperty("guardZoneEffectiveFrom")
  public OffsetDateTime getGuardZoneEffectiveFrom() {
    return guardZoneEffectiveFrom;
  }

  @JsonProperty("guardZoneEffectiveFrom")
  public void setGuardZoneEffectiveFrom(OffsetDateTime guardZoneEffectiveFrom) {
    this.guardZoneEffectiveFrom = guardZoneEffectiveFrom;
  }

  public GuardZoneDto guardZoneEffectiveTo(OffsetDateTime guardZoneEffectiveTo) {
    this.guardZoneEffectiveTo = guardZoneEffectiveTo;
    return this;
  }

  /**
   * Guard zone effective ending date and time.
   * @return guardZoneEffectiveTo
   */
  @JsonProperty("guardZoneEffectiveTo")
  public OffsetDateTime getGuardZoneEffectiveTo() {
    return guardZoneEffectiveTo;
  }

  @JsonProperty("guardZoneEffectiveTo")
  public void setGuardZoneEffectiveTo(OffsetDateTime guardZoneEffectiveTo) {
    this.guardZoneEffectiveTo = guardZoneEffectiveTo;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GuardZoneDto guardZone = (GuardZoneDto) o;
    // OffsetDateTime.equals compares both the local time and the offset. So 10:00Z and 12:00+02:00
    // are the same instant, yet they make two zones unequal.
    return Objects.equals(this.guardZoneActive, guardZone.guardZoneActive) &&
        Objects.equals(this.guardZoneEffectiveFrom, guardZone.guardZoneEffectiveFrom) &&
        Objects.equals(this.guardZoneEffectiveTo, guardZone.guardZoneEffectiveTo);
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal zones always get equal hash
    // codes.
    return Objects.hash(guardZoneActive, guardZoneEffectiveFrom, guardZoneEffectiveTo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GuardZoneDto {\n");
    sb.append("    guardZoneActive: ").append(toIndentedString(guardZoneActive)).append("\n");
    sb.append("    guardZoneEffectiveFrom: ").append(toIndentedString(guardZoneEffectiveFrom)).append("\n");
    sb.append("    guardZoneEffectiveTo: ").append(toIndentedString(guardZoneEffectiveTo)).append("\n");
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
    // Adds four spaces after each line break so that nested text stays indented. Null prints as
    // the word null.
    return o.toString().replace("\n", "\n    ");
  }
}
