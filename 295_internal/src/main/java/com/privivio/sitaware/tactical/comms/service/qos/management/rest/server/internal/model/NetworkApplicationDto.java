/*
 * Holds the JSON form of a network application: an id, a display name and two sets of data type
 * strings, which Jackson reads and writes through the JsonProperty getters and setters. Fluent
 * methods that return this allow chained construction, and the add and remove helpers tolerate a
 * null set. Both sets start as empty LinkedHashSets and are deserialized as LinkedHashSets, so
 * element order from the JSON array is kept. Unknown JSON properties, and one named dummy, are
 * ignored on input, while equals, hashCode and toString cover all four fields.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import javax.validation.Valid;

/**
 * Network application model class.
 */
@JsonTypeName("NetworkApplication")
@JsonIgnoreProperties(ignoreUnknown=true, value="dummy")
public class NetworkApplicationDto {
  @Valid
  private String networkApplicationId;

  @Valid
  private String displayName;

  /**
   * Starts empty rather than null, so a freshly built DTO serializes an empty array; only a setter
   * or fluent method can make it null.
   */
  @Valid
  private Set<String> dataTypes = new LinkedHashSet<>();

  @Valid
  private Set<String> dataTypeDependencies = new LinkedHashSet<>();

  public NetworkApplicationDto() {
  }

  public NetworkApplicationDto networkApplicationId(String networkApplicationId) {
    this.networkApplicationId = networkApplicationId;
    return this;
  }

   /**
   * Get networkApplicationId
   * @return networkApplicationId
  **/
  @JsonProperty("networkApplicationId")
  public String getNetworkApplicationId() {
    return networkApplicationId;
  }

  @JsonProperty("networkApplicationId")
  public void setNetworkApplicationId(String networkApplicationId) {
    this.networkApplicationId = networkApplicationId;
  }

  public NetworkApplicationDto displayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

   /**
   * Get displayName
   * @return displayName
  **/
  @JsonProperty("displayName")
  public String getDisplayName() {
    return displayName;
  }

  @JsonProperty("displayName")
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Stores the given set itself, not a copy, so later changes by the caller show in this DTO. A
   * null argument is accepted, and addDataTypesItem later repairs it.
   */
  public NetworkApplicationDto dataTypes(Set<String> dataTypes) {
    this.dataTypes = dataTypes;
    return this;
  }

  /**
   * Recreates the set if it was set to null and then adds the item; a duplicate item leaves the
   * set unchanged.
   */
  public NetworkApplicationDto addDataTypesItem(String dataTypesItem) {
    if (this.dataTypes == null)
      this.dataTypes = new LinkedHashSet<String>();
    this.dataTypes.add(dataTypesItem);
    return this;
  }

   /**
   * Get dataTypes
   * @return dataTypes
  **/
  @JsonProperty("dataTypes")
  public Set<String> getDataTypes() {
    return dataTypes;
  }

  /**
   * Jackson builds a LinkedHashSet here, so a JSON array of b, a, b yields the set b, a:
   * first-appearance order is kept and the duplicate is dropped.
   */
  @JsonProperty("dataTypes")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setDataTypes(Set<String> dataTypes) {
    this.dataTypes = dataTypes;
  }

  /**
   * Does nothing when either the item or the set is null, so removing from a cleared DTO never
   * throws.
   */
  public NetworkApplicationDto removeDataTypesItem(String dataTypesItem) {
    if (dataTypesItem != null && this.dataTypes != null)
      this.dataTypes.remove(dataTypesItem);
    return this;
  }

  public NetworkApplicationDto dataTypeDependencies(Set<String> dataTypeDependencies) {
    this.dataTypeDependencies = dataTypeDependencies;
    return this;
  }

  public NetworkApplicationDto addDataTypeDependenciesItem(String dataTypeDependenciesItem) {
    if (this.dataTypeDependencies == null)
      this.dataTypeDependencies = new LinkedHashSet<String>();
    this.dataTypeDependencies.add(dataTypeDependenciesItem);
    return this;
  }

   /**
   * Get dataTypeDependencies
   * @return dataTypeDependencies
  **/
  @JsonProperty("dataTypeDependencies")
  public Set<String> getDataTypeDependencies() {
    return dataTypeDependencies;
  }

  @JsonProperty("dataTypeDependencies")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setDataTypeDependencies(Set<String> dataTypeDependencies) {
    this.dataTypeDependencies = dataTypeDependencies;
  }

  public NetworkApplicationDto removeDataTypeDependenciesItem(String dataTypeDependenciesItem) {
    if (dataTypeDependenciesItem != null && this.dataTypeDependencies != null)
      this.dataTypeDependencies.remove(dataTypeDependenciesItem);
    return this;
  }

  /**
   * Requires the exact same class, so a subclass instance is never equal. Set fields compare by
   * content, whatever their order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NetworkApplicationDto networkApplication = (NetworkApplicationDto) o;
    return Objects.equals(networkApplicationId, networkApplication.networkApplicationId) &&
        Objects.equals(displayName, networkApplication.displayName) &&
        Objects.equals(dataTypes, networkApplication.dataTypes) &&
        Objects.equals(dataTypeDependencies, networkApplication.dataTypeDependencies);
  }

  /**
   * Hashes the same four fields that equals compares, so equal DTOs always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(networkApplicationId, displayName, dataTypes, dataTypeDependencies);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NetworkApplicationDto {\n");
    
    sb.append("    networkApplicationId: ").append(toIndentedString(networkApplicationId)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    dataTypes: ").append(toIndentedString(dataTypes)).append("\n");
    sb.append("    dataTypeDependencies: ").append(toIndentedString(dataTypeDependencies)).append("\n");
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
    // Indents every line after the first so nested multi-line values line up: a two-line value
    // with lines a and b gets four spaces before b.
    return o.toString().replace("\n", "\n    ");
  }
}
