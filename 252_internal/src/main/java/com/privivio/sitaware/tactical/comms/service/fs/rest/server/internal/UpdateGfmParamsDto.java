/*
 * Carries parameter updates as a JSON bean: an aimpoint, an isAdjustingGun flag and a
 * carrierShellImpactLength, each required through @NotNull on its getter, plus an optional string
 * map of custom attributes. Jackson binds the four properties through the annotated accessors and
 * skips unknown properties. @Valid makes validation descend into the nested aimpoint. Fluent
 * methods assign the same fields as the setters and return this for chaining. equals, hashCode and
 * toString all work over the same four fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * UpdateGfmParams
 */

@JsonTypeName("UpdateGfmParams")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class UpdateGfmParamsDto   {
  @Valid
  private PointDto aimpoint;

  @Valid
  private Boolean isAdjustingGun;

  /**
   * A boxed Long, so absence is null rather than 0 and validation catches it instead of letting it
   * pass as a zero length.
   */
  @Valid
  private Long carrierShellImpactLength;

  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public UpdateGfmParamsDto aimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
    return this;
  }

  /**
   * Get aimpoint
   * @return aimpoint
  **/
  @JsonProperty("aimpoint")
  @NotNull
  public PointDto getAimpoint() {
    return aimpoint;
  }

  @JsonProperty("aimpoint")
  public void setAimpoint(PointDto aimpoint) {
    this.aimpoint = aimpoint;
  }

  /**
   * Assigns the flag and returns this. Despite its name it is not a query; the value is read
   * through getIsAdjustingGun.
   */
  public UpdateGfmParamsDto isAdjustingGun(Boolean isAdjustingGun) {
    this.isAdjustingGun = isAdjustingGun;
    return this;
  }

  /**
   * Get isAdjustingGun
   * @return isAdjustingGun
  **/
  @JsonProperty("isAdjustingGun")
  @NotNull
  public Boolean getIsAdjustingGun() {
    return isAdjustingGun;
  }

  @JsonProperty("isAdjustingGun")
  public void setIsAdjustingGun(Boolean isAdjustingGun) {
    this.isAdjustingGun = isAdjustingGun;
  }

  public UpdateGfmParamsDto carrierShellImpactLength(Long carrierShellImpactLength) {
    this.carrierShellImpactLength = carrierShellImpactLength;
    return this;
  }

  /**
   * Get carrierShellImpactLength
   * @return carrierShellImpactLength
  **/
  @JsonProperty("carrierShellImpactLength")
  @NotNull
  public Long getCarrierShellImpactLength() {
    return carrierShellImpactLength;
  }

  @JsonProperty("carrierShellImpactLength")
  public void setCarrierShellImpactLength(Long carrierShellImpactLength) {
    this.carrierShellImpactLength = carrierShellImpactLength;
  }

  /**
   * Stores the given map reference directly; passing null leaves the field null until
   * putCustomAttributesItem rebuilds it.
   */
  public UpdateGfmParamsDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
  **/
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * Lazily rebuilds a HashMap when the field is null, then adds the entry or overwrites the
   * existing value for key.
   */
  public UpdateGfmParamsDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes by key. A null key or a null map turns the call into a no-op that still returns this.
   */
  public UpdateGfmParamsDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the same runtime class, so a subclass instance is never equal even when every field
    // matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateGfmParamsDto updateGfmParams = (UpdateGfmParamsDto) o;
    // Boxed values are compared with Objects.equals, so two null flags count as equal and a null
    // and a false do not.
    return Objects.equals(this.aimpoint, updateGfmParams.aimpoint) &&
        Objects.equals(this.isAdjustingGun, updateGfmParams.isAdjustingGun) &&
        Objects.equals(this.carrierShellImpactLength, updateGfmParams.carrierShellImpactLength) &&
        Objects.equals(this.customAttributes, updateGfmParams.customAttributes);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields compared in equals, so equal instances always share a hash code.
    return Objects.hash(aimpoint, isAdjustingGun, carrierShellImpactLength, customAttributes);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateGfmParamsDto {\n");

    sb.append("    aimpoint: ").append(toIndentedString(aimpoint)).append("\n");
    sb.append("    isAdjustingGun: ").append(toIndentedString(isAdjustingGun)).append("\n");
    sb.append("    carrierShellImpactLength: ").append(toIndentedString(carrierShellImpactLength)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints null for a missing value; otherwise it indents each continuation line of a nested
    // toString by four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
