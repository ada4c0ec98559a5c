/*
 * Jackson bean that extends InstallationDto with an icaoCode string and a main-use category enum.
 * equals, hashCode and toString each combine these two fields with the superclass's own result.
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
 * An airfield installation.
 */
@JsonTypeName("Airfield")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AirfieldDto extends InstallationDto {

  // JSON texts are capitalised words such as "Military", while the constants are upper case.
  public enum AirfieldMainUseCategoryEnum {
    LIMITED(String.valueOf("Limited")),

    CIVIL(String.valueOf("Civil")),

    MILITARY(String.valueOf("Military")),

    JOINT(String.valueOf("Joint"));

    private String value;

    AirfieldMainUseCategoryEnum (String v) {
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

    /**
     * Unlike AddressDto's enum, an unmatched text returns null instead of throwing. "Civil" gives
     * CIVIL, but "civil" or null gives null, so callers must allow for a null category.
     */
    @JsonCreator
    public static AirfieldMainUseCategoryEnum fromValue(String value) {
      for (AirfieldMainUseCategoryEnum b : AirfieldMainUseCategoryEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // Stored as given. No format check happens here.
  @Valid
  private String icaoCode;

  @Valid
  private AirfieldMainUseCategoryEnum airfieldMainUseCategory;

  public AirfieldDto icaoCode(String icaoCode) {
    this.icaoCode = icaoCode;
    return this;
  }

  @JsonProperty("icaoCode")
  public String getIcaoCode() {
    return icaoCode;
  }

  @JsonProperty("icaoCode")
  public void setIcaoCode(String icaoCode) {
    this.icaoCode = icaoCode;
  }

  public AirfieldDto airfieldMainUseCategory(AirfieldMainUseCategoryEnum airfieldMainUseCategory) {
    this.airfieldMainUseCategory = airfieldMainUseCategory;
    return this;
  }

  @JsonProperty("airfieldMainUseCategory")
  public AirfieldMainUseCategoryEnum getAirfieldMainUseCategory() {
    return airfieldMainUseCategory;
  }

  @JsonProperty("airfieldMainUseCategory")
  public void setAirfieldMainUseCategory(AirfieldMainUseCategoryEnum airfieldMainUseCategory) {
    this.airfieldMainUseCategory = airfieldMainUseCategory;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class match means an AirfieldDto never equals a plain InstallationDto with the
    // same inherited fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AirfieldDto airfield = (AirfieldDto) o;
    // The own fields are compared first, then super.equals decides on the inherited ones. All of
    // them must match.
    return Objects.equals(this.icaoCode, airfield.icaoCode) &&
        Objects.equals(this.airfieldMainUseCategory, airfield.airfieldMainUseCategory) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folding in super.hashCode() keeps the hash consistent with equals, which also checks the
    // inherited fields.
    return Objects.hash(icaoCode, airfieldMainUseCategory, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AirfieldDto {\n");
    // The superclass's multi-line text is nested inside this one, with its continuation lines
    // pushed in by four spaces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    icaoCode: ").append(toIndentedString(icaoCode)).append("\n");
    sb.append("    airfieldMainUseCategory: ").append(toIndentedString(airfieldMainUseCategory)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null. Any other value has every newline followed by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
