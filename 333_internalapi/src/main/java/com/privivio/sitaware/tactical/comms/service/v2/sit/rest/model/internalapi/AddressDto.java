/*
 * Jackson bean with an address type enum and free text, compared by both values and printed in a
 * multi-line form. The enum maps exact JSON strings to constants and rejects every other string.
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
 * An address of a symbol.
 */
@JsonTypeName("Address")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class AddressDto {

  // The JSON text differs from the constant name. For example, IDENTIFICATIONFRIENDORFOE travels
  // as "IdentificationFriendOrFoe".
  public enum AddressTypeEnum {
    IDENTIFICATIONFRIENDORFOE(String.valueOf("IdentificationFriendOrFoe")),

    VOICESERVICE(String.valueOf("VoiceService"));

    private String value;

    AddressTypeEnum (String v) {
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
     * Exact, case-sensitive lookup. "VoiceService" gives VOICESERVICE, while "voiceservice" or
     * null throws IllegalArgumentException.
     */
    @JsonCreator
    public static AddressTypeEnum fromValue(String value) {
      for (AddressTypeEnum b : AddressTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private AddressTypeEnum addressType;

  @Valid
  private String text;

  public AddressDto addressType(AddressTypeEnum addressType) {
    this.addressType = addressType;
    return this;
  }

  @JsonProperty("addressType")
  public AddressTypeEnum getAddressType() {
    return addressType;
  }

  @JsonProperty("addressType")
  public void setAddressType(AddressTypeEnum addressType) {
    this.addressType = addressType;
  }

  public AddressDto text(String text) {
    this.text = text;
    return this;
  }

  @JsonProperty("text")
  public String getText() {
    return text;
  }

  @JsonProperty("text")
  public void setText(String text) {
    this.text = text;
  }

  // Equal when both type and text match, nulls included. Because of the getClass check, an
  // instance of a subclass never equals an AddressDto.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddressDto address = (AddressDto) o;
    return Objects.equals(this.addressType, address.addressType) &&
        Objects.equals(this.text, address.text);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals, so equal addresses hash alike.
    return Objects.hash(addressType, text);
  }

  @Override
  public String toString() {
    // Prints the class name, then each field on its own indented line. Field values go through
    // toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class AddressDto {\n");
    sb.append("    addressType: ").append(toIndentedString(addressType)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null. For text "a\nb", the output continues on a new line
    // indented four more spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
