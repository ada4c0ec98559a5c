/*
 * Holds one bandwidth reservation in its JSON form: a priority and a minimum bandwidth percentage.
 * Both are boxed Integers, so an absent property stays null. Jackson drops unknown properties when
 * reading and ignores a property named dummy.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.validation.Valid;

/**
 * Bandwidth reservation model class: a priority and the reserved minimum percentage of the
 * bandwidth.
 */
@JsonTypeName("BandwidthReservation")
@JsonIgnoreProperties(ignoreUnknown=true, value="dummy")
public class BandwidthReservationDto {
  /**
   * Priority of the reservation; in the REST tests a value of 3 comes through unchanged.
   */
  @Valid
  private Integer priority;

  /**
   * Minimum reserved share of bandwidth in percent, for example 40.
   */
  @Valid
  private Integer bandwidthReservation;

  @JsonProperty("priority")
  public Integer getPriority() {
    return priority;
  }

  @JsonProperty("priority")
  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  @JsonProperty("bandwidthReservation")
  public Integer getBandwidthReservation() {
    return bandwidthReservation;
  }

  @JsonProperty("bandwidthReservation")
  public void setBandwidthReservation(Integer bandwidthReservation) {
    this.bandwidthReservation = bandwidthReservation;
  }
}
