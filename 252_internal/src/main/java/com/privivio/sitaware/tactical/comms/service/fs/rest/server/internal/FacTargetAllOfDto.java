/*
 * Groups the optional fields of a FAC target so that Jackson can read and write them as one JSON
 * object: descriptive text, nested type and weapon objects, a list of categories of service, a
 * serial number and a flag. No getter carries @NotNull, so any property may be missing. Only the
 * category list has a non-null default, and its add and remove helpers edit it in place. Each
 * property has a fluent method that returns this for chaining and a plain setter that Jackson
 * calls when reading.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * The fields specific to a FAC target.
 */
@JsonTypeName("FacTarget_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class FacTargetAllOfDto   {
  /**
   * Null here means the JSON omitted the property or sent null; no validation rule in this class
   * requires it.
   */
  @Valid
  private String description = null;

  @Valid
  private FacTypeMarkDto typeMark = null;

  /**
   * The only collection field and the only one with a non-null default, so addCasListItem works on
   * a new object.
   */
  @Valid
  private List<CasDto> casList = new ArrayList<>();

  @Valid
  private WeaponTypeDto associatedWeaponType = null;

  /**
   * Boxed so that a missing serial number stays null instead of becoming 0.
   */
  @Valid
  private Long entityIdSerialNumber = null;

  /**
   * A boxed Boolean has three states (true, false, and null for not given); unboxing it into a
   * boolean while it is null throws a NullPointerException.
   */
  @Valid
  private Boolean activated = null;

  public FacTargetAllOfDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * The description of the target.
   * @return description
  **/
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

   /**
   * Get typeMark
   * @return typeMark
  **/
  @JsonProperty("typeMark")
  public FacTypeMarkDto getTypeMark() {
    return typeMark;
  }

  @JsonProperty("typeMark")
  public void setTypeMark(FacTypeMarkDto typeMark) {
    this.typeMark = typeMark;
  }

  /**
   * Stores the caller's list itself, so later edits through either reference affect both.
   */
  public FacTargetAllOfDto casList(List<CasDto> casList) {
    this.casList = casList;
    return this;
  }

  /**
   * Recreates the list if a setter or a JSON null cleared it, then appends; null and duplicate
   * entries are kept.
   */
  public FacTargetAllOfDto addCasListItem(CasDto casListItem) {
    if (this.casList == null) {
      this.casList = new ArrayList<>();
    }
    this.casList.add(casListItem);
    return this;
  }

   /**
   * A list of Categories of Service for that entity.
   * @return casList
  **/
  @JsonProperty("casList")
  public List<CasDto> getCasList() {
    return casList;
  }

  @JsonProperty("casList")
  public void setCasList(List<CasDto> casList) {
    this.casList = casList;
  }

  /**
   * Removes only the first element equal to the argument, judged by CasDto.equals; a null argument
   * or a null list makes this a no-op.
   */
  public FacTargetAllOfDto removeCasListItem(CasDto casListItem) {
    if (casListItem != null && this.casList != null) {
      this.casList.remove(casListItem);
    }
    return this;
  }

  public FacTargetAllOfDto associatedWeaponType(WeaponTypeDto associatedWeaponType) {
    this.associatedWeaponType = associatedWeaponType;
    return this;
  }

   /**
   * Get associatedWeaponType
   * @return associatedWeaponType
  **/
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

   /**
   * The serial number of the entity id.
   * @return entityIdSerialNumber
  **/
  @JsonProperty("entityIdSerialNumber")
  public Long getEntityIdSerialNumber() {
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

   /**
   * Get activated
   * @return activated
  **/
  @JsonProperty("activated")
  public Boolean getActivated() {
    return activated;
  }

  @JsonProperty("activated")
  public void setActivated(Boolean activated) {
    this.activated = activated;
  }


  /**
   * All six fields take part, and a null list differs from an empty one, so a target read from
   * JSON with "casList": null does not equal a new instance that has the default empty list.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacTargetAllOfDto facTargetAllOf = (FacTargetAllOfDto) o;
    return Objects.equals(this.description, facTargetAllOf.description) &&
        Objects.equals(this.typeMark, facTargetAllOf.typeMark) &&
        Objects.equals(this.casList, facTargetAllOf.casList) &&
        Objects.equals(this.associatedWeaponType, facTargetAllOf.associatedWeaponType) &&
        Objects.equals(this.entityIdSerialNumber, facTargetAllOf.entityIdSerialNumber) &&
        Objects.equals(this.activated, facTargetAllOf.activated);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals; because the list can change, the hash changes when
    // entries are added or removed.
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
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Nested typeMark and associatedWeaponType dumps get four extra spaces after each line break,
    // so their lines sit under their labels.
    return o.toString().replace("\n", "\n    ");
  }
}
