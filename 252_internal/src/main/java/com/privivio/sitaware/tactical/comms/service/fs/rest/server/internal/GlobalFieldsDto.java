/*
 * Holds the record-keeping fields shared by many objects: an ordinate, the time of the last
 * change, the user who made it and a free-form string map. Values are set either through chainable
 * methods or through the JSON-annotated setters. Bean Validation reads the constraints placed on
 * the getters. The attribute map starts empty but can be replaced, even with null, so the put and
 * remove helpers guard against a missing map. Equality and hashing cover all four fields by value.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Category for fields which exist on many objects.
 */
@JsonTypeName("GlobalFields")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class GlobalFieldsDto {
  
  @Valid
  private Integer maxOrdinate;

  @Valid
  private OffsetDateTime lastModified;

  @Valid
  private String lastModifiedBy;

  // Starts as an empty map so that put calls work on a new object. The map reference is stored and
  // handed out as given, never copied.
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public GlobalFieldsDto maxOrdinate(Integer maxOrdinate) {
    this.maxOrdinate = maxOrdinate;
    return this;
  }

  /**
   * Order of Arrival at the level of detail which the change was made.
   * @return maxOrdinate
   */
  @JsonProperty("maxOrdinate")
  @NotNull 
  public Integer getMaxOrdinate() {
    // This returned value is what Bean Validation checks against @NotNull, so an object without an
    // ordinate fails validation.
    return maxOrdinate;
  }

  @JsonProperty("maxOrdinate")
  public void setMaxOrdinate(Integer maxOrdinate) {
    this.maxOrdinate = maxOrdinate;
  }

  public GlobalFieldsDto lastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
    return this;
  }

  /**
   * Date and time the object was last modified at the level of detail in which the data item resides
   * @return lastModified
   */
  @JsonProperty("lastModified")
  @NotNull 
  public OffsetDateTime getLastModified() {
    // Checked against @NotNull on this getter, so a missing last-modified time fails validation.
    return lastModified;
  }

  @JsonProperty("lastModified")
  public void setLastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
  }

  public GlobalFieldsDto lastModifiedBy(String lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
    return this;
  }

  /**
   * ID of the user who (lastly) changed the data.
   * @return lastModifiedBy
   */
  @JsonProperty("lastModifiedBy")
  @Size(max = 25) 
  public String getLastModifiedBy() {
    // @Size(max = 25) rejects a name of 26 or more characters when validated. A null name passes,
    // because @Size ignores null.
    return lastModifiedBy;
  }

  @JsonProperty("lastModifiedBy")
  public void setLastModifiedBy(String lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
  }

  // Stores the caller's map itself, so later changes to that map show up here. Passing null is
  // allowed, and the helpers below handle it.
  public GlobalFieldsDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public GlobalFieldsDto putCustomAttributesItem(String key, String customAttributesItem) {
    // An earlier call may have set the map to null, so an empty map is created first. A repeated
    // key replaces the older value, as HashMap.put does.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  public GlobalFieldsDto removeCustomAttributesItem(String customAttributesItem) {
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
    GlobalFieldsDto globalFields = (GlobalFieldsDto) o;
    // Maps are compared by content, so two objects with the same entries match. An empty map and a
    // null map do not match.
    return Objects.equals(this.maxOrdinate, globalFields.maxOrdinate) &&
        Objects.equals(this.lastModified, globalFields.lastModified) &&
        Objects.equals(this.lastModifiedBy, globalFields.lastModifiedBy) &&
        Objects.equals(this.customAttributes, globalFields.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. Because the map can be changed in place,
    // adding an attribute after the object is put in a hash set changes its hash.
    return Objects.hash(maxOrdinate, lastModified, lastModifiedBy, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GlobalFieldsDto {\n");
    sb.append("    maxOrdinate: ").append(toIndentedString(maxOrdinate)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("    lastModifiedBy: ").append(toIndentedString(lastModifiedBy)).append("\n");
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
    // Adds four spaces after each line break so that nested output lines up under its label. Null
    // prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }
}
