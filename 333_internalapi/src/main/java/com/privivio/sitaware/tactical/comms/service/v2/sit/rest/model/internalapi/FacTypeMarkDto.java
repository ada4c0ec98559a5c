/*
 * Holds a name, a code and two laser-to-target line headings, one plain and one magnetic, as a
 * JSON object. Every field is a nullable reference with a chaining setter and a getter and setter
 * tied to the JSON property of the same name. The two headings are independent values: nothing
 * here derives one from the other or checks their range. Equality and hashing cover all four
 * fields in declaration order.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * The type and mark of a FAC target.
 */
@JsonTypeName("FacTypeMark")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FacTypeMarkDto {

  @Valid
  private String name;

  @Valid
  private String code;

  // Null when absent from the JSON. The magnetic heading below is stored separately and is not
  // computed from this value.
  @Valid
  private Double laserToTargetLineHeading;

  @Valid
  private Double laserToTargetLineMagneticHeading;

  public FacTypeMarkDto name(String name) {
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

  // Each chaining setter returns this, so a full mark can be built in one expression, e.g. new
  // FacTypeMarkDto().name(n).code(c).
  public FacTypeMarkDto code(String code) {
    this.code = code;
    return this;
  }

  @JsonProperty("code")
  public String getCode() {
    return code;
  }

  @JsonProperty("code")
  public void setCode(String code) {
    this.code = code;
  }

  public FacTypeMarkDto laserToTargetLineHeading(Double laserToTargetLineHeading) {
    this.laserToTargetLineHeading = laserToTargetLineHeading;
    return this;
  }

  @JsonProperty("laserToTargetLineHeading")
  public Double getLaserToTargetLineHeading() {
    return laserToTargetLineHeading;
  }

  @JsonProperty("laserToTargetLineHeading")
  public void setLaserToTargetLineHeading(Double laserToTargetLineHeading) {
    this.laserToTargetLineHeading = laserToTargetLineHeading;
  }

  public FacTypeMarkDto laserToTargetLineMagneticHeading(Double laserToTargetLineMagneticHeading) {
    this.laserToTargetLineMagneticHeading = laserToTargetLineMagneticHeading;
    return this;
  }

  @JsonProperty("laserToTargetLineMagneticHeading")
  public Double getLaserToTargetLineMagneticHeading() {
    return laserToTargetLineMagneticHeading;
  }

  @JsonProperty("laserToTargetLineMagneticHeading")
  public void setLaserToTargetLineMagneticHeading(Double laserToTargetLineMagneticHeading) {
    this.laserToTargetLineMagneticHeading = laserToTargetLineMagneticHeading;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FacTypeMarkDto facTypeMark = (FacTypeMarkDto) o;
    // Strings compare by content and Doubles by Double.equals, so two marks with the same name and
    // code are unequal when one heading is null and the other is 0.0.
    return Objects.equals(this.name, facTypeMark.name) &&
        Objects.equals(this.code, facTypeMark.code) &&
        Objects.equals(this.laserToTargetLineHeading, facTypeMark.laserToTargetLineHeading) &&
        Objects.equals(this.laserToTargetLineMagneticHeading, facTypeMark.laserToTargetLineMagneticHeading);
  }

  @Override
  public int hashCode() {
    // Must list the same fields as equals, or equal objects could hash differently.
    return Objects.hash(name, code, laserToTargetLineHeading, laserToTargetLineMagneticHeading);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FacTypeMarkDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    code: ").append(toIndentedString(code)).append("\n");
    sb.append("    laserToTargetLineHeading: ").append(toIndentedString(laserToTargetLineHeading)).append("\n");
    sb.append("    laserToTargetLineMagneticHeading: ").append(toIndentedString(laserToTargetLineMagneticHeading)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null, so an unset code shows as "code: null" in the output.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
