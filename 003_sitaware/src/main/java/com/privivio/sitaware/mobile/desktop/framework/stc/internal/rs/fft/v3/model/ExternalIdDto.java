/*
 * Identifies a track held by an outside system as a system type string plus an opaque byte value.
 * Jackson maps it to and from JSON through the annotated accessors and skips unknown properties on
 * read. Two ids match only when both the type string and every byte of the value match, and the
 * equality and hash methods stay consistent with each other.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Arrays;
import java.util.Objects;
import javax.validation.Valid;

/**
 * ExternalId as the REST service sends and receives it.
 */
@JsonTypeName("ExternalId")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalIdDto {

  @Valid
  private String externalSystemType;

  @Valid
  private byte[] idValue;

  public ExternalIdDto externalSystemType(String externalSystemType) {
    this.externalSystemType = externalSystemType;
    return this;
  }

  @JsonProperty("externalSystemType")
  public String getExternalSystemType() {
    return externalSystemType;
  }

  @JsonProperty("externalSystemType")
  public void setExternalSystemType(String externalSystemType) {
    this.externalSystemType = externalSystemType;
  }

  /**
   * Keeps a reference to the given array, not a copy, so the caller and this object share its
   * bytes.
   */
  public ExternalIdDto idValue(byte[] idValue) {
    this.idValue = idValue;
    return this;
  }

  @JsonProperty("idValue")
  public byte[] getIdValue() {
    return idValue;
  }

  @JsonProperty("idValue")
  public void setIdValue(byte[] idValue) {
    this.idValue = idValue;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExternalIdDto externalId = (ExternalIdDto) o;
    return Objects.equals(this.externalSystemType, externalId.externalSystemType) &&
        Arrays.equals(this.idValue, externalId.idValue);
  }

  @Override
  public int hashCode() {
    // Hashes the array by content so that ids equal under equals get equal hashes, and a null
    // array contributes zero.
    return Objects.hash(externalSystemType, Arrays.hashCode(idValue));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExternalIdDto {\n");
    sb.append("    externalSystemType: ").append(toIndentedString(externalSystemType)).append("\n");
    sb.append("    idValue: ").append(toIndentedString(idValue)).append("\n");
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
