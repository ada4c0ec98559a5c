/*
 * Describes a unit symbol: on top of SymbolDto it carries a service code, short name, direction,
 * operational status, organisational status qualifier, reinforcement and speed, exchanged as JSON
 * under the type name "Unit". Three nested enums translate between Java constants and fixed wire
 * strings: @JsonValue on toString writes the string, and the @JsonCreator fromValue reads it back
 * by exact match and fails on anything else. Equality, hashing and toString cover all seven fields
 * and then the superclass, so they must be edited together.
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
 * A unit symbol.
 */
@JsonTypeName("Unit")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class UnitDto extends SymbolDto {

  // Each constant carries its JSON spelling, which differs from the constant name only in case,
  // e.g. AIRFORCE is written as "AirForce".
  public enum ServiceCodeEnum {
    SPECIALFORCE(String.valueOf("SpecialForce")),

    NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified")),

    NOTKNOWN(String.valueOf("NotKnown")),

    LOCALMILITIA(String.valueOf("LocalMilitia")),

    COMBINED(String.valueOf("Combined")),

    COASTGUARD(String.valueOf("CoastGuard")),

    NAVY(String.valueOf("Navy")),

    MARINES(String.valueOf("Marines")),

    AIRFORCE(String.valueOf("AirForce")),

    BORDERGUARD(String.valueOf("BorderGuard")),

    PARAMILITARY(String.valueOf("Paramilitary")),

    LOCALDEFENCEFORCE(String.valueOf("LocalDefenceForce")),

    ARMY(String.valueOf("Army")),

    CIVILSERVICE(String.valueOf("CivilService")),

    GUERRILLA(String.valueOf("Guerrilla")),

    TERRITORIALFORCE(String.valueOf("TerritorialForce")),

    JOINT(String.valueOf("Joint"));

    private String value;

    ServiceCodeEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      // value is set once from a literal in the constructor, so this never returns the text null.
      return String.valueOf(value);
    }

    @JsonCreator
    public static ServiceCodeEnum fromValue(String value) {
      // Linear scan over values(), comparing case-sensitively: "AirForce" returns AIRFORCE, while
      // "airforce" or "Air Force" match nothing.
      for (ServiceCodeEnum b : ServiceCodeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any unmatched string, including a null argument since no constant holds null;
      // the message quotes the input, e.g. Unexpected value 'airforce', and reading the unit
      // fails.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // NOTKNOWN here and in the other enums shares a name and wire string but belongs to a different
  // type, so the constants are not interchangeable.
  public enum StatusQualifierOrganizationEnum {
    NONE(String.valueOf("None")),

    DESTROYED(String.valueOf("Destroyed")),

    HEAVILYDAMAGED(String.valueOf("HeavilyDamaged")),

    LACKINGVITALRESOURCES(String.valueOf("LackingVitalResources")),

    LIGHTLYDAMAGED(String.valueOf("LightlyDamaged")),

    LOST(String.valueOf("Lost")),

    MODERATELYDAMAGED(String.valueOf("ModeratelyDamaged")),

    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    StatusQualifierOrganizationEnum (String v) {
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
    public static StatusQualifierOrganizationEnum fromValue(String value) {
      // Same exact-match lookup as ServiceCodeEnum.fromValue: "Lost" maps to LOST, and any other
      // spelling throws.
      for (StatusQualifierOrganizationEnum b : StatusQualifierOrganizationEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public enum ReinforcementEnum {
    /**
     * NULL is an ordinary constant written as "Null"; it is a different state from the
     * reinforcement field being null, and equals tells the two apart.
     */
    NULL(String.valueOf("Null")),

    NORMALSTRENGTH(String.valueOf("NormalStrength")),

    DETACHEDONLY(String.valueOf("DetachedOnly")),

    REINFORCEDANDDETACHED(String.valueOf("ReinforcedAndDetached")),

    REINFORCEDONLY(String.valueOf("ReinforcedOnly")),

    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    ReinforcementEnum (String v) {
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
    public static ReinforcementEnum fromValue(String value) {
      for (ReinforcementEnum b : ReinforcementEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Unknown reinforcement strings fail the same way, e.g. "Reinforced" throws Unexpected value
      // 'Reinforced'.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Any of these seven fields may be left null; the class itself requires none of them.
  @Valid
  private ServiceCodeEnum serviceCode;

  @Valid
  private String abbreviatedName;

  // Direction and speed are nullable Doubles with no range or unit enforced here.
  @Valid
  private Double direction;

  // A nested DTO whose own equals and toString are used for comparison and printing.
  @Valid
  private OperationalStatusDto operationalStatus;

  @Valid
  private StatusQualifierOrganizationEnum statusQualifierOrganization;

  @Valid
  private ReinforcementEnum reinforcement;

  // Speed is stored exactly as given, with no conversion or bounds.
  @Valid
  private Double speed;

  public UnitDto serviceCode(ServiceCodeEnum serviceCode) {
    this.serviceCode = serviceCode;
    return this;
  }

  @JsonProperty("serviceCode")
  public ServiceCodeEnum getServiceCode() {
    return serviceCode;
  }

  @JsonProperty("serviceCode")
  public void setServiceCode(ServiceCodeEnum serviceCode) {
    this.serviceCode = serviceCode;
  }

  public UnitDto abbreviatedName(String abbreviatedName) {
    this.abbreviatedName = abbreviatedName;
    return this;
  }

  @JsonProperty("abbreviatedName")
  public String getAbbreviatedName() {
    return abbreviatedName;
  }

  @JsonProperty("abbreviatedName")
  public void setAbbreviatedName(String abbreviatedName) {
    this.abbreviatedName = abbreviatedName;
  }

  public UnitDto direction(Double direction) {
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

  public UnitDto operationalStatus(OperationalStatusDto operationalStatus) {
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

  public UnitDto statusQualifierOrganization(StatusQualifierOrganizationEnum statusQualifierOrganization) {
    this.statusQualifierOrganization = statusQualifierOrganization;
    return this;
  }

  @JsonProperty("statusQualifierOrganization")
  public StatusQualifierOrganizationEnum getStatusQualifierOrganization() {
    return statusQualifierOrganization;
  }

  @JsonProperty("statusQualifierOrganization")
  public void setStatusQualifierOrganization(StatusQualifierOrganizationEnum statusQualifierOrganization) {
    this.statusQualifierOrganization = statusQualifierOrganization;
  }

  public UnitDto reinforcement(ReinforcementEnum reinforcement) {
    this.reinforcement = reinforcement;
    return this;
  }

  @JsonProperty("reinforcement")
  public ReinforcementEnum getReinforcement() {
    return reinforcement;
  }

  @JsonProperty("reinforcement")
  public void setReinforcement(ReinforcementEnum reinforcement) {
    this.reinforcement = reinforcement;
  }

  public UnitDto speed(Double speed) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UnitDto unit = (UnitDto) o;
    // Fields compare in declaration order and stop at the first difference, with super.equals
    // last; the Double fields use Double.equals, so a direction of 0.0 differs from -0.0.
    return Objects.equals(this.serviceCode, unit.serviceCode) &&
        Objects.equals(this.abbreviatedName, unit.abbreviatedName) &&
        Objects.equals(this.direction, unit.direction) &&
        Objects.equals(this.operationalStatus, unit.operationalStatus) &&
        Objects.equals(this.statusQualifierOrganization, unit.statusQualifierOrganization) &&
        Objects.equals(this.reinforcement, unit.reinforcement) &&
        Objects.equals(this.speed, unit.speed) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the seven fields plus the superclass hash in one Objects.hash call; enum constants
    // hash by identity, so their hash can differ between JVM runs while equality stays correct.
    return Objects.hash(serviceCode, abbreviatedName, direction, operationalStatus, statusQualifierOrganization, reinforcement, speed, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UnitDto {\n");
    // Enum fields print through their toString, so the wire spelling such as "AirForce" appears
    // rather than the constant name.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    serviceCode: ").append(toIndentedString(serviceCode)).append("\n");
    sb.append("    abbreviatedName: ").append(toIndentedString(abbreviatedName)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    operationalStatus: ").append(toIndentedString(operationalStatus)).append("\n");
    sb.append("    statusQualifierOrganization: ").append(toIndentedString(statusQualifierOrganization)).append("\n");
    sb.append("    reinforcement: ").append(toIndentedString(reinforcement)).append("\n");
    sb.append("    speed: ").append(toIndentedString(speed)).append("\n");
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
    // Only the line breaks inside one value are indented; a single-line value such as a Double is
    // returned as its plain toString.
    return o.toString().replace("\n", "\n    ");
  }
}
