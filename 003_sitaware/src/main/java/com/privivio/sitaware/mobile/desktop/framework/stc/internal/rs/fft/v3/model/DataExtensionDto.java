/*
 * Holds one data extension as an Integer key paired with a byte array, which Jackson maps to and
 * from JSON through the annotated getters and setters. The fluent methods and the setters write
 * the same fields, so callers may use either, and unknown JSON properties are ignored on read.
 * Equality and hashing compare the array's contents, not its identity.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Arrays;
import java.util.Objects;
import javax.validation.Valid;

/**
 * DataExtension as the REST service sends and receives it.
 */
@JsonTypeName("DataExtension")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataExtensionDto {

  @Valid
  private Integer key;

  /**
   * The caller's array is stored itself, so changing its bytes later changes what equals and
   * hashCode report.
   */
  @Valid
  private byte[] value;

  public DataExtensionDto key(Integer key) {
    this.key = key;
    return this;
  }

  @JsonProperty("key")
  public Integer getKey() {
    return key;
  }

  @JsonProperty("key")
  public void setKey(Integer key) {
    this.key = key;
  }

  public DataExtensionDto value(byte[] value) {
    this.value = value;
    return this;
  }

  @JsonProperty("value")
  public byte[] getValue() {
    return value;
  }

  @JsonProperty("value")
  public void setValue(byte[] value) {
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
    DataExtensionDto dataExtension = (DataExtensionDto) o;
    // Arrays.equals compares byte by byte, so two instances holding separate arrays with equal
    // contents are equal, and two null arrays are also equal.
    return Objects.equals(this.key, dataExtension.key) &&
        Arrays.equals(this.value, dataExtension.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, Arrays.hashCode(value));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataExtensionDto {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
