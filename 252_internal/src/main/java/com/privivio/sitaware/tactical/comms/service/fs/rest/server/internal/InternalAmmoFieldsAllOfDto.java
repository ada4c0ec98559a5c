/*
 * Holds two optional numeric values, fuzeFamily and projectileFamily, which Jackson reads from and
 * writes to JSON through the annotated getters and setters. Fluent methods let callers set both in
 * one chained expression. equals, hashCode and toString all work on exactly these two fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties are skipped rather than failing the read, and Jackson ignores any
 * property named "dummy" in both directions.
 */
@JsonTypeName("InternalAmmoFields_allOf")
@JsonIgnoreProperties(value={ "dummy" }, ignoreUnknown = true)
public class InternalAmmoFieldsAllOfDto {

  // Both fields are boxed Longs, so an absent JSON value stays null and two nulls compare equal.
  private @Valid Long fuzeFamily;
  private @Valid Long projectileFamily;

  // Returns this so calls chain, e.g. new
  // InternalAmmoFieldsAllOfDto().fuzeFamily(3L).projectileFamily(7L).
  public InternalAmmoFieldsAllOfDto fuzeFamily(Long fuzeFamily) {
    this.fuzeFamily = fuzeFamily;
    return this;
  }

  /**
   * Get fuzeFamily
   * @return fuzeFamily
   */
  @JsonProperty("fuzeFamily")
  public Long getFuzeFamily() {
    return fuzeFamily;
  }

  /**
   * Set fuzeFamily
   * @param fuzeFamily fuzeFamily
   */
  @JsonProperty("fuzeFamily")
  public void setFuzeFamily(Long fuzeFamily) {
    this.fuzeFamily = fuzeFamily;
  }

  public InternalAmmoFieldsAllOfDto projectileFamily(Long projectileFamily) {
    this.projectileFamily = projectileFamily;
    return this;
  }

  /**
   * Get projectileFamily
   * @return projectileFamily
   */
  @JsonProperty("projectileFamily")
  public Long getProjectileFamily() {
    return projectileFamily;
  }

  /**
   * Set projectileFamily
   * @param projectileFamily projectileFamily
   */
  @JsonProperty("projectileFamily")
  public void setProjectileFamily(Long projectileFamily) {
    this.projectileFamily = projectileFamily;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals one of this
    // class, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InternalAmmoFieldsAllOfDto internalAmmoFieldsAllOf = (InternalAmmoFieldsAllOfDto) o;
    return Objects.equals(fuzeFamily, internalAmmoFieldsAllOf.fuzeFamily) &&
        Objects.equals(projectileFamily, internalAmmoFieldsAllOf.projectileFamily);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fuzeFamily, projectileFamily);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InternalAmmoFieldsAllOfDto {\n");
    
    sb.append("    fuzeFamily: ").append(toIndentedString(fuzeFamily)).append("\n");
    sb.append("    projectileFamily: ").append(toIndentedString(projectileFamily)).append("\n");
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
    // Indents every line after the first by four spaces so that a value with its own multi-line
    // toString nests inside this block; e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
