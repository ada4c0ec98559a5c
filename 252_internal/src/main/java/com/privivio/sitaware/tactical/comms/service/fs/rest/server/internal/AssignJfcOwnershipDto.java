/*
 * Carries the same six ownership-assignment fields as AssignJfcOwnershipAllOfDto, but as a
 * subclass of FmCommandDto, so one JSON object holds both the inherited fields and these. Jackson
 * maps each field through the @JsonProperty getter and setter pair, and the fluent methods return
 * this for chaining. The four getters marked @NotNull make both stc ids and both jfc owner strings
 * required when Bean Validation runs, while customAttributes and jfcTrackId are optional. equals,
 * hashCode and toString each combine this class's fields with the result of the matching
 * FmCommandDto method.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * AssignJfcOwnershipDto
 */

@JsonTypeName("AssignJfcOwnership")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class AssignJfcOwnershipDto extends FmCommandDto {

  @Valid
  private Long stcIdAssumption;

  @Valid
  private Long stcIdParam;

  @Valid
  private String jfcOwnerAssumption;

  @Valid
  private String jfcOwnerParam;

  /**
   * Initialised to an empty map, so the getter gives an empty map rather than null until a caller
   * replaces it, possibly with null.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @Valid
  private UUID jfcTrackId;

  public AssignJfcOwnershipDto stcIdAssumption(Long stcIdAssumption) {
    this.stcIdAssumption = stcIdAssumption;
    return this;
  }

  /**
   * Get stcIdAssumption
   * @return stcIdAssumption
  */
  @NotNull 
  @JsonProperty("stcIdAssumption")
  public Long getStcIdAssumption() {
    return stcIdAssumption;
  }

  @JsonProperty("stcIdAssumption")
  public void setStcIdAssumption(Long stcIdAssumption) {
    this.stcIdAssumption = stcIdAssumption;
  }

  public AssignJfcOwnershipDto stcIdParam(Long stcIdParam) {
    this.stcIdParam = stcIdParam;
    return this;
  }

  /**
   * Get stcIdParam
   * @return stcIdParam
  */
  @NotNull 
  @JsonProperty("stcIdParam")
  public Long getStcIdParam() {
    return stcIdParam;
  }

  @JsonProperty("stcIdParam")
  public void setStcIdParam(Long stcIdParam) {
    this.stcIdParam = stcIdParam;
  }

  public AssignJfcOwnershipDto jfcOwnerAssumption(String jfcOwnerAssumption) {
    this.jfcOwnerAssumption = jfcOwnerAssumption;
    return this;
  }

  /**
   * Get jfcOwnerAssumption
   * @return jfcOwnerAssumption
  */
  @NotNull 
  @JsonProperty("jfcOwnerAssumption")
  public String getJfcOwnerAssumption() {
    return jfcOwnerAssumption;
  }

  @JsonProperty("jfcOwnerAssumption")
  public void setJfcOwnerAssumption(String jfcOwnerAssumption) {
    this.jfcOwnerAssumption = jfcOwnerAssumption;
  }

  public AssignJfcOwnershipDto jfcOwnerParam(String jfcOwnerParam) {
    this.jfcOwnerParam = jfcOwnerParam;
    return this;
  }

  /**
   * Get jfcOwnerParam
   * @return jfcOwnerParam
  */
  @NotNull 
  @JsonProperty("jfcOwnerParam")
  public String getJfcOwnerParam() {
    return jfcOwnerParam;
  }

  @JsonProperty("jfcOwnerParam")
  public void setJfcOwnerParam(String jfcOwnerParam) {
    this.jfcOwnerParam = jfcOwnerParam;
  }

  /**
   * Keeps the caller's map reference rather than copying it, so outside edits to that map change
   * this object.
   */
  public AssignJfcOwnershipDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public AssignJfcOwnershipDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates the map after a null was set, so an item can still be added; putting an existing
    // key overwrites its value.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
  */
  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    // Returns the live map, not a copy, so edits through it change this object.
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * The argument is treated as a key; the entry with that key is removed, and a null key or null
   * map is skipped.
   */
  public AssignJfcOwnershipDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }

  public AssignJfcOwnershipDto jfcTrackId(UUID jfcTrackId) {
    this.jfcTrackId = jfcTrackId;
    return this;
  }

  /**
   * Get jfcTrackId
   * @return jfcTrackId
  */
  @JsonProperty("jfcTrackId")
  public UUID getJfcTrackId() {
    return jfcTrackId;
  }

  @JsonProperty("jfcTrackId")
  public void setJfcTrackId(UUID jfcTrackId) {
    this.jfcTrackId = jfcTrackId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class matching means an AssignJfcOwnershipAllOfDto with the same values is never equal
    // to this object.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignJfcOwnershipDto assignJfcOwnership = (AssignJfcOwnershipDto) o;
    // All six local fields must match, with nulls counting as equal, and only then is
    // super.equals(o) reached, because && stops at the first false.
    return Objects.equals(this.stcIdAssumption, assignJfcOwnership.stcIdAssumption) &&
        Objects.equals(this.stcIdParam, assignJfcOwnership.stcIdParam) &&
        Objects.equals(this.jfcOwnerAssumption, assignJfcOwnership.jfcOwnerAssumption) &&
        Objects.equals(this.jfcOwnerParam, assignJfcOwnership.jfcOwnerParam) &&
        Objects.equals(this.customAttributes, assignJfcOwnership.customAttributes) &&
        Objects.equals(this.jfcTrackId, assignJfcOwnership.jfcTrackId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode() so the inherited state feeds the hash in step with the
    // super.equals call in equals.
    return Objects.hash(stcIdAssumption, stcIdParam, jfcOwnerAssumption, jfcOwnerParam, customAttributes, jfcTrackId, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignJfcOwnershipDto {\n");
    // The inherited toString output comes first, indented as a nested block, before this class's
    // own fields.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    stcIdAssumption: ").append(toIndentedString(stcIdAssumption)).append("\n");
    sb.append("    stcIdParam: ").append(toIndentedString(stcIdParam)).append("\n");
    sb.append("    jfcOwnerAssumption: ").append(toIndentedString(jfcOwnerAssumption)).append("\n");
    sb.append("    jfcOwnerParam: ").append(toIndentedString(jfcOwnerParam)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    jfcTrackId: ").append(toIndentedString(jfcTrackId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so each line after the first of a nested value's text
    // sits one level deeper.
    return o.toString().replace("\n", "\n    ");
  }
}
