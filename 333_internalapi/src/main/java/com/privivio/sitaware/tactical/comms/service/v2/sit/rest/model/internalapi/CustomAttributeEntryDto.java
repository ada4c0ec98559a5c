/*
 * Holds one nullable key string and one nullable value string, which Jackson maps to the key and
 * value properties while skipping unknown ones. Nothing in this class requires a non-null key or
 * checks for duplicates. Two entries are equal when both strings match, with null matching only
 * null.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A key and value pair of custom attributes.
 */
@JsonTypeName("CustomAttributeEntry")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CustomAttributeEntryDto {

  @Valid
  private String key;

  @Valid
  private String value;

  // Assigns the key and returns this for chaining, for example new
  // CustomAttributeEntryDto().key(k).value(v).
  public CustomAttributeEntryDto key(String key) {
    this.key = key;
    return this;
  }

  @JsonProperty("key")
  public String getKey() {
    return key;
  }

  @JsonProperty("key")
  public void setKey(String key) {
    this.key = key;
  }

  public CustomAttributeEntryDto value(String value) {
    this.value = value;
    return this;
  }

  @JsonProperty("value")
  public String getValue() {
    return value;
  }

  @JsonProperty("value")
  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomAttributeEntryDto customAttributeEntry = (CustomAttributeEntryDto) o;
    return Objects.equals(this.key, customAttributeEntry.key) &&
        Objects.equals(this.value, customAttributeEntry.value);
  }

  // Hashes the same two strings that equals compares, so equal entries collapse to one element in
  // a HashSet.
  @Override
  public int hashCode() {
    return Objects.hash(key, value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomAttributeEntryDto {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null key or value prints as the text null, so a missing field and the string "null" look
    // the same in the output.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
