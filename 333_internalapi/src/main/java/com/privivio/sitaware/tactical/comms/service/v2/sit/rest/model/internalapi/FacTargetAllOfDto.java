/*
 * Collects six values for JSON exchange: a description string, a FacTypeMarkDto, a list of CasDto
 * entries, a WeaponTypeDto, a Long serial number and a Boolean activated flag. Jackson binds each
 * value through its annotated getter and setter under the field's own name, and ignores unknown
 * properties when reading. The list starts as an empty ArrayList while the other fields start as
 * null, and the add and remove helpers keep working even after a setter has stored a null list. No
 * field has a @NotNull constraint, and the @Valid marks cascade validation into the nested objects
 * and into each list entry.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("FacTarget_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class FacTargetAllOfDto   {
  private @Valid String description;

  private @Valid FacTypeMarkDto typeMark;

  private @Valid List<CasDto> casList = new ArrayList<>();

  private @Valid WeaponTypeDto associatedWeaponType;

  private @Valid Long entityIdSerialNumber;

  private @Valid Boolean activated;

  public FacTargetAllOfDto description(String description) {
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

  public FacTargetAllOfDto typeMark(FacTypeMarkDto typeMark) {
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

  public FacTargetAllOfDto casList(List<CasDto> casList) {
    this.casList = casList;
    return this;
  }

  @JsonProperty("casList")
  public List<CasDto> getCasList() {
    // Gives out the stored list reference, so edits made through it alter this object's equality
    // and hash.
    return casList;
  }

  @JsonProperty("casList")
  public void setCasList(List<CasDto> casList) {
    this.casList = casList;
  }

  public FacTargetAllOfDto addCasListItem(CasDto casListItem) {
    // Guards against a list that casList or setCasList set to null; for example, after
    // casList(null), one addCasListItem call leaves a one-element list.
    if (this.casList == null) {
      this.casList = new ArrayList<>();
    }
    this.casList.add(casListItem);
    return this;
  }

  public FacTargetAllOfDto removeCasListItem(CasDto casListItem) {
    if (casListItem != null && this.casList != null) {
      // Removes the first entry equal to casListItem, if there is one, and leaves the list
      // unchanged for a null item or a null list.
      this.casList.remove(casListItem);
    }

    return this;
  }

  public FacTargetAllOfDto associatedWeaponType(WeaponTypeDto associatedWeaponType) {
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

  public FacTargetAllOfDto entityIdSerialNumber(Long entityIdSerialNumber) {
    this.entityIdSerialNumber = entityIdSerialNumber;
    return this;
  }

  @JsonProperty("entityIdSerialNumber")
  public Long getEntityIdSerialNumber() {
    // Returned as a Long that may be null, so unboxing it to a long without a check throws a
    // NullPointerException.
    return entityIdSerialNumber;
  }

  @JsonProperty("entityIdSerialNumber")
  public void setEntityIdSerialNumber(Long entityIdSerialNumber) {
    this.entityIdSerialNumber = entityIdSerialNumber;
  }

  public FacTargetAllOfDto activated(Boolean activated) {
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
    FacTargetAllOfDto facTargetAllOf = (FacTargetAllOfDto) o;
    // All six fields take part, and the list comparison is order-sensitive, so the same CasDto
    // entries in a different order make two targets unequal.
    return Objects.equals(this.description, facTargetAllOf.description) &&
        Objects.equals(this.typeMark, facTargetAllOf.typeMark) &&
        Objects.equals(this.casList, facTargetAllOf.casList) &&
        Objects.equals(this.associatedWeaponType, facTargetAllOf.associatedWeaponType) &&
        Objects.equals(this.entityIdSerialNumber, facTargetAllOf.entityIdSerialNumber) &&
        Objects.equals(this.activated, facTargetAllOf.activated);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal instances always hash alike; changing the list
    // after storing this object in a HashSet can change its hash.
    return Objects.hash(description, typeMark, casList, associatedWeaponType, entityIdSerialNumber, activated);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class FacTargetAllOfDto {\n");
    
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    typeMark: ").append(toIndentedString(typeMark)).append("\n");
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
