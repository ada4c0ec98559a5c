/*
 * Carries one data filter of a schedule through JSON: a filter name from a fixed set of five, its
 * string values and an on/off flag. Jackson writes the name through the enum's JSON value and
 * reads it back through fromValue, so the wire text is the mixed-case label, not the constant
 * name. Fields are set either by the chained methods, which return the same instance, or by the
 * annotated setters Jackson calls. equals, hashCode and toString all cover the same three fields.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A filter of the data a schedule sends.
 */
@JsonTypeName("Filter")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FilterDto {

  // Each constant carries its wire label; for example MSGIDFILTER is written and read as
  // "MsgIdFilter".
  public enum FilterNameEnum {
    FFTONLYOWNPOSITION(String.valueOf("FftOnlyOwnPosition")),

    MSGDSTFILTER(String.valueOf("MsgDstFilter")),

    MSGIDFILTER(String.valueOf("MsgIdFilter")),

    MSGSENTAFTERFILTER(String.valueOf("MsgSentAfterFilter")),

    MSGSENTBEFOREFILTER(String.valueOf("MsgSentBeforeFilter"));

    private String value;

    FilterNameEnum (String v) {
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
     * Matching is exact and case-sensitive. "msgidfilter" or null finds no constant and ends in
     * the IllegalArgumentException below, so reading such JSON fails.
     */
    @JsonCreator
    public static FilterNameEnum fromValue(String value) {
      for (FilterNameEnum b : FilterNameEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private FilterNameEnum filterName;

  // Stays null when the incoming JSON omits it, and equals treats two null lists as equal.
  @Valid
  private List<String> values;

  @Valid
  private Boolean isEnabled;

  public FilterDto filterName(FilterNameEnum filterName) {
    this.filterName = filterName;
    return this;
  }

  @JsonProperty("filterName")
  public FilterNameEnum getFilterName() {
    return filterName;
  }

  @JsonProperty("filterName")
  public void setFilterName(FilterNameEnum filterName) {
    this.filterName = filterName;
  }

  public FilterDto values(List<String> values) {
    this.values = values;
    return this;
  }

  @JsonProperty("values")
  public List<String> getValues() {
    return values;
  }

  @JsonProperty("values")
  public void setValues(List<String> values) {
    this.values = values;
  }

  public FilterDto isEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
    return this;
  }

  @JsonProperty("isEnabled")
  public Boolean getIsEnabled() {
    return isEnabled;
  }

  @JsonProperty("isEnabled")
  public void setIsEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // FilterDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FilterDto filter = (FilterDto) o;
    return Objects.equals(this.filterName, filter.filterName) &&
        Objects.equals(this.values, filter.values) &&
        Objects.equals(this.isEnabled, filter.isEnabled);
  }

  @Override
  public int hashCode() {
    return Objects.hash(filterName, values, isEnabled);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FilterDto {\n");
    sb.append("    filterName: ").append(toIndentedString(filterName)).append("\n");
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
    sb.append("    isEnabled: ").append(toIndentedString(isEnabled)).append("\n");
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
    // For example, a nested value printing "a\nb" becomes "a\n    b", so its later lines sit under
    // the field they belong to.
    return o.toString().replace("\n", "\n    ");
  }
}
