/*
 * Carries a weapon type string and two nullable Double values between JSON and Java, with Jackson
 * reading and writing each one through the @JsonProperty getter and setter of the same name.
 * Values arrive either through setters or through the chaining methods, which assign the same
 * field and return this. Unknown JSON properties are skipped rather than rejected, and equals,
 * hashCode and toString all cover the same three fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * CBRN data of a tactical graphic.
 */
@JsonTypeName("CBRN")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class CBRNDto {

  @Valid
  private String weaponType;

  @Valid
  private Double direction;

  @Valid
  private Double quantity;

  // Chaining form of setWeaponType: it assigns the field and returns this, so a call such as new
  // CBRNDto().weaponType(t).direction(d).quantity(q) builds the whole object in one expression.
  public CBRNDto weaponType(String weaponType) {
    this.weaponType = weaponType;
    return this;
  }

  @JsonProperty("weaponType")
  public String getWeaponType() {
    return weaponType;
  }

  @JsonProperty("weaponType")
  public void setWeaponType(String weaponType) {
    this.weaponType = weaponType;
  }

  public CBRNDto direction(Double direction) {
    this.direction = direction;
    return this;
  }

  @JsonProperty("direction")
  public Double getDirection() {
    return direction;
  }

  @JsonProperty("direction")
  public void setDirection(Double direction) {
    this.direction = direction;
  }

  public CBRNDto quantity(Double quantity) {
    this.quantity = quantity;
    return this;
  }

  @JsonProperty("quantity")
  public Double getQuantity() {
    return quantity;
  }

  @JsonProperty("quantity")
  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  // Returns true only for an object of exactly this class whose three fields match; the Double
  // fields compare with Double.equals, so two NaN values match while 0.0 and -0.0 do not.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CBRNDto cBRN = (CBRNDto) o;
    return Objects.equals(this.weaponType, cBRN.weaponType) &&
        Objects.equals(this.direction, cBRN.direction) &&
        Objects.equals(this.quantity, cBRN.quantity);
  }

  @Override
  public int hashCode() {
    return Objects.hash(weaponType, direction, quantity);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CBRNDto {\n");
    sb.append("    weaponType: ").append(toIndentedString(weaponType)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    sb.append("    quantity: ").append(toIndentedString(quantity)).append("\n");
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
