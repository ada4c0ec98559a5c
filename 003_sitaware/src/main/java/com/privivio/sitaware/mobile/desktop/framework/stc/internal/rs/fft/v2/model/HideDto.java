/*
 * Wraps one nullable Boolean named hide for JSON exchange through Jackson, ignoring unknown
 * fields. A fluent setter returns this, and equals, hashCode and toString use only that flag.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * Hide as the REST service sends and receives it.
 */
@JsonTypeName("Hide")
@JsonIgnoreProperties(ignoreUnknown = true)
public class HideDto {

  /**
   * Three states: true, false, or null when the field was not sent.
   */
  @Valid
  private Boolean hide;

  public HideDto hide(Boolean hide) {
    this.hide = hide;
    return this;
  }

  @JsonProperty("hide")
  public Boolean getHide() {
    return hide;
  }

  @JsonProperty("hide")
  public void setHide(Boolean hide) {
    this.hide = hide;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HideDto hide = (HideDto) o;
    return Objects.equals(this.hide, hide.hide);
  }

  @Override
  public int hashCode() {
    // 31 for null, 1262 for true, 1268 for false.
    return Objects.hash(hide);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HideDto {\n");
    sb.append("    hide: ").append(toIndentedString(hide)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
