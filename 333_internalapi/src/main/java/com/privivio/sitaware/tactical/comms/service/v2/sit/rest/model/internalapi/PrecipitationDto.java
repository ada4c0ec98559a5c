/*
 * Adds a precipitation rate to the fields of MeteorologyDto, as a Jackson bean typed
 * Precipitation; equals, hashCode and toString each chain to the parent so inherited fields count
 * too.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * A precipitation symbol.
 */
@JsonTypeName("Precipitation")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class PrecipitationDto extends MeteorologyDto {

  // Boxed Double, null when the JSON omits it; no bounds are checked in this class, so a negative
  // value is stored as given.
  @Valid
  private Double rate;

  public PrecipitationDto rate(Double rate) {
    this.rate = rate;
    return this;
  }

  @JsonProperty("rate")
  public Double getRate() {
    return rate;
  }

  @JsonProperty("rate")
  public void setRate(Double rate) {
    this.rate = rate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrecipitationDto precipitation = (PrecipitationDto) o;
    // Two precipitation symbols match only when their rates are equal by Double.equals and the
    // parent fields also match.
    return Objects.equals(this.rate, precipitation.rate) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(rate, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PrecipitationDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    rate: ").append(toIndentedString(rate)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
