/*
 * Holds one nullable name string and one nullable value string, which Jackson maps to the JSON
 * properties of the same names; CasDto keeps a list of these. Unknown JSON properties are ignored
 * on reading. Two instances are equal when both strings match or are both null, and hashCode uses
 * the same pair, so the objects behave consistently as set members or map keys.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A named advanced value of a CAS request.
 */
@JsonTypeName("CasAdvanced")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CasAdvancedDto {

  @Valid
  private String name;

  @Valid
  private String value;

  // Assigns the name and returns this, so the pair can be built in one expression, for example new
  // CasAdvancedDto().name(n).value(v).
  public CasAdvancedDto name(String name) {
    this.name = name;
    return this;
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  public CasAdvancedDto value(String value) {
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
    CasAdvancedDto casAdvanced = (CasAdvancedDto) o;
    return Objects.equals(this.name, casAdvanced.name) &&
        Objects.equals(this.value, casAdvanced.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CasAdvancedDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
    // Only continuation lines are indented: a value "a\nb" comes back as "a", a newline, four
    // spaces and then "b".
    return o.toString().replace("\n", "\n    ");
  }
}
