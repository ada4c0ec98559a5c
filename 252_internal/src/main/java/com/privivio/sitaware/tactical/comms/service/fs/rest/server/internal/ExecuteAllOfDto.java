/*
 * Carries the Execute command's own fields, which Jackson reads and writes as JSON: a required
 * fire-for-effect assumptions object and an optional map of string custom attributes. The map
 * starts empty and is edited in place by the put and remove helpers. Assumptions starts as null,
 * and only the @NotNull on its getter flags it when validation runs.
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

/**
 * The fields specific to the Execute command: its fire for effect assumptions and custom attributes.
 */
@JsonTypeName("Execute_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class ExecuteAllOfDto   {
  @Valid
  private FireForEffectAssumptionsDto assumptions = null;

  /**
   * An empty HashMap by default, so putCustomAttributesItem works at once; either setter may
   * replace it with the caller's own map or with null.
   */
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public ExecuteAllOfDto assumptions(FireForEffectAssumptionsDto assumptions) {
    this.assumptions = assumptions;
    return this;
  }

   /**
   * The assumptions for the request
   * @return assumptions
  **/
  @JsonProperty("assumptions")
  @NotNull 
  public FireForEffectAssumptionsDto getAssumptions() {
    return assumptions;
  }

  @JsonProperty("assumptions")
  public void setAssumptions(FireForEffectAssumptionsDto assumptions) {
    this.assumptions = assumptions;
  }

  public ExecuteAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Creates the map again if it was nulled, then puts the entry; an existing key has its value
   * replaced, so putting ("a","1") and then ("a","2") leaves the single entry a=2.
   */
  public ExecuteAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

   /**
   * Additional custom attributes.
   * @return customAttributes
  **/
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * Map.remove takes a key, so the argument is matched against keys, not values; with {a=1},
   * passing "a" removes the entry, while passing "1" leaves the map unchanged.
   */
  public ExecuteAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }


  /**
   * Map equality ignores iteration order, so two objects with the same entries and equal
   * assumptions compare equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExecuteAllOfDto executeAllOf = (ExecuteAllOfDto) o;
    return Objects.equals(this.assumptions, executeAllOf.assumptions) &&
        Objects.equals(this.customAttributes, executeAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(assumptions, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExecuteAllOfDto {\n");
    
    sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
    // The map prints on one line as {key=value, ...} in its own iteration order.
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
