/*
 * Describes one ammunition setting for the gun: four model names, a fuze mode, nested round and
 * effect details, a flag for whether the setting feeds the firing solution, and a string map of
 * extra attributes. Jackson binds each value through the annotated getters and setters, and the
 * chainable methods build instances in code. Bean Validation reads the constraints on the getters.
 * Through @Valid it also goes into the nested fuze mode, rounds and effect objects. Equality,
 * hashing and the text form cover all nine fields and rely on the nested objects' own equals,
 * hashCode and toString.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Category for ammunition used by gun component of FS.
 */
@JsonTypeName("GunAmmoFields")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class GunAmmoFieldsDto {
  
  // The four model names share one rule on their getters: at most 50 characters when validated.
  // Null is allowed, because @Size skips null.
  @Valid
  private String projectileModel;

  @Valid
  private String fuzeModel;

  @Valid
  private String propellantModel;

  @Valid
  private String chargeModel;

  // @Valid makes validation also check the constraints declared inside the nested object; the same
  // holds for roundsField and ascaEffect. A null nested object is not entered.
  @Valid
  private FuzeModeDto fuzeMode;

  @Valid
  private FireMissionRoundsFieldsDto roundsField;

  @Valid
  private FireMissionEffectFieldsDto ascaEffect;

  // A Boolean wrapper, so a missing value can be told apart from false. The getter's @NotNull
  // makes a missing value fail validation.
  @Valid
  private Boolean useInCalculation;

  // Starts as an empty map so that put calls work on a new object. The reference is stored and
  // returned as given, never copied.
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public GunAmmoFieldsDto projectileModel(String projectileModel) {
    this.projectileModel = projectileModel;
    return this;
  }

  /**
   * Projectile model name
   * @return projectileModel
   */
  @JsonProperty("projectileModel")
  @Size(max = 50) 
  public String getProjectileModel() {
    // Checked against @Size(max = 50): a 51-character name is rejected and a null one is accepted.
    // The fuze, propellant and charge getters below follow the same rule.
    return projectileModel;
  }

  @JsonProperty("projectileModel")
  public void setProjectileModel(String projectileModel) {
    this.projectileModel = projectileModel;
  }

  public GunAmmoFieldsDto fuzeModel(String fuzeModel) {
    this.fuzeModel = fuzeModel;
    return this;
  }

  /**
   * Projectile fuze name/model
   * @return fuzeModel
   */
  @JsonProperty("fuzeModel")
  @Size(max = 50) 
  public String getFuzeModel() {
    return fuzeModel;
  }

  @JsonProperty("fuzeModel")
  public void setFuzeModel(String fuzeModel) {
    this.fuzeModel = fuzeModel;
  }

  public GunAmmoFieldsDto propellantModel(String propellantModel) {
    this.propellantModel = propellantModel;
    return this;
  }

  /**
   * Propellant name/model
   * @return propellantModel
   */
  @JsonProperty("propellantModel")
  @Size(max = 50) 
  public String getPropellantModel() {
    return propellantModel;
  }

  @JsonProperty("propellantModel")
  public void setPropellantModel(String propellantModel) {
    this.propellantModel = propellantModel;
  }

  public GunAmmoFieldsDto chargeModel(String chargeModel) {
    this.chargeModel = chargeModel;
    return this;
  }

  /**
   * Charge name/model
   * @return chargeModel
   */
  @JsonProperty("chargeModel")
  @Size(max = 50) 
  public String getChargeModel() {
    return chargeModel;
  }

  @JsonProperty("chargeModel")
  public void setChargeModel(String chargeModel) {
    this.chargeModel = chargeModel;
  }

  // Chainable setter that returns this. A setting can be built as new
  // GunAmmoFieldsDto().projectileModel(p).useInCalculation(true) without separate statements.
  public GunAmmoFieldsDto fuzeMode(FuzeModeDto fuzeMode) {
    this.fuzeMode = fuzeMode;
    return this;
  }

  /**
   * Fuze setting mode
   * @return fuzeMode
   */
  @JsonProperty("fuzeMode")
  public FuzeModeDto getFuzeMode() {
    return fuzeMode;
  }

  @JsonProperty("fuzeMode")
  public void setFuzeMode(FuzeModeDto fuzeMode) {
    this.fuzeMode = fuzeMode;
  }

  public GunAmmoFieldsDto roundsField(FireMissionRoundsFieldsDto roundsField) {
    this.roundsField = roundsField;
    return this;
  }

  /**
   * Details about the rounds for the fire mission.
   * @return roundsField
   */
  @JsonProperty("roundsField")
  public FireMissionRoundsFieldsDto getRoundsField() {
    return roundsField;
  }

  @JsonProperty("roundsField")
  public void setRoundsField(FireMissionRoundsFieldsDto roundsField) {
    this.roundsField = roundsField;
  }

  public GunAmmoFieldsDto ascaEffect(FireMissionEffectFieldsDto ascaEffect) {
    this.ascaEffect = ascaEffect;
    return this;
  }

  /**
   * Effect fields of the fire mission
   * @return ascaEffect
   */
  @JsonProperty("ascaEffect")
  public FireMissionEffectFieldsDto getAscaEffect() {
    return ascaEffect;
  }

  @JsonProperty("ascaEffect")
  public void setAscaEffect(FireMissionEffectFieldsDto ascaEffect) {
    this.ascaEffect = ascaEffect;
  }

  public GunAmmoFieldsDto useInCalculation(Boolean useInCalculation) {
    this.useInCalculation = useInCalculation;
    return this;
  }

  /**
   * Defines whether this ammunition setting is used for calculation of the firing solution.
   * @return useInCalculation
   */
  @JsonProperty("useInCalculation")
  @NotNull 
  public Boolean getUseInCalculation() {
    // This returned value is what @NotNull checks, so a setting sent without useInCalculation
    // fails validation even when every other field is present.
    return useInCalculation;
  }

  @JsonProperty("useInCalculation")
  public void setUseInCalculation(Boolean useInCalculation) {
    this.useInCalculation = useInCalculation;
  }

  public GunAmmoFieldsDto customAttributes(Map<String, String> customAttributes) {
    // Stores the caller's map itself, so later changes to that map show up here. Passing null is
    // allowed, and the helpers below handle it.
    this.customAttributes = customAttributes;
    return this;
  }

  public GunAmmoFieldsDto putCustomAttributesItem(String key, String customAttributesItem) {
    // An earlier call may have set the map to null, so an empty map is created first. A repeated
    // key replaces the older value, as HashMap.put does.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  public GunAmmoFieldsDto removeCustomAttributesItem(String customAttributesItem) {
    // The argument is used as a key, and the entry under that key is removed. A null key or a null
    // map leaves the object unchanged.
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }

  /**
   * Key-value structure for providing additional attributes to business objects.
   * @return customAttributes
   */
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    // Returns the live map, so any change made through it also changes this object's equality and
    // hash.
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GunAmmoFieldsDto gunAmmoFields = (GunAmmoFieldsDto) o;
    // Nested objects are compared with their own equals, so two settings match only if their fuze
    // mode, rounds and effect objects also compare equal. The map compares by content, and an
    // empty map does not match null.
    return Objects.equals(this.projectileModel, gunAmmoFields.projectileModel) &&
        Objects.equals(this.fuzeModel, gunAmmoFields.fuzeModel) &&
        Objects.equals(this.propellantModel, gunAmmoFields.propellantModel) &&
        Objects.equals(this.chargeModel, gunAmmoFields.chargeModel) &&
        Objects.equals(this.fuzeMode, gunAmmoFields.fuzeMode) &&
        Objects.equals(this.roundsField, gunAmmoFields.roundsField) &&
        Objects.equals(this.ascaEffect, gunAmmoFields.ascaEffect) &&
        Objects.equals(this.useInCalculation, gunAmmoFields.useInCalculation) &&
        Objects.equals(this.customAttributes, gunAmmoFields.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, in the same order. Changing a nested
    // object or the map after the setting is stored in a hash set changes its hash.
    return Objects.hash(projectileModel, fuzeModel, propellantModel, chargeModel, fuzeMode, roundsField, ascaEffect, useInCalculation, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GunAmmoFieldsDto {\n");
    sb.append("    projectileModel: ").append(toIndentedString(projectileModel)).append("\n");
    sb.append("    fuzeModel: ").append(toIndentedString(fuzeModel)).append("\n");
    sb.append("    propellantModel: ").append(toIndentedString(propellantModel)).append("\n");
    sb.append("    chargeModel: ").append(toIndentedString(chargeModel)).append("\n");
    sb.append("    fuzeMode: ").append(toIndentedString(fuzeMode)).append("\n");
    // Nested objects print through toIndentedString, so their multi-line output is moved in by
    // four spaces under its label.
    sb.append("    roundsField: ").append(toIndentedString(roundsField)).append("\n");
    sb.append("    ascaEffect: ").append(toIndentedString(ascaEffect)).append("\n");
    sb.append("    useInCalculation: ").append(toIndentedString(useInCalculation)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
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
    // Adds four spaces after every line break. A nested "class X {\n    a: 1\n}" then sits one
    // level deeper than this object's own lines. Null prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }
}
