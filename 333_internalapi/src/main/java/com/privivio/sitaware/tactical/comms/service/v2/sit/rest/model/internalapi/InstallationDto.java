/*
 * Models an installation symbol as a SymbolDto plus eight optional properties, seven of them
 * nested string-backed enums and one a nested OperationalStatusDto. Jackson reads and writes each
 * property through the annotated getter and setter pair. Each enum maps itself to its exact wire
 * string through @JsonValue on toString and back through its @JsonCreator fromValue. Callers can
 * build an instance by chaining the fluent methods, which set a field and return the same object.
 * Equality and hashing cover all eight fields plus the parent's state, and unknown JSON properties
 * are skipped during reading instead of failing it.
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
 * An installation symbol.
 */
@JsonTypeName("Installation")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class InstallationDto extends SymbolDto {

  // Each constant stores its wire string, which differs from the constant name only in case, for
  // example NOTKNOWN and "NotKnown".
  public enum EnemyActivityEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    COLD(String.valueOf("Cold")),

    HOT(String.valueOf("Hot"));

    /**
     * This is the exact text used on the wire. It is set once per constant and read by value(),
     * toString and fromValue.
     */
    private String value;

    EnemyActivityEnum (String v) {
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

    /**
     * fromValue scans the constants in declaration order and needs an exact, case-sensitive match.
     * "Cold" returns COLD, while "cold", "COLD" or null match nothing and reach the throw.
     */
    @JsonCreator
    public static EnemyActivityEnum fromValue(String value) {
      for (EnemyActivityEnum b : EnemyActivityEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // NOTSET and NOTKNOWN are separate constants with separate wire strings, and both also differ
  // from leaving the field null.
  public enum MinePresenceEnum {
    NOTSET(String.valueOf("NotSet")),

    NOTKNOWN(String.valueOf("NotKnown")),

    NO(String.valueOf("No")),

    YES(String.valueOf("Yes"));

    private String value;

    MinePresenceEnum (String v) {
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
    public static MinePresenceEnum fromValue(String value) {
      // The lookup uses the same exact-match scan, so "Yes" maps to YES but "yes" is rejected with
      // IllegalArgumentException.
      for (MinePresenceEnum b : MinePresenceEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The wire strings here are "NotKnown", "No" and "Yes". A null field is a fourth state that no
  // constant represents.
  public enum OccupationProgramIndicatorEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    NO(String.valueOf("No")),

    YES(String.valueOf("Yes"));

    private String value;

    OccupationProgramIndicatorEnum (String v) {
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
    public static OccupationProgramIndicatorEnum fromValue(String value) {
      for (OccupationProgramIndicatorEnum b : OccupationProgramIndicatorEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // This enum has the same three wire strings as OccupationProgramIndicatorEnum, but the two are
  // separate types and are not interchangeable in the fields.
  public enum ReserveIndicatorEnum {
    NOTKNOWN(String.valueOf("NotKnown")),

    NO(String.valueOf("No")),

    YES(String.valueOf("Yes"));

    private String value;

    ReserveIndicatorEnum (String v) {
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
    public static ReserveIndicatorEnum fromValue(String value) {
      for (ReserveIndicatorEnum b : ReserveIndicatorEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // NOTKNOWN, NONE and NOTSPECIFIED are distinct constants with distinct wire strings, so a caller
  // must pick the one it means.
  public enum SecurityStatusEnum {
    SECURED(String.valueOf("Secured")),

    NOTKNOWN(String.valueOf("NotKnown")),

    GUARDED(String.valueOf("Guarded")),

    NONE(String.valueOf("None")),

    NOTSPECIFIED(String.valueOf("NotSpecified"));

    private String value;

    SecurityStatusEnum (String v) {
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
    public static SecurityStatusEnum fromValue(String value) {
      for (SecurityStatusEnum b : SecurityStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The constants are not in alphabetical order. This does not change lookups, because every wire
  // string is unique, but values() and the scan in fromValue follow this order.
  public enum StatusQualifierInstallationEnum {
    NONE(String.valueOf("None")),

    PASSABLE(String.valueOf("Passable")),

    PARTLYDISMANTLED(String.valueOf("PartlyDismantled")),

    INMAINTENANCE(String.valueOf("InMaintenance")),

    NOTKNOWN(String.valueOf("NotKnown")),

    MARKED(String.valueOf("Marked")),

    DENIED(String.valueOf("Denied")),

    DISASSEMBLED(String.valueOf("Disassembled")),

    HEAVILYDAMAGED(String.valueOf("HeavilyDamaged")),

    LACKINGVITALRESOURCES(String.valueOf("LackingVitalResources")),

    PREPAREDFOREXECUTION(String.valueOf("PreparedForExecution")),

    UNDERCONSTRUCTION(String.valueOf("UnderConstruction")),

    BURNEDOUT(String.valueOf("BurnedOut")),

    LIGHTLYDAMAGED(String.valueOf("LightlyDamaged")),

    DESTROYED(String.valueOf("Destroyed")),

    COVEREDBYFIRE(String.valueOf("CoveredByFire")),

    LOST(String.valueOf("Lost")),

    BREACHED(String.valueOf("Breached")),

    MODERATELYDAMAGED(String.valueOf("ModeratelyDamaged"));

    private String value;

    StatusQualifierInstallationEnum (String v) {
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
    public static StatusQualifierInstallationEnum fromValue(String value) {
      // The search is linear: "None" matches on the first pass, while "ModeratelyDamaged" is found
      // only after all 19 constants have been checked.
      for (StatusQualifierInstallationEnum b : StatusQualifierInstallationEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The wire strings are "None", "Activated", "Deactivated" and "NotKnown", and they follow the
  // same exact-match lookup as the other enums.
  public enum UsageStatusEnum {
    NONE(String.valueOf("None")),

    ACTIVATED(String.valueOf("Activated")),

    DEACTIVATED(String.valueOf("Deactivated")),

    NOTKNOWN(String.valueOf("NotKnown"));

    private String value;

    UsageStatusEnum (String v) {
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
    public static UsageStatusEnum fromValue(String value) {
      for (UsageStatusEnum b : UsageStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Every property starts out null and stays null until a setter, a fluent method or Jackson
  // assigns it. A null field is distinct from NOTKNOWN in equality and in toString.
  @Valid
  private EnemyActivityEnum enemyActivity;

  @Valid
  private MinePresenceEnum minePresence;

  @Valid
  private OccupationProgramIndicatorEnum occupationProgramIndicator;

  // This is the only property that is not one of this class's enums. Its equality, hash and text
  // come from OperationalStatusDto's own methods.
  @Valid
  private OperationalStatusDto operationalStatus;

  @Valid
  private ReserveIndicatorEnum reserveIndicator;

  @Valid
  private SecurityStatusEnum securityStatus;

  @Valid
  private StatusQualifierInstallationEnum statusQualifierInstallation;

  @Valid
  private UsageStatusEnum usageStatus;

  // This fluent form assigns the field and returns this, so calls can be chained, as in new
  // InstallationDto().enemyActivity(EnemyActivityEnum.HOT).minePresence(MinePresenceEnum.NO).
  public InstallationDto enemyActivity(EnemyActivityEnum enemyActivity) {
    this.enemyActivity = enemyActivity;
    return this;
  }

  // Putting the same @JsonProperty name on the getter and the setter ties both directions of JSON
  // binding to the key "enemyActivity".
  @JsonProperty("enemyActivity")
  public EnemyActivityEnum getEnemyActivity() {
    return enemyActivity;
  }

  @JsonProperty("enemyActivity")
  public void setEnemyActivity(EnemyActivityEnum enemyActivity) {
    this.enemyActivity = enemyActivity;
  }

  public InstallationDto minePresence(MinePresenceEnum minePresence) {
    this.minePresence = minePresence;
    return this;
  }

  @JsonProperty("minePresence")
  public MinePresenceEnum getMinePresence() {
    return minePresence;
  }

  @JsonProperty("minePresence")
  public void setMinePresence(MinePresenceEnum minePresence) {
    this.minePresence = minePresence;
  }

  public InstallationDto occupationProgramIndicator(OccupationProgramIndicatorEnum occupationProgramIndicator) {
    this.occupationProgramIndicator = occupationProgramIndicator;
    return this;
  }

  @JsonProperty("occupationProgramIndicator")
  public OccupationProgramIndicatorEnum getOccupationProgramIndicator() {
    return occupationProgramIndicator;
  }

  @JsonProperty("occupationProgramIndicator")
  public void setOccupationProgramIndicator(OccupationProgramIndicatorEnum occupationProgramIndicator) {
    this.occupationProgramIndicator = occupationProgramIndicator;
  }

  // The fluent method stores the given reference itself, so later changes to that
  // OperationalStatusDto are visible through this installation.
  public InstallationDto operationalStatus(OperationalStatusDto operationalStatus) {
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

  public InstallationDto reserveIndicator(ReserveIndicatorEnum reserveIndicator) {
    this.reserveIndicator = reserveIndicator;
    return this;
  }

  @JsonProperty("reserveIndicator")
  public ReserveIndicatorEnum getReserveIndicator() {
    return reserveIndicator;
  }

  @JsonProperty("reserveIndicator")
  public void setReserveIndicator(ReserveIndicatorEnum reserveIndicator) {
    this.reserveIndicator = reserveIndicator;
  }

  public InstallationDto securityStatus(SecurityStatusEnum securityStatus) {
    this.securityStatus = securityStatus;
    return this;
  }

  @JsonProperty("securityStatus")
  public SecurityStatusEnum getSecurityStatus() {
    return securityStatus;
  }

  @JsonProperty("securityStatus")
  public void setSecurityStatus(SecurityStatusEnum securityStatus) {
    this.securityStatus = securityStatus;
  }

  public InstallationDto statusQualifierInstallation(StatusQualifierInstallationEnum statusQualifierInstallation) {
    this.statusQualifierInstallation = statusQualifierInstallation;
    return this;
  }

  @JsonProperty("statusQualifierInstallation")
  public StatusQualifierInstallationEnum getStatusQualifierInstallation() {
    return statusQualifierInstallation;
  }

  @JsonProperty("statusQualifierInstallation")
  public void setStatusQualifierInstallation(StatusQualifierInstallationEnum statusQualifierInstallation) {
    this.statusQualifierInstallation = statusQualifierInstallation;
  }

  public InstallationDto usageStatus(UsageStatusEnum usageStatus) {
    this.usageStatus = usageStatus;
    return this;
  }

  @JsonProperty("usageStatus")
  public UsageStatusEnum getUsageStatus() {
    return usageStatus;
  }

  @JsonProperty("usageStatus")
  public void setUsageStatus(UsageStatusEnum usageStatus) {
    this.usageStatus = usageStatus;
  }

  // Objects.equals treats two nulls as equal and one null as unequal. The chain stops at the first
  // mismatching field and only then calls the parent, which repeats the class check and compares
  // the inherited state.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InstallationDto installation = (InstallationDto) o;
    return Objects.equals(this.enemyActivity, installation.enemyActivity) &&
        Objects.equals(this.minePresence, installation.minePresence) &&
        Objects.equals(this.occupationProgramIndicator, installation.occupationProgramIndicator) &&
        Objects.equals(this.operationalStatus, installation.operationalStatus) &&
        Objects.equals(this.reserveIndicator, installation.reserveIndicator) &&
        Objects.equals(this.securityStatus, installation.securityStatus) &&
        Objects.equals(this.statusQualifierInstallation, installation.statusQualifierInstallation) &&
        Objects.equals(this.usageStatus, installation.usageStatus) &&
        super.equals(o);
  }

  // The hash combines the same eight fields and the parent hash that equals compares, so objects
  // that are equal always produce equal hashes.
  @Override
  public int hashCode() {
    return Objects.hash(enemyActivity, minePresence, occupationProgramIndicator, operationalStatus, reserveIndicator, securityStatus, statusQualifierInstallation, usageStatus, super.hashCode());
  }

  // The parent's text and every field value pass through toIndentedString, so nested multi-line
  // output stays indented under its label.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InstallationDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    enemyActivity: ").append(toIndentedString(enemyActivity)).append("\n");
    sb.append("    minePresence: ").append(toIndentedString(minePresence)).append("\n");
    sb.append("    occupationProgramIndicator: ").append(toIndentedString(occupationProgramIndicator)).append("\n");
    sb.append("    operationalStatus: ").append(toIndentedString(operationalStatus)).append("\n");
    sb.append("    reserveIndicator: ").append(toIndentedString(reserveIndicator)).append("\n");
    sb.append("    securityStatus: ").append(toIndentedString(securityStatus)).append("\n");
    sb.append("    statusQualifierInstallation: ").append(toIndentedString(statusQualifierInstallation)).append("\n");
    sb.append("    usageStatus: ").append(toIndentedString(usageStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // For null this returns the literal "null". Otherwise it indents every line after the first by
    // four spaces, so "a\nb" becomes "a\n    b".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
