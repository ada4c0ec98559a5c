/*
 * Holds one alias of a symbol as a JSON-mapped bean: an alias kind drawn from a closed enum, plus
 * a free-text name. Jackson reads and writes the two properties through the annotated getters and
 * setters. The fluent methods let code build an instance in one chained expression. Equality,
 * hashing and the debug text all derive from the same two fields, so two aliases with the same
 * kind and name are interchangeable as map keys or set members.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

import javax.validation.Valid;

/**
 * An alias of a symbol.
 */
@JsonTypeName("Alias")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AliasDto {

  // Maps each alias kind to its exact JSON text. Serialization writes that text through toString,
  // and deserialization goes back through fromValue, so the two stay in step only while every
  // constant keeps a distinct string.
  public enum AliasTypeEnum {
    ALTERNATENAME(String.valueOf("AlternateName")),

    ELINTNOTATION(String.valueOf("ElintNotation")),

    EMISSIONSSORTINGCODE(String.valueOf("EmissionsSortingCode")),

    GEOLOCATION(String.valueOf("GeoLocation")),

    TRACKIDENTIFIER(String.valueOf("TrackIdentifier")),

    UNITDESIGNATOR(String.valueOf("UnitDesignator"));

    private String value;

    AliasTypeEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static AliasTypeEnum fromValue(String value) {
      for (AliasTypeEnum b : AliasTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Matching is exact and case-sensitive, so "alternatename" or null fails here, and Jackson
      // reports the exception as a failed deserialization of the whole alias.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private AliasTypeEnum aliasType;

  @Valid
  private String name;

  public AliasDto aliasType(AliasTypeEnum aliasType) {
    this.aliasType = aliasType;
    return this;
  }

  @JsonProperty("aliasType")
  public AliasTypeEnum getAliasType() {
    return aliasType;
  }

  @JsonProperty("aliasType")
  public void setAliasType(AliasTypeEnum aliasType) {
    this.aliasType = aliasType;
  }

  public AliasDto name(String name) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AliasDto alias = (AliasDto) o;
    return Objects.equals(this.aliasType, alias.aliasType) &&
        Objects.equals(this.name, alias.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(aliasType, name);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AliasDto {\n");
    sb.append("    aliasType: ").append(toIndentedString(aliasType)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
