/*
 * Wraps a list of AliasDto entries for JSON exchange under the property aliasEntry, and Jackson
 * ignores unknown properties when reading. The list starts empty, but the fluent setter and the
 * bean setter can replace it with any list or with null, so the add and remove helpers check for
 * null first. equals and hashCode delegate to the list's own equality, so two wrappers match when
 * their lists hold equal elements in the same order.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("ArrayOfAlias")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class ArrayOfAliasDto   {
  private @Valid List<AliasDto> aliasEntry = new ArrayList<>();

  public ArrayOfAliasDto aliasEntry(List<AliasDto> aliasEntry) {
    this.aliasEntry = aliasEntry;
    return this;
  }

  @JsonProperty("aliasEntry")
  public List<AliasDto> getAliasEntry() {
    // Returns the stored list itself, so a caller that adds to it or clears it changes this
    // object.
    return aliasEntry;
  }

  @JsonProperty("aliasEntry")
  public void setAliasEntry(List<AliasDto> aliasEntry) {
    this.aliasEntry = aliasEntry;
  }

  public ArrayOfAliasDto addAliasEntryItem(AliasDto aliasEntryItem) {
    // A setter can leave the list null, so a new ArrayList is put in place first and the add
    // cannot throw a NullPointerException.
    if (this.aliasEntry == null) {
      this.aliasEntry = new ArrayList<>();
    }
    this.aliasEntry.add(aliasEntryItem);
    return this;
  }

  public ArrayOfAliasDto removeAliasEntryItem(AliasDto aliasEntryItem) {
    if (aliasEntryItem != null && this.aliasEntry != null) {
      // Removes only the first element equal to the given item, and does nothing for a null item
      // or a null list.
      this.aliasEntry.remove(aliasEntryItem);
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
    ArrayOfAliasDto arrayOfAlias = (ArrayOfAliasDto) o;
    return Objects.equals(this.aliasEntry, arrayOfAlias.aliasEntry);
  }

  @Override
  public int hashCode() {
    return Objects.hash(aliasEntry);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class ArrayOfAliasDto {\n");
    
    sb.append("    aliasEntry: ").append(toIndentedString(aliasEntry)).append("\n");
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
