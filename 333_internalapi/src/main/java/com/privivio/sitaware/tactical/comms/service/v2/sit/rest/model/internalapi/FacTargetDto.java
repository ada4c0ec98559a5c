/*
 * Extends FacSymbolWithIDDto with a description, a type-and-mark object, a list of CasDto entries,
 * a weapon type, a serial number and an activation flag, all as nullable JSON-mapped fields. Each
 * field has a chaining setter returning FacTargetDto and a getter and setter bound to the property
 * of the same name. Equality checks these six fields before the inherited state. The hash folds in
 * super.hashCode() as a seventh value, and toString prints the inherited block first.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A FAC target.
 */
@JsonTypeName("FacTarget")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacTargetDto extends FacSymbolWithIDDto {

  @Valid
  private String description;

  @Valid
  private FacTypeMarkDto typeMark;

  // The list reference is stored and returned as given, so changes a caller makes to that list
  // show up in this object, its equality and its hash.
  @Valid
  private List<CasDto> casList;

  @Valid
  private WeaponTypeDto associatedWeaponType;

  // A boxed Long, so a missing serial number stays null instead of 0.
  @Valid
  private Long entityIdSerialNumber;

  // A boxed Boolean with three states: true, false, or null when never set.
  @Valid
  private Boolean activated;

  public FacTargetDto description(String description) {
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

  public FacTargetDto typeMark(FacTypeMarkDto typeMark) {
    this.typeMark = typeMark;
    return this;
  }

  @JsonProperty("typeMark")
  public FacTypeMarkDto getTypeMark() {
    return typeMark;
  }

  @JsonProperty("typeMark")
  public void setTypeMark(FacTypeMarkDto typeMark) {
    this.typeMark = typeMark;
  }

  // Chaining here returns FacTargetDto, but inherited fluent methods such as xmlId return
  // FacSymbolWithIDDto, so call the target-specific ones first in a chain.
  public FacTargetDto casList(List<CasDto> casList) {
    this.casList = casList;
    return this;
  }

  @JsonProperty("casList")
  public List<CasDto> getCasList() {
    return casList;
  }

  @JsonProperty("casList")
  public void setCasList(List<CasDto> casList) {
    this.casList = casList;
  }

  public FacTargetDto associatedWeaponType(WeaponTypeDto associatedWeaponType) {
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

  public FacTargetDto entityIdSerialNumber(Long entityIdSerialNumber) {
    this.entityIdSerialNumber = entityIdSerialNumber;
    return this;
  }

  @JsonProperty("entityIdSerialNumber")
  public Long getEntityIdSerialNumber() {
    return entityIdSerialNumber;
  }

  @JsonProperty("entityIdSerialNumber")
  public void setEntityIdSerialNumber(Long entityIdSerialNumber) {
    this.entityIdSerialNumber = entityIdSerialNumber;
  }

  public FacTargetDto activated(Boolean activated) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacTargetDto facTarget = (FacTargetDto) o;
    // List equality is element by element and in order, so the same CasDto entries in another
    // order make two targets unequal. An empty list also differs from a null list.
    return Objects.equals(this.description, facTarget.description) &&
        Objects.equals(this.typeMark, facTarget.typeMark) &&
        Objects.equals(this.casList, facTarget.casList) &&
        Objects.equals(this.associatedWeaponType, facTarget.associatedWeaponType) &&
        Objects.equals(this.entityIdSerialNumber, facTarget.entityIdSerialNumber) &&
        Objects.equals(this.activated, facTarget.activated) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Seven values feed Objects.hash, so super.hashCode() counts alongside the six local fields.
    // An empty casList hashes to 1 and a null one to 0, which matches the distinction equals
    // makes.
    return Objects.hash(description, typeMark, casList, associatedWeaponType, entityIdSerialNumber, activated, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacTargetDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    typeMark: ").append(toIndentedString(typeMark)).append("\n");
    // The list prints through its own toString, and any newlines in the elements' text are
    // indented by four spaces.
    sb.append("    casList: ").append(toIndentedString(casList)).append("\n");
    sb.append("    associatedWeaponType: ").append(toIndentedString(associatedWeaponType)).append("\n");
    sb.append("    entityIdSerialNumber: ").append(toIndentedString(entityIdSerialNumber)).append("\n");
    sb.append("    activated: ").append(toIndentedString(activated)).append("\n");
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
