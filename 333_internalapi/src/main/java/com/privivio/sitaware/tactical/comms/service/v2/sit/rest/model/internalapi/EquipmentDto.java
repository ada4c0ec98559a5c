/*
 * Extends SymbolDto with five nullable fields, each mapped by Jackson to the JSON property of the
 * same name. The nested StatusQualifierEnum converts one of those fields between Java constants
 * and camel-case wire strings. equals and hashCode cover the five fields declared here plus the
 * superclass result, and toString embeds the superclass text before listing them.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An equipment symbol.
 */
@JsonTypeName("Equipment")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class EquipmentDto extends SymbolDto {

  // Sixteen constants whose names drop the capitals and word breaks of their wire strings; for
  // example, NOTKNOWN is written as "NotKnown" and LIGHTLYDAMAGED as "LightlyDamaged".
  public enum StatusQualifierEnum {
    DESTROYED(String.valueOf("Destroyed")),

    NOTKNOWN(String.valueOf("NotKnown")),

    INMAINTENANCE(String.valueOf("InMaintenance")),

    HEAVILYDAMAGED(String.valueOf("HeavilyDamaged")),

    IMMOBILIZED(String.valueOf("Immobilized")),

    INTACTBUTUNRECOVERABLE(String.valueOf("IntactButUnrecoverable")),

    LACKINGVITALRESOURCES(String.valueOf("LackingVitalResources")),

    MOTHBALLED(String.valueOf("Mothballed")),

    SCRAPPED(String.valueOf("Scrapped")),

    DENIED(String.valueOf("Denied")),

    DISASSEMBLED(String.valueOf("Disassembled")),

    LOST(String.valueOf("Lost")),

    MODERATELYDAMAGED(String.valueOf("ModeratelyDamaged")),

    CLEARED(String.valueOf("Cleared")),

    LIGHTLYDAMAGED(String.valueOf("LightlyDamaged")),

    /**
     * NONE is a real value written as "None", distinct from a null statusQualifier field.
     */
    NONE(String.valueOf("None"));

    private String value;

    StatusQualifierEnum (String v) {
        value = v;
    }

    /**
     * Returns the wire string, the same text that toString hands to Jackson.
     */
    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Matches the wire string exactly and case-sensitively, so "NotKnown" yields NOTKNOWN, but the
     * constant name "NOTKNOWN" or null throws IllegalArgumentException.
     */
    @JsonCreator
    public static StatusQualifierEnum fromValue(String value) {
      for (StatusQualifierEnum b : StatusQualifierEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Nullable Double with no range check here, so any value, including a negative one or NaN, is
  // stored as given.
  @Valid
  private Double direction;

  @Valid
  private String hullNumber;

  // Held by reference and compared through OperationalStatusDto.equals.
  @Valid
  private OperationalStatusDto operationalStatus;

  @Valid
  private Double speed;

  @Valid
  private StatusQualifierEnum statusQualifier;

  // Assigns the direction and returns this so calls can be chained, for example new
  // EquipmentDto().direction(d).speed(s).
  public EquipmentDto direction(Double direction) {
    this.direction = direction;
    return this;
  }

  @JsonProperty("direction")
  public Double getDirection() {
    return direction;
  }

  @JsonProperty("direction")
  public void setDirection(Double direction) {
    this.direction = direction;
  }

  public EquipmentDto hullNumber(String hullNumber) {
    this.hullNumber = hullNumber;
    return this;
  }

  @JsonProperty("hullNumber")
  public String getHullNumber() {
    return hullNumber;
  }

  @JsonProperty("hullNumber")
  public void setHullNumber(String hullNumber) {
    this.hullNumber = hullNumber;
  }

  public EquipmentDto operationalStatus(OperationalStatusDto operationalStatus) {
    this.operationalStatus = operationalStatus;
    return this;
  }

  @JsonProperty("operationalStatus")
  public OperationalStatusDto getOperationalStatus() {
    return operationalStatus;
  }

  @JsonProperty("operationalStatus")
  public void setOperationalStatus(OperationalStatusDto operationalStatus) {
    this.operationalStatus = operationalStatus;
  }

  public EquipmentDto speed(Double speed) {
    this.speed = speed;
    return this;
  }

  @JsonProperty("speed")
  public Double getSpeed() {
    return speed;
  }

  @JsonProperty("speed")
  public void setSpeed(Double speed) {
    this.speed = speed;
  }

  public EquipmentDto statusQualifier(StatusQualifierEnum statusQualifier) {
    this.statusQualifier = statusQualifier;
    return this;
  }

  @JsonProperty("statusQualifier")
  public StatusQualifierEnum getStatusQualifier() {
    return statusQualifier;
  }

  @JsonProperty("statusQualifier")
  public void setStatusQualifier(StatusQualifierEnum statusQualifier) {
    this.statusQualifier = statusQualifier;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Returns false for any object whose class is not exactly EquipmentDto, including a plain
    // SymbolDto or a sibling subclass. The five local fields are checked before super.equals, and
    // the Double fields use Double.equals, so directions of 0.0 and -0.0 differ.
    EquipmentDto equipment = (EquipmentDto) o;
    return Objects.equals(this.direction, equipment.direction) &&
        Objects.equals(this.hullNumber, equipment.hullNumber) &&
        Objects.equals(this.operationalStatus, equipment.operationalStatus) &&
        Objects.equals(this.speed, equipment.speed) &&
        Objects.equals(this.statusQualifier, equipment.statusQualifier) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the five local fields with the superclass hash as a sixth value, matching what equals
    // compares.
    return Objects.hash(direction, hullNumber, operationalStatus, speed, statusQualifier, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EquipmentDto {\n");
    // The superclass output is placed first on an indented line, with its inner lines indented by
    // four spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    hullNumber: ").append(toIndentedString(hullNumber)).append("\n");
    sb.append("    operationalStatus: ").append(toIndentedString(operationalStatus)).append("\n");
    sb.append("    speed: ").append(toIndentedString(speed)).append("\n");
    // Enum fields print their wire string, for example statusQualifier: HeavilyDamaged.
    sb.append("    statusQualifier: ").append(toIndentedString(statusQualifier)).append("\n");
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
