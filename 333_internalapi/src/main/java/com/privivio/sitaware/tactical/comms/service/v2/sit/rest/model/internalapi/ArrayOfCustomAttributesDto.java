/*
 * Holds a list of CustomAttributeEntryDto values that Jackson maps to the JSON property
 * customAttributeEntry, skipping unknown properties on input. The @Valid on the field makes Bean
 * Validation cascade into each entry when the wrapper is validated. The list begins as an empty
 * ArrayList, yet both setters store whatever list they receive, including null, so the item
 * helpers guard against a null list. Equality, the hash and the text output are all derived from
 * that single list.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("ArrayOfCustomAttributes")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ArrayOfCustomAttributesDto   {
  private @Valid List<CustomAttributeEntryDto> customAttributeEntry = new ArrayList<>();

  public ArrayOfCustomAttributesDto customAttributeEntry(List<CustomAttributeEntryDto> customAttributeEntry) {
    this.customAttributeEntry = customAttributeEntry;
    return this;
  }

  @JsonProperty("customAttributeEntry")
  public List<CustomAttributeEntryDto> getCustomAttributeEntry() {
    // Hands out the live list rather than a copy, so changes the caller makes show up in this
    // object's equals, hashCode and toString.
    return customAttributeEntry;
  }

  @JsonProperty("customAttributeEntry")
  public void setCustomAttributeEntry(List<CustomAttributeEntryDto> customAttributeEntry) {
    this.customAttributeEntry = customAttributeEntry;
  }

  public ArrayOfCustomAttributesDto addCustomAttributeEntryItem(CustomAttributeEntryDto customAttributeEntryItem) {
    // Recreates an empty list after a setter stored null, so adding one entry to a nulled wrapper
    // yields a list of size one instead of an exception.
    if (this.customAttributeEntry == null) {
      this.customAttributeEntry = new ArrayList<>();
    }
    this.customAttributeEntry.add(customAttributeEntryItem);
    return this;
  }

  public ArrayOfCustomAttributesDto removeCustomAttributeEntryItem(CustomAttributeEntryDto customAttributeEntryItem) {
    if (customAttributeEntryItem != null && this.customAttributeEntry != null) {
      // List.remove(Object) drops at most one matching entry, found by equals, so a second equal
      // entry stays in the list.
      this.customAttributeEntry.remove(customAttributeEntryItem);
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
    ArrayOfCustomAttributesDto arrayOfCustomAttributes = (ArrayOfCustomAttributesDto) o;
    return Objects.equals(this.customAttributeEntry, arrayOfCustomAttributes.customAttributeEntry);
  }

  @Override
  public int hashCode() {
    return Objects.hash(customAttributeEntry);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ArrayOfCustomAttributesDto {\n");
    
    sb.append("    customAttributeEntry: ").append(toIndentedString(customAttributeEntry)).append("\n");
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
