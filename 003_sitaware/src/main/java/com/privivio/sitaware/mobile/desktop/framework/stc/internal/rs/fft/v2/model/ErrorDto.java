/*
 * Holds a single reason string that Jackson maps under the name reason, skipping unknown JSON
 * fields. A fluent setter returns this, and equals, hashCode and toString work over that one
 * field.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * Error as the REST service sends and receives it.
 */
@JsonTypeName("Error")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDto {

  @Valid
  private String reason;

  public ErrorDto reason(String reason) {
    this.reason = reason;
    return this;
  }

  @JsonProperty("reason")
  public String getReason() {
    return reason;
  }

  @JsonProperty("reason")
  public void setReason(String reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorDto error = (ErrorDto) o;
    // Two errors are equal when their reasons are equal or both null. The getClass check above
    // rules out subclasses.
    return Objects.equals(this.reason, error.reason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reason);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorDto {\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * A multi-line reason gets four spaces after each line break so it stays indented inside the
   * braces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
