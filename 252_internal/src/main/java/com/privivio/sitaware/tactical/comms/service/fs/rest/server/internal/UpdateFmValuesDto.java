/*
 * Groups the values sent with an update command: an assumption and a param, both FireMissionDto,
 * and a list of FireMissionFieldDto entries. Bean Validation requires all three through @NotNull
 * on their getters, and @Valid makes it check each of them in depth. Jackson maps the properties
 * through the annotated accessors and ignores unknown ones. The fluent methods and the list
 * helpers change the same fields and return this for chaining.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * UpdateFmValues
 */

@JsonTypeName("UpdateFmValues")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class UpdateFmValuesDto   {
  @Valid
  private FireMissionDto assumption;

  @Valid
  private FireMissionDto param;

  /**
   * Starts as an empty list so addFieldsItem can append at once. The setter and the fluent method
   * store the caller's list itself, not a copy.
   */
  @Valid
  private List<FireMissionFieldDto> fields = new ArrayList<>();

  public UpdateFmValuesDto assumption(FireMissionDto assumption) {
    this.assumption = assumption;
    return this;
  }

  /**
   * Get assumption
   * @return assumption
  **/
  @JsonProperty("assumption")
  @NotNull
  public FireMissionDto getAssumption() {
    return assumption;
  }

  @JsonProperty("assumption")
  public void setAssumption(FireMissionDto assumption) {
    this.assumption = assumption;
  }

  public UpdateFmValuesDto param(FireMissionDto param) {
    this.param = param;
    return this;
  }

  /**
   * Get param
   * @return param
  **/
  @JsonProperty("param")
  @NotNull
  public FireMissionDto getParam() {
    return param;
  }

  @JsonProperty("param")
  public void setParam(FireMissionDto param) {
    this.param = param;
  }

  public UpdateFmValuesDto fields(List<FireMissionFieldDto> fields) {
    this.fields = fields;
    return this;
  }

  /**
   * Get fields
   * @return fields
  **/
  @JsonProperty("fields")
  @NotNull
  public List<FireMissionFieldDto> getFields() {
    return fields;
  }

  @JsonProperty("fields")
  public void setFields(List<FireMissionFieldDto> fields) {
    this.fields = fields;
  }

  /**
   * Recreates the list if it was set to null. Duplicates are kept, so adding the same item twice
   * leaves two entries.
   */
  public UpdateFmValuesDto addFieldsItem(FireMissionFieldDto fieldsItem) {
    if (this.fields == null) {
      this.fields = new ArrayList<>();
    }
    this.fields.add(fieldsItem);
    return this;
  }

  /**
   * List.remove drops only the first element equal to fieldsItem. A null argument or a null list
   * leaves everything unchanged.
   */
  public UpdateFmValuesDto removeFieldsItem(FireMissionFieldDto fieldsItem) {
    if (fieldsItem != null && this.fields != null) {
      this.fields.remove(fieldsItem);
    }

    return this;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateFmValuesDto updateFmValues = (UpdateFmValuesDto) o;
    // List equality depends on order, so fields [a, b] and [b, a] make two otherwise identical
    // objects unequal.
    return Objects.equals(this.assumption, updateFmValues.assumption) &&
        Objects.equals(this.param, updateFmValues.param) &&
        Objects.equals(this.fields, updateFmValues.fields);
  }

  @Override
  public int hashCode() {
    return Objects.hash(assumption, param, fields);
  }


  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateFmValuesDto {\n");

    sb.append("    assumption: ").append(toIndentedString(assumption)).append("\n");
    sb.append("    param: ").append(toIndentedString(param)).append("\n");
    sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as null; otherwise each nested newline gains four spaces of indent.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
