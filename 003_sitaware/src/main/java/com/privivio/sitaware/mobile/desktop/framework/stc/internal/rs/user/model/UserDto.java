/*
 * Base shape of a user as Jackson binds it: id, display name, last-modified time, a
 * string-to-string attribute map and a list of data extensions. With DEDUCTION typing no type
 * property is written or read; when a UserDto is read, Jackson builds CallSignUserDto or
 * OrganizationUserDto by matching the properties present in the JSON against each subtype's
 * properties. Unlike the other model classes, this one has no fluent setters, only getter and
 * setter pairs. equals, hashCode and toString cover the five fields declared here and nothing a
 * subclass adds.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * Fields common to call-sign and organization users. Where a UserDto is read, the concrete type is
 * deduced from the fields present ("callSign" or "organizationId").
 */
@JsonTypeName("User")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
@JsonSubTypes({
  // Deduction works only while the properties that each subtype alone has keep the two subtypes
  // apart, so adding a field to one subtype changes what JSON maps to it.
  @JsonSubTypes.Type(value = CallSignUserDto.class),
  @JsonSubTypes.Type(value = OrganizationUserDto.class)
})

public class UserDto   {

  private UUID id;
  private String displayName;
  // OffsetDateTime.equals compares both the local time and the offset, so 12:00Z and 14:00+02:00,
  // the same instant, make two otherwise identical users unequal.
  private OffsetDateTime timeOfLastModification;
  // An empty HashMap by default, so an instance that never got attributes writes
  // "customAttributes" as {} rather than null; @Valid makes validation cascade into the map.
  @Valid
  private Map<String, String> customAttributes = new HashMap<>();
  // An empty list by default, for the same reason; the setter below can still replace it with
  // null.
  @Valid
  private List<DataExtensionDto> dataExtensions = new ArrayList<>();

  @JsonProperty("id")
  public UUID getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(UUID id) {
    this.id = id;
  }

  @JsonProperty("displayName")
  public String getDisplayName() {
    return displayName;
  }

  @JsonProperty("displayName")
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  @JsonProperty("timeOfLastModification")
  public OffsetDateTime getTimeOfLastModification() {
    return timeOfLastModification;
  }

  @JsonProperty("timeOfLastModification")
  public void setTimeOfLastModification(OffsetDateTime timeOfLastModification) {
    this.timeOfLastModification = timeOfLastModification;
  }

  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    UserDto user = (UserDto) o;
    return Objects.equals(this.id, user.id) &&
        Objects.equals(this.displayName, user.displayName) &&
        Objects.equals(this.timeOfLastModification, user.timeOfLastModification) &&
        Objects.equals(this.customAttributes, user.customAttributes) &&
        Objects.equals(this.dataExtensions, user.dataExtensions);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps equal users in the same hash
    // bucket.
    return Objects.hash(id, displayName, timeOfLastModification, customAttributes, dataExtensions);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    displayName: ").append(toIndentedString(displayName)).append("\n");
    sb.append("    timeOfLastModification: ").append(toIndentedString(timeOfLastModification)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    dataExtensions: ").append(toIndentedString(dataExtensions)).append("\n");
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
    // A null field prints as the word null; a multi-line value such as a data-extension list is
    // indented four spaces after each newline.
    return o.toString().replace("\n", "\n    ");
  }

}
