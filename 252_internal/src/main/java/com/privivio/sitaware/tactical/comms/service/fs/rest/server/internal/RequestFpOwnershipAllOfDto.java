/*
 * Holds a RequestFpOwnership payload: a required originator and fftId, an optional ownerTrackId,
 * and a string-to-string customAttributes map that starts empty. Callers either replace the map
 * whole through customAttributes or setCustomAttributes, or edit it entry by entry through
 * putCustomAttributesItem and removeCustomAttributesItem, and both of those tolerate a map that
 * was set to null. equals, hashCode and toString cover all four properties.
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
 * ContentObject for RequestFpOwnership as AllOf
 */
@JsonTypeName("RequestFpOwnership_allOf")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class RequestFpOwnershipAllOfDto   {
  @Valid
  private String originator;

  // Boxed Long so that a missing fftId stays null and fails the @NotNull check instead of silently
  // becoming 0.
  @Valid
  private Long fftId;

  @Valid
  private UUID ownerTrackId;

  // Starts as an empty HashMap, so getCustomAttributes returns an empty map rather than null on a
  // new instance and putCustomAttributesItem works at once.
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public RequestFpOwnershipAllOfDto originator(String originator) {
    this.originator = originator;
    return this;
  }

  /**
   * Get originator
   * @return originator
  */
  @JsonProperty("originator")
  @NotNull
  public String getOriginator() {
    return originator;
  }

  @JsonProperty("originator")
  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public RequestFpOwnershipAllOfDto fftId(Long fftId) {
    this.fftId = fftId;
    return this;
  }

  /**
   * Get fftId
   * @return fftId
  */
  @JsonProperty("fftId")
  @NotNull
  public Long getFftId() {
    return fftId;
  }

  @JsonProperty("fftId")
  public void setFftId(Long fftId) {
    this.fftId = fftId;
  }

  public RequestFpOwnershipAllOfDto ownerTrackId(UUID ownerTrackId) {
    this.ownerTrackId = ownerTrackId;
    return this;
  }

  /**
   * Get ownerTrackId
   * @return ownerTrackId
  */
  @JsonProperty("ownerTrackId")
  public UUID getOwnerTrackId() {
    return ownerTrackId;
  }

  @JsonProperty("ownerTrackId")
  public void setOwnerTrackId(UUID ownerTrackId) {
    this.ownerTrackId = ownerTrackId;
  }

  // Stores the caller's map reference as given, so later put or remove calls here change that same
  // map object, and passing null replaces the default empty map.
  public RequestFpOwnershipAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
  */
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public RequestFpOwnershipAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    // Recreates an empty HashMap when the map was set to null, so a put after
    // setCustomAttributes(null) still succeeds.
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    // An existing key has its value replaced; with the default HashMap a null key or null value is
    // accepted too.
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  // The argument is matched as a key and the entry under it is removed; a null argument or a null
  // map makes this a no-op, as does a key that is not present.
  public RequestFpOwnershipAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RequestFpOwnershipAllOfDto requestFpOwnershipAllOf = (RequestFpOwnershipAllOfDto) o;
    // An empty map and a null map are unequal here, so an instance whose map was set to null
    // differs from a freshly built one.
    return Objects.equals(this.originator, requestFpOwnershipAllOf.originator) &&
        Objects.equals(this.fftId, requestFpOwnershipAllOf.fftId) &&
        Objects.equals(this.ownerTrackId, requestFpOwnershipAllOf.ownerTrackId) &&
        Objects.equals(this.customAttributes, requestFpOwnershipAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same four properties that equals compares, the map included, so adding an entry
    // changes the hash.
    return Objects.hash(originator, fftId, ownerTrackId, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RequestFpOwnershipAllOfDto {\n");
    sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
    sb.append("    fftId: ").append(toIndentedString(fftId)).append("\n");
    sb.append("    ownerTrackId: ").append(toIndentedString(ownerTrackId)).append("\n");
    // The map prints through its own toString, e.g. {k=v} for a HashMap, after passing through
    // toIndentedString.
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
    // Adds four spaces after each line break, leaving the first line next to its label.
    return o.toString().replace("\n", "\n    ");
  }
}
