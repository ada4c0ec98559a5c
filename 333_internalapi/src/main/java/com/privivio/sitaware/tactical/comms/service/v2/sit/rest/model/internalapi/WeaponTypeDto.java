/*
 * Holds a weapon type in JSON: a name, a description and two Double values named pi10Percent and
 * pi1Promille. It extends no model class, so equals, hashCode and toString cover only these four
 * fields. Jackson binds the fields through the annotated getters and setters and skips unknown
 * properties. The fluent methods set the same fields and return the instance for chaining.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A weapon type and its probabilities of incapacitation.
 */
@JsonTypeName("WeaponType")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class WeaponTypeDto {

  @Valid
  private String name;

  @Valid
  private String description;

  // Declared as Double rather than double, so a value missing from the JSON stays null instead of
  // defaulting to 0.0.
  @Valid
  private Double pi10Percent;

  // Like pi10Percent, this is nullable. Nothing here limits either value to any range.
  @Valid
  private Double pi1Promille;

  public WeaponTypeDto name(String name) {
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

  public WeaponTypeDto description(String description) {
    this.description = description;
    return this;
  }

  @JsonProperty("description")
  public String getDescription() {
    return description;
  }

  @JsonProperty("description")
  public void setDescription(String description) {
    this.description = description;
  }

  // Returns this, so calls such as name(...).pi10Percent(...) can be chained on one instance.
  public WeaponTypeDto pi10Percent(Double pi10Percent) {
    this.pi10Percent = pi10Percent;
    return this;
  }

  @JsonProperty("pi10Percent")
  public Double getPi10Percent() {
    return pi10Percent;
  }

  @JsonProperty("pi10Percent")
  public void setPi10Percent(Double pi10Percent) {
    this.pi10Percent = pi10Percent;
  }

  public WeaponTypeDto pi1Promille(Double pi1Promille) {
    this.pi1Promille = pi1Promille;
    return this;
  }

  @JsonProperty("pi1Promille")
  public Double getPi1Promille() {
    return pi1Promille;
  }

  @JsonProperty("pi1Promille")
  public void setPi1Promille(Double pi1Promille) {
    this.pi1Promille = pi1Promille;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check keeps equals symmetric if a subclass is ever compared with this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WeaponTypeDto weaponType = (WeaponTypeDto) o;
    // There is no super.equals call here. Object.equals would compare identity and make every pair
    // of distinct instances unequal.
    return Objects.equals(this.name, weaponType.name) &&
        Objects.equals(this.description, weaponType.description) &&
        Objects.equals(this.pi10Percent, weaponType.pi10Percent) &&
        Objects.equals(this.pi1Promille, weaponType.pi1Promille);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal weapon types hash alike.
    return Objects.hash(name, description, pi10Percent, pi1Promille);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The output lists the fields in declaration order, one per line, inside a "class
    // WeaponTypeDto { ... }" block.
    sb.append("class WeaponTypeDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    pi10Percent: ").append(toIndentedString(pi10Percent)).append("\n");
    sb.append("    pi1Promille: ").append(toIndentedString(pi1Promille)).append("\n");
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
    // Each line after the first gains four spaces. A null field prints as "null" rather than
    // throwing.
    return o.toString().replace("\n", "\n    ");
  }
}
