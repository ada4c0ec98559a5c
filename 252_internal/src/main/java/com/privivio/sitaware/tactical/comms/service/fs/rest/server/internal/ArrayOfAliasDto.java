/*
 * Wraps a list of AliasDto entries for JSON binding under the aliasEntry property, with methods to
 * replace, append to or remove from that list. The list starts empty, and equality, hashing and
 * toString depend on it alone.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * List of Alias
 */

@JsonTypeName("ArrayOfAlias")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class ArrayOfAliasDto   {

  /**
   * Starts as an empty mutable list, so serialisation yields an empty array and appending works at
   * once. A setter may still store null here.
   */
  @Valid
  private java.util.List<AliasDto> aliasEntry = new java.util.ArrayList<>();

  public ArrayOfAliasDto() {
  }

   /**
   * Gets or Sets aliasEntry
  */
  public ArrayOfAliasDto aliasEntry(java.util.List<AliasDto> aliasEntry) {
    // Keeps the caller's list itself rather than a copy, so later outside changes show through.
    this.aliasEntry = aliasEntry;
    return this;
  }

  @JsonProperty("aliasEntry")
  public java.util.List<AliasDto> getAliasEntry() {
    return aliasEntry;
  }

  @JsonProperty("aliasEntry")
  public void setAliasEntry(java.util.List<AliasDto> aliasEntry) {
    this.aliasEntry = aliasEntry;
  }

  /**
   * If the list was set to null, a new one is created before the append. Duplicates and null
   * entries are kept as given.
   */
  public ArrayOfAliasDto addAliasEntryItem(AliasDto aliasEntryItem) {
    if (this.aliasEntry == null) {
      this.aliasEntry = new java.util.ArrayList<>();
    }
    this.aliasEntry.add(aliasEntryItem);
    return this;
  }

  /**
   * Drops only the first equal entry. A null entry or a null list makes this a no-op.
   */
  public ArrayOfAliasDto removeAliasEntryItem(AliasDto aliasEntryItem) {
    if (aliasEntryItem != null && this.aliasEntry != null) {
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
    // Two wrappers are equal when their lists hold equal entries in the same order, or when both
    // lists are null.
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
