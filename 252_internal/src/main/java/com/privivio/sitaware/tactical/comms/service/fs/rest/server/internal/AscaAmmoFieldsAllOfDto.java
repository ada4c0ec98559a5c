/*
 * Pairs a projectile type and a fuze type as a Jackson-bound bean named AscaAmmoFields_allOf. Both
 * values are set through chaining methods or setters. Equality, hashing and toString compare or
 * print the two together.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("AscaAmmoFields_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class AscaAmmoFieldsAllOfDto   {

  /**
   * Serialised through the enum's JsonValue method, so JSON carries the type's wire string rather
   * than the constant name.
   */
  @Valid
  private AscaProjectileTypeDto ascaProjectileType;

  @Valid
  private AscaFuzeTypeDto ascaFuzeType;

  public AscaAmmoFieldsAllOfDto() {
  }

   /**
   * Gets or Sets ascaProjectileType
  */
  public AscaAmmoFieldsAllOfDto ascaProjectileType(AscaProjectileTypeDto ascaProjectileType) {
    // A chaining setter: new
    // AscaAmmoFieldsAllOfDto().ascaProjectileType(AscaProjectileTypeDto.SMOKEPROJECTILE) leaves
    // ascaFuzeType null.
    this.ascaProjectileType = ascaProjectileType;
    return this;
  }

  @JsonProperty("ascaProjectileType")
  public AscaProjectileTypeDto getAscaProjectileType() {
    return ascaProjectileType;
  }

  @JsonProperty("ascaProjectileType")
  public void setAscaProjectileType(AscaProjectileTypeDto ascaProjectileType) {
    this.ascaProjectileType = ascaProjectileType;
  }

   /**
   * Gets or Sets ascaFuzeType
  */
  public AscaAmmoFieldsAllOfDto ascaFuzeType(AscaFuzeTypeDto ascaFuzeType) {
    this.ascaFuzeType = ascaFuzeType;
    return this;
  }

  @JsonProperty("ascaFuzeType")
  public AscaFuzeTypeDto getAscaFuzeType() {
    return ascaFuzeType;
  }

  @JsonProperty("ascaFuzeType")
  public void setAscaFuzeType(AscaFuzeTypeDto ascaFuzeType) {
    this.ascaFuzeType = ascaFuzeType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AscaAmmoFieldsAllOfDto ascaAmmoFieldsAllOf = (AscaAmmoFieldsAllOfDto) o;
    // The projectile type, an enum, matches only the identical constant, and two null fields count
    // as equal.
    return Objects.equals(this.ascaProjectileType, ascaAmmoFieldsAllOf.ascaProjectileType) &&
        Objects.equals(this.ascaFuzeType, ascaAmmoFieldsAllOf.ascaFuzeType);
  }

  @Override
  public int hashCode() {
    // The hash includes the enum's identity-based hash, which can differ between JVM runs, so do
    // not persist it.
    return Objects.hash(ascaProjectileType, ascaFuzeType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AscaAmmoFieldsAllOfDto {\n");
    
    sb.append("    ascaProjectileType: ").append(toIndentedString(ascaProjectileType)).append("\n");
    sb.append("    ascaFuzeType: ").append(toIndentedString(ascaFuzeType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null type prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
