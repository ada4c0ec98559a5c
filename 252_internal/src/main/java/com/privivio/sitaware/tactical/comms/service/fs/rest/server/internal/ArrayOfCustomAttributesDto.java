/*
 * Wraps the custom attribute entries of an object as a single list bound to the JSON property
 * customAttributeEntry. Entries can be supplied whole through the fluent method or the setter, or
 * one at a time through the add and remove helpers, and all of these act on the same list field.
 * Equality, hashing and the text dump depend only on that list.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * List of Custom Attributes
 */

@JsonTypeName("ArrayOfCustomAttributes")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class ArrayOfCustomAttributesDto   {

  /**
   * Initialised empty, so a new instance serialises as an empty array rather than null.
   */
  @Valid
  private java.util.List<CustomAttributeEntryDto> customAttributeEntry = new java.util.ArrayList<>();

  public ArrayOfCustomAttributesDto() {
  }

   /**
   * Gets or Sets customAttributeEntry
  */
  public ArrayOfCustomAttributesDto customAttributeEntry(java.util.List<CustomAttributeEntryDto> customAttributeEntry) {
    // Replaces the list by reference, so the caller and this object share it afterwards.
    this.customAttributeEntry = customAttributeEntry;
    return this;
  }

  @JsonProperty("customAttributeEntry")
  public java.util.List<CustomAttributeEntryDto> getCustomAttributeEntry() {
    return customAttributeEntry;
  }

  @JsonProperty("customAttributeEntry")
  public void setCustomAttributeEntry(java.util.List<CustomAttributeEntryDto> customAttributeEntry) {
    this.customAttributeEntry = customAttributeEntry;
  }

  /**
   * A null list, such as one left by setCustomAttributeEntry(null), is replaced by a new ArrayList
   * before the append. For example, setting null and then adding one entry yields a list of size
   * one.
   */
  public ArrayOfCustomAttributesDto addCustomAttributeEntryItem(CustomAttributeEntryDto customAttributeEntryItem) {
    if (this.customAttributeEntry == null) {
      this.customAttributeEntry = new java.util.ArrayList<>();
    }
    this.customAttributeEntry.add(customAttributeEntryItem);
    return this;
  }

  /**
   * List.remove(Object) removes only the first entry equal to the argument, so if there are two
   * equal entries one remains.
   */
  public ArrayOfCustomAttributesDto removeCustomAttributeEntryItem(CustomAttributeEntryDto customAttributeEntryItem) {
    if (customAttributeEntryItem != null && this.customAttributeEntry != null) {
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
    // The hash follows the list's own hashCode, so it changes whenever entries are added or
    // removed. Do not change an instance while it is stored in a HashSet or used as a HashMap key.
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
    // Re-indents the list's text when its elements print over several lines.
    return o.toString().replace("\n", "\n    ");
  }

}
