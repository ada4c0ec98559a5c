/*
 * Extends FacSymbolWithIDDto with the targeting geometry, settings and workflow state of one
 * request, all nullable and mapped one to one onto JSON properties by Jackson. Nested objects and
 * the advanced list are stored as passed, so a caller that keeps a reference and changes it later
 * also changes this object and its equality. equals and hashCode combine the eleven fields
 * declared here with the superclass result, and toString embeds the superclass text as an indented
 * block before listing these fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A close air support request.
 */
@JsonTypeName("Cas")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CasDto extends FacSymbolWithIDDto {

  // Workflow state with three constants whose wire strings are title case; for example, SENT is
  // written and read as "Sent".
  public enum StateEnum {
    DRAFT(String.valueOf("Draft")),

    SENT(String.valueOf("Sent")),

    COMPLETED(String.valueOf("Completed"));

    private String value;

    StateEnum (String v) {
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
     * Jackson calls this to read a state. The match is exact and case-sensitive against the wire
     * string, so "Sent" yields SENT, while "SENT", "sent" or null throw IllegalArgumentException.
     */
    @JsonCreator
    public static StateEnum fromValue(String value) {
      for (StateEnum b : StateEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // The target and the initial point use their own FAC types, while the egress and ingress points
  // below share the plain PointDto type.
  @Valid
  private FacTargetDto target;

  @Valid
  private FacInitialPointDto initialPoint;

  @Valid
  private PointDto egressPoint;

  @Valid
  private PointDto ingressPoint;

  // Ordered list of name and value pairs; equality goes through List.equals, so the same pairs in
  // a different order make two requests unequal.
  @Valid
  private List<CasAdvancedDto> advanced;

  @Valid
  private WeaponTypeDto associatedWeaponType;

  // Stored and compared like any other field; nothing in this class computes or updates it.
  @Valid
  private CasCalculatedDto calculatedValues;

  // Boxed Boolean with three states: true, false, or null when the property is absent from the
  // JSON.
  @Valid
  private Boolean activated;

  @Valid
  private String callSigns;

  // Null means no state was supplied; it is distinct from DRAFT and is printed as null by
  // toString.
  @Valid
  private StateEnum state;

  @Valid
  private String description;

  public CasDto target(FacTargetDto target) {
    this.target = target;
    return this;
  }

  @JsonProperty("target")
  public FacTargetDto getTarget() {
    return target;
  }

  @JsonProperty("target")
  public void setTarget(FacTargetDto target) {
    this.target = target;
  }

  public CasDto initialPoint(FacInitialPointDto initialPoint) {
    this.initialPoint = initialPoint;
    return this;
  }

  @JsonProperty("initialPoint")
  public FacInitialPointDto getInitialPoint() {
    return initialPoint;
  }

  @JsonProperty("initialPoint")
  public void setInitialPoint(FacInitialPointDto initialPoint) {
    this.initialPoint = initialPoint;
  }

  public CasDto egressPoint(PointDto egressPoint) {
    this.egressPoint = egressPoint;
    return this;
  }

  @JsonProperty("egressPoint")
  public PointDto getEgressPoint() {
    return egressPoint;
  }

  @JsonProperty("egressPoint")
  public void setEgressPoint(PointDto egressPoint) {
    this.egressPoint = egressPoint;
  }

  public CasDto ingressPoint(PointDto ingressPoint) {
    this.ingressPoint = ingressPoint;
    return this;
  }

  @JsonProperty("ingressPoint")
  public PointDto getIngressPoint() {
    return ingressPoint;
  }

  @JsonProperty("ingressPoint")
  public void setIngressPoint(PointDto ingressPoint) {
    this.ingressPoint = ingressPoint;
  }

  // Keeps the given list itself rather than a copy, and returns this for chaining.
  public CasDto advanced(List<CasAdvancedDto> advanced) {
    this.advanced = advanced;
    return this;
  }

  @JsonProperty("advanced")
  public List<CasAdvancedDto> getAdvanced() {
    return advanced;
  }

  @JsonProperty("advanced")
  public void setAdvanced(List<CasAdvancedDto> advanced) {
    this.advanced = advanced;
  }

  public CasDto associatedWeaponType(WeaponTypeDto associatedWeaponType) {
    this.associatedWeaponType = associatedWeaponType;
    return this;
  }

  @JsonProperty("associatedWeaponType")
  public WeaponTypeDto getAssociatedWeaponType() {
    return associatedWeaponType;
  }

  @JsonProperty("associatedWeaponType")
  public void setAssociatedWeaponType(WeaponTypeDto associatedWeaponType) {
    this.associatedWeaponType = associatedWeaponType;
  }

  public CasDto calculatedValues(CasCalculatedDto calculatedValues) {
    this.calculatedValues = calculatedValues;
    return this;
  }

  @JsonProperty("calculatedValues")
  public CasCalculatedDto getCalculatedValues() {
    return calculatedValues;
  }

  @JsonProperty("calculatedValues")
  public void setCalculatedValues(CasCalculatedDto calculatedValues) {
    this.calculatedValues = calculatedValues;
  }

  public CasDto activated(Boolean activated) {
    this.activated = activated;
    return this;
  }

  @JsonProperty("activated")
  public Boolean getActivated() {
    return activated;
  }

  @JsonProperty("activated")
  public void setActivated(Boolean activated) {
    this.activated = activated;
  }

  public CasDto callSigns(String callSigns) {
    this.callSigns = callSigns;
    return this;
  }

  @JsonProperty("callSigns")
  public String getCallSigns() {
    return callSigns;
  }

  @JsonProperty("callSigns")
  public void setCallSigns(String callSigns) {
    this.callSigns = callSigns;
  }

  public CasDto state(StateEnum state) {
    this.state = state;
    return this;
  }

  @JsonProperty("state")
  public StateEnum getState() {
    return state;
  }

  @JsonProperty("state")
  public void setState(StateEnum state) {
    this.state = state;
  }

  public CasDto description(String description) {
    this.description = description;
    return this;
  }

  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  @JsonProperty("description")
  public void setDescription(String description) {
    this.description = description;
  }

  // Returns false for any object whose class is not exactly CasDto, including the superclass and
  // other subclasses. The eleven local fields are compared first, and super.equals runs only when
  // all of them match.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CasDto cas = (CasDto) o;
    return Objects.equals(this.target, cas.target) &&
        Objects.equals(this.initialPoint, cas.initialPoint) &&
        Objects.equals(this.egressPoint, cas.egressPoint) &&
        Objects.equals(this.ingressPoint, cas.ingressPoint) &&
        Objects.equals(this.advanced, cas.advanced) &&
        Objects.equals(this.associatedWeaponType, cas.associatedWeaponType) &&
        Objects.equals(this.calculatedValues, cas.calculatedValues) &&
        Objects.equals(this.activated, cas.activated) &&
        Objects.equals(this.callSigns, cas.callSigns) &&
        Objects.equals(this.state, cas.state) &&
        Objects.equals(this.description, cas.description) &&
        super.equals(o);
  }

  // Folds super.hashCode() in as a twelfth value, so the hash covers the same state as equals,
  // which also checks the superclass.
  @Override
  public int hashCode() {
    return Objects.hash(target, initialPoint, egressPoint, ingressPoint, advanced, associatedWeaponType, calculatedValues, activated, callSigns, state, description, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CasDto {\n");
    // The superclass text sits on an indented line of its own, and toIndentedString shifts its
    // inner lines by four spaces so they nest under this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    target: ").append(toIndentedString(target)).append("\n");
    sb.append("    initialPoint: ").append(toIndentedString(initialPoint)).append("\n");
    sb.append("    egressPoint: ").append(toIndentedString(egressPoint)).append("\n");
    sb.append("    ingressPoint: ").append(toIndentedString(ingressPoint)).append("\n");
    // A standard list prints as bracketed elements through each CasAdvancedDto's toString, and the
    // newlines inside that output are indented here as well.
    sb.append("    advanced: ").append(toIndentedString(advanced)).append("\n");
    sb.append("    associatedWeaponType: ").append(toIndentedString(associatedWeaponType)).append("\n");
    sb.append("    calculatedValues: ").append(toIndentedString(calculatedValues)).append("\n");
    sb.append("    activated: ").append(toIndentedString(activated)).append("\n");
    sb.append("    callSigns: ").append(toIndentedString(callSigns)).append("\n");
    // A state prints as its wire string, for example Completed, because StateEnum.toString returns
    // that value.
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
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
