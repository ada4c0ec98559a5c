/*
 * Carries one service setting, the track expiry interval, as a nullable Long between JSON and
 * Java. Jackson maps it under its own name and skips unknown fields. A fluent setter returns this
 * for chaining, and equals, hashCode and toString depend only on that value.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import javax.validation.Valid;

/**
 * FftServiceSettings as the REST service sends and receives it.
 */
@JsonTypeName("FftServiceSettings")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FftServiceSettingsDto {

  /**
   * Null when the JSON omits the field, which differs from an interval of 0.
   */
  @Valid
  private Long trackExpiryInterval;

  public FftServiceSettingsDto trackExpiryInterval(Long trackExpiryInterval) {
    this.trackExpiryInterval = trackExpiryInterval;
    return this;
  }

  @JsonProperty("trackExpiryInterval")
  public Long getTrackExpiryInterval() {
    return trackExpiryInterval;
  }

  @JsonProperty("trackExpiryInterval")
  public void setTrackExpiryInterval(Long trackExpiryInterval) {
    this.trackExpiryInterval = trackExpiryInterval;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FftServiceSettingsDto fftServiceSettings = (FftServiceSettingsDto) o;
    // Long.equals holds only for another Long with the same value, and two nulls are equal.
    return Objects.equals(this.trackExpiryInterval, fftServiceSettings.trackExpiryInterval);
  }

  @Override
  public int hashCode() {
    // 31 plus the Long's hash: 31 for null, 91 for 60.
    return Objects.hash(trackExpiryInterval);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FftServiceSettingsDto {\n");
    sb.append("    trackExpiryInterval: ").append(toIndentedString(trackExpiryInterval)).append("\n");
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
