/*
 * Wraps a single captured flag for JSON exchange. It is read and written through the @JsonProperty
 * getter and setter, or set by the chaining captured method.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * Captured as the REST service sends and receives it.
 */
@JsonTypeName("Captured")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CapturedDto {

  /**
   * A boxed Boolean has three states: true, false, and null when the property is absent. Callers
   * that unbox it must handle null.
   */
  @Valid
  private Boolean captured;

  public CapturedDto captured(Boolean captured) {
    this.captured = captured;
    return this;
  }

  @JsonProperty("captured")
  public Boolean getCaptured() {
    return captured;
  }

  @JsonProperty("captured")
  public void setCaptured(Boolean captured) {
    this.captured = captured;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CapturedDto captured = (CapturedDto) o;
    // Two instances whose flags are both null are equal, and a null flag never equals false.
    return Objects.equals(this.captured, captured.captured);
  }

  @Override
  public int hashCode() {
    return Objects.hash(captured);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CapturedDto {\n");
    sb.append("    captured: ").append(toIndentedString(captured)).append("\n");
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
