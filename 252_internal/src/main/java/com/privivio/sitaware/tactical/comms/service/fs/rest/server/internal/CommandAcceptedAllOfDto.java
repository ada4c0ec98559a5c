/*
 * Holds the extra properties of an accepted command as a JSON object that Jackson maps: a required
 * acceptedInVersion number and a map of custom string attributes. Each has a chaining setter, a
 * getter and a setter on one JSON name. equals, hashCode and toString cover both fields.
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

@JsonTypeName("CommandAccepted_allOf")
@JsonIgnoreProperties(value="dummy", ignoreUnknown=true)
public class CommandAcceptedAllOfDto {

  @Valid
  private Long acceptedInVersion;

  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  public CommandAcceptedAllOfDto acceptedInVersion(Long acceptedInVersion) {
    this.acceptedInVersion = acceptedInVersion;
    return this;
  }

  
  /**
   * A validator reports a violation when acceptedInVersion is null. The setter and the fluent
   * method accept null, so the rule is checked only on validation.
   */
  @JsonProperty("acceptedInVersion")
  @NotNull
  public Long getAcceptedInVersion() {
    return acceptedInVersion;
  }

  @JsonProperty("acceptedInVersion")
  public void setAcceptedInVersion(Long acceptedInVersion) {
    this.acceptedInVersion = acceptedInVersion;
  }

  public CommandAcceptedAllOfDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  /**
   * Recreates the map if it was set to null, then puts the pair, replacing any earlier value for
   * the same key.
   */
  public CommandAcceptedAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes the entry keyed by the argument. A null argument or a null map leaves the object
   * unchanged.
   */
  public CommandAcceptedAllOfDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }
    
    return this;
  }

  /**
   * Equal only for the same runtime class with matching acceptedInVersion and customAttributes,
   * where two nulls count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommandAcceptedAllOfDto commandAcceptedAllOf = (CommandAcceptedAllOfDto) o;
    return Objects.equals(this.acceptedInVersion, commandAcceptedAllOf.acceptedInVersion) &&
        Objects.equals(this.customAttributes, commandAcceptedAllOf.customAttributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(acceptedInVersion, customAttributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommandAcceptedAllOfDto {\n");
    
    sb.append("    acceptedInVersion: ").append(toIndentedString(acceptedInVersion)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns the text null for a null value. Otherwise it indents each line after a newline by four
   * spaces so nested text aligns.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
