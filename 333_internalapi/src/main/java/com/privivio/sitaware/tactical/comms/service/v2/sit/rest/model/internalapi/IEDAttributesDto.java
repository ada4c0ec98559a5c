/*
 * JSON bean describing an improvised explosive device through six optional properties, each typed
 * by its own nested enum. Every nested enum follows one pattern: a constant carries a wire string,
 * Jackson writes that string through toString and reads it back through fromValue, which returns
 * the first constant whose string equals the input exactly or throws IllegalArgumentException. The
 * outer class stores the chosen constants, offers fluent, getter and setter access to each, and
 * builds equals, hashCode and toString from all six fields.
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
 * Attributes of an improvised explosive device.
 */
@JsonTypeName("IEDAttributes")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class IEDAttributesDto {

  // Allowed intended outcomes. The wire strings are CamelCase tokens such as "AntiArmour" while
  // the constant names are uppercase, so valueOf("AntiArmour") fails and only fromValue accepts
  // that spelling.
  public enum IntendedOutcomeEnum {
    ANTIAIRVEHICLE(String.valueOf("AntiAirVehicle")),

    ANTIARMOUR(String.valueOf("AntiArmour")),

    ANTIINFRASTRUCTURE(String.valueOf("AntiInfrastructure")),

    ANTIPERSONNEL(String.valueOf("AntiPersonnel")),

    ANTIVEHICLE(String.valueOf("AntiVehicle")),

    ANTIVESSEL(String.valueOf("AntiVessel")),

    NOTKNOWN(String.valueOf("NotKnown")),

    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified")),

    TTPIDENTIFICATION(String.valueOf("TtpIdentification"));

    private String value;

    IntendedOutcomeEnum (String v) {
        value = v;
    }

    /**
     * Returns the same string as toString; callers can use either to get the wire form.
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
     * Linear scan in declaration order with a case-sensitive match, e.g. "AntiArmour" gives
     * ANTIARMOUR but "antiarmour" throws. A null argument matches nothing, since equals is called
     * on the constant's non-null value.
     */
    @JsonCreator
    public static IntendedOutcomeEnum fromValue(String value) {
      for (IntendedOutcomeEnum b : IntendedOutcomeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Also reached for a constant name such as "ANTIARMOUR", since only the wire strings are
      // compared; the message quotes the rejected input.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Emplacement values include "InOn" as one token. NOTKNOWN and NOTOTHERWISESPECIFIED are
  // separate constants with separate strings, so fromValue never merges them.
  public enum EmplacementEnum {
    INON(String.valueOf("InOn")),

    OVERHEAD(String.valueOf("Overhead")),

    SUBSURFACE(String.valueOf("Subsurface")),

    SURFACE(String.valueOf("Surface")),

    NOTKNOWN(String.valueOf("NotKnown")),

    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified"));

    private String value;

    EmplacementEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static EmplacementEnum fromValue(String value) {
      for (EmplacementEnum b : EmplacementEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public enum EmploymentMethodEnum {
    /**
     * Every -Borne value capitalizes the B, e.g. "AirBorne" and "WaterBorne", so "Airborne" is
     * rejected.
     */
    AIRBORNE(String.valueOf("AirBorne")),

    ANIMALBORNE(String.valueOf("AnimalBorne")),

    LARGEVEHICLEBORNE(String.valueOf("LargeVehicleBorne")),

    PERSONBORNE(String.valueOf("PersonBorne")),

    POSTALPACKAGEDELIVERY(String.valueOf("PostalPackageDelivery")),

    PROJECTED(String.valueOf("Projected")),

    MAGNETICATTACHMENT(String.valueOf("MagneticAttachment")),

    NONMAGNETICATTACHMENT(String.valueOf("NonMagneticAttachment")),

    UNDERBELLY(String.valueOf("Underbelly")),

    VEHICLEBORNE(String.valueOf("VehicleBorne")),

    VESSELBORNE(String.valueOf("VesselBorne")),

    WATERBORNE(String.valueOf("WaterBorne")),

    NOTKNOWN(String.valueOf("NotKnown")),

    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified"));

    private String value;

    EmploymentMethodEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static EmploymentMethodEnum fromValue(String value) {
      for (EmploymentMethodEnum b : EmploymentMethodEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // VehiclePlacementEnum and SuicideEnum list the same three strings but are separate types:
  // VehiclePlacementEnum.YES never equals SuicideEnum.YES, and each field accepts only its own
  // type.
  public enum VehiclePlacementEnum {
    NO(String.valueOf("No")),

    YES(String.valueOf("Yes")),

    /**
     * Constants are declared in the order NO, YES, NOTKNOWN; ordinal and values() follow that
     * order, which also sets the scan order in fromValue.
     */
    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    VehiclePlacementEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static VehiclePlacementEnum fromValue(String value) {
      for (VehiclePlacementEnum b : VehiclePlacementEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public enum SuicideEnum {
    NO(String.valueOf("No")),

    YES(String.valueOf("Yes")),

    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    SuicideEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static SuicideEnum fromValue(String value) {
      for (SuicideEnum b : SuicideEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Like VehiclePlacementEnum and SuicideEnum, this enum has no NotOtherwiseSpecified member, so
  // that string is rejected for useSequence while it is accepted for intendedOutcome, emplacement
  // and employmentMethod.
  public enum UseSequenceEnum {
    PRIMARY(String.valueOf("Primary")),

    SECONDARY(String.valueOf("Secondary")),

    TERTIARY(String.valueOf("Tertiary")),

    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    UseSequenceEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static UseSequenceEnum fromValue(String value) {
      for (UseSequenceEnum b : UseSequenceEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // All six fields start as null and stay null unless set; null means the property was absent or
  // sent as null, and is distinct from NOTKNOWN.
  @Valid
  private IntendedOutcomeEnum intendedOutcome;

  @Valid
  private EmplacementEnum emplacement;

  @Valid
  private EmploymentMethodEnum employmentMethod;

  @Valid
  private VehiclePlacementEnum vehiclePlacement;

  @Valid
  private SuicideEnum suicide;

  @Valid
  private UseSequenceEnum useSequence;

  // Fluent setters return this so the six properties can be chained, e.g. new
  // IEDAttributesDto().suicide(SuicideEnum.NO).useSequence(UseSequenceEnum.PRIMARY).
  public IEDAttributesDto intendedOutcome(IntendedOutcomeEnum intendedOutcome) {
    this.intendedOutcome = intendedOutcome;
    return this;
  }

  @JsonProperty("intendedOutcome")
  public IntendedOutcomeEnum getIntendedOutcome() {
    return intendedOutcome;
  }

  @JsonProperty("intendedOutcome")
  public void setIntendedOutcome(IntendedOutcomeEnum intendedOutcome) {
    this.intendedOutcome = intendedOutcome;
  }

  public IEDAttributesDto emplacement(EmplacementEnum emplacement) {
    this.emplacement = emplacement;
    return this;
  }

  @JsonProperty("emplacement")
  public EmplacementEnum getEmplacement() {
    return emplacement;
  }

  @JsonProperty("emplacement")
  public void setEmplacement(EmplacementEnum emplacement) {
    this.emplacement = emplacement;
  }

  public IEDAttributesDto employmentMethod(EmploymentMethodEnum employmentMethod) {
    this.employmentMethod = employmentMethod;
    return this;
  }

  @JsonProperty("employmentMethod")
  public EmploymentMethodEnum getEmploymentMethod() {
    return employmentMethod;
  }

  @JsonProperty("employmentMethod")
  public void setEmploymentMethod(EmploymentMethodEnum employmentMethod) {
    this.employmentMethod = employmentMethod;
  }

  public IEDAttributesDto vehiclePlacement(VehiclePlacementEnum vehiclePlacement) {
    this.vehiclePlacement = vehiclePlacement;
    return this;
  }

  @JsonProperty("vehiclePlacement")
  public VehiclePlacementEnum getVehiclePlacement() {
    return vehiclePlacement;
  }

  @JsonProperty("vehiclePlacement")
  public void setVehiclePlacement(VehiclePlacementEnum vehiclePlacement) {
    this.vehiclePlacement = vehiclePlacement;
  }

  public IEDAttributesDto suicide(SuicideEnum suicide) {
    this.suicide = suicide;
    return this;
  }

  @JsonProperty("suicide")
  public SuicideEnum getSuicide() {
    return suicide;
  }

  @JsonProperty("suicide")
  public void setSuicide(SuicideEnum suicide) {
    this.suicide = suicide;
  }

  public IEDAttributesDto useSequence(UseSequenceEnum useSequence) {
    this.useSequence = useSequence;
    return this;
  }

  @JsonProperty("useSequence")
  public UseSequenceEnum getUseSequence() {
    return useSequence;
  }

  @JsonProperty("useSequence")
  public void setUseSequence(UseSequenceEnum useSequence) {
    this.useSequence = useSequence;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IEDAttributesDto iEDAttributes = (IEDAttributesDto) o;
    // Enum constants are singletons, so Objects.equals here amounts to an identity check per
    // field, with two nulls counting as equal.
    return Objects.equals(this.intendedOutcome, iEDAttributes.intendedOutcome) &&
        Objects.equals(this.emplacement, iEDAttributes.emplacement) &&
        Objects.equals(this.employmentMethod, iEDAttributes.employmentMethod) &&
        Objects.equals(this.vehiclePlacement, iEDAttributes.vehiclePlacement) &&
        Objects.equals(this.suicide, iEDAttributes.suicide) &&
        Objects.equals(this.useSequence, iEDAttributes.useSequence);
  }

  @Override
  public int hashCode() {
    // Enum hashCode is identity-based, so this hash can change between JVM runs; it is consistent
    // within one run but not suited to being stored.
    return Objects.hash(intendedOutcome, emplacement, employmentMethod, vehiclePlacement, suicide, useSequence);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IEDAttributesDto {\n");
    // Enums print through their toString, so a set field shows its wire string, e.g.
    // "intendedOutcome: AntiArmour".
    sb.append("    intendedOutcome: ").append(toIndentedString(intendedOutcome)).append("\n");
    sb.append("    emplacement: ").append(toIndentedString(emplacement)).append("\n");
    sb.append("    employmentMethod: ").append(toIndentedString(employmentMethod)).append("\n");
    sb.append("    vehiclePlacement: ").append(toIndentedString(vehiclePlacement)).append("\n");
    sb.append("    suicide: ").append(toIndentedString(suicide)).append("\n");
    sb.append("    useSequence: ").append(toIndentedString(useSequence)).append("\n");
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
