/*
 * Holds the fields of an ownership-assignment request as a plain Jackson-mapped bean: two Long stc
 * ids, two String jfc owners, a String-to-String map of custom attributes and a UUID track id.
 * JSON is read through the @JsonProperty setters and written through the matching getters. The
 * fluent methods named after each field set a value and return the same instance, so calls can be
 * chained. Bean Validation reads the @NotNull marks on four getters, so stcIdAssumption,
 * stcIdParam, jfcOwnerAssumption and jfcOwnerParam must be non-null for a valid object, while
 * customAttributes and jfcTrackId may stay unset.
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
 * AssignJfcOwnershipAllOfDto
 */

@JsonTypeName("AssignJfcOwnership_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class AssignJfcOwnershipAllOfDto {

  @Valid
  private Long stcIdAssumption;

  @Valid
  private Long stcIdParam;

  @Valid
  private String jfcOwnerAssumption;

  @Valid
  private String jfcOwnerParam;

  /**
   * Starts as an empty map, so getCustomAttributes returns an empty map rather than null until a
   * caller replaces it, possibly with null.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @Valid
  private UUID jfcTrackId;

  public AssignJfcOwnershipAllOfDto stcIdAssumption(Long stcIdAssumption) {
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

  public AssignJfcOwnershipAllOfDto stcIdParam(Long stcIdParam) {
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

  public AssignJfcOwnershipAllOfDto jfcOwnerAssumption(String jfcOwnerAssumption) {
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

  public AssignJfcOwnershipAllOfDto jfcOwnerParam(String jfcOwnerParam) {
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
   * Stores the caller's map itself, not a copy, so later changes to that map show through this
   * object and through equals and hashCode.
   */
  public AssignJfcOwnershipAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public AssignJfcOwnershipAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates the map when an earlier call set it to null, so an item can still be added; a
    // repeated key replaces the earlier value, as HashMap.put does.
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
    // Returns the stored map itself, so changes made through the returned map alter this object.
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * The argument is used as a map key, and the entry with that key is removed; a null key or a
   * null map leaves the object unchanged, and the same instance is returned either way.
   */
  public AssignJfcOwnershipAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }

  public AssignJfcOwnershipAllOfDto jfcTrackId(UUID jfcTrackId) {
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
    // Because getClass is compared instead of using instanceof, an instance of any subclass never
    // equals this one, and neither does an AssignJfcOwnershipDto with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignJfcOwnershipAllOfDto assignJfcOwnershipAllOf = (AssignJfcOwnershipAllOfDto) o;
    // Objects.equals counts two nulls as equal, so two objects with every field unset compare
    // equal; customAttributes is compared by map contents, so the same entries match whatever
    // order they were put in.
    return Objects.equals(this.stcIdAssumption, assignJfcOwnershipAllOf.stcIdAssumption) &&
        Objects.equals(this.stcIdParam, assignJfcOwnershipAllOf.stcIdParam) &&
        Objects.equals(this.jfcOwnerAssumption, assignJfcOwnershipAllOf.jfcOwnerAssumption) &&
        Objects.equals(this.jfcOwnerParam, assignJfcOwnershipAllOf.jfcOwnerParam) &&
        Objects.equals(this.customAttributes, assignJfcOwnershipAllOf.customAttributes) &&
        Objects.equals(this.jfcTrackId, assignJfcOwnershipAllOf.jfcTrackId);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects give equal hash codes;
    // changing a field after the object is used as a hash key changes its hash.
    return Objects.hash(stcIdAssumption, stcIdParam, jfcOwnerAssumption, jfcOwnerParam, customAttributes, jfcTrackId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignJfcOwnershipAllOfDto {\n");
    
    // Each value goes through toIndentedString so a nested multi-line value lines up under its
    // field name.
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
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    // For example, a value whose text is a, newline, b comes back as a, newline, four spaces, b,
    // which keeps every line after the first inside this object's block.
    return o.toString().replace("\n", "\n    ");
  }
}
