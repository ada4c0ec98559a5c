/*
 * Holds one QoS setting in its JSON form: a data type, a network id, whether the data type is
 * enabled there, and its bandwidth reservations. Every field maps one to one to the JSON property
 * of the same name, and Jackson skips unknown properties when reading.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * QoS configuration model class: whether a data type is enabled on a network, and its bandwidth
 * reservations there.
 */
@JsonTypeName("QosConfiguration")
@JsonIgnoreProperties(ignoreUnknown=true, value="dummy")
public class QosConfigurationDto {
  @Valid
  private String dataType;

  @Valid
  private String networkId;

  @Valid
  private Boolean enabled;

  /**
   * Starts as an empty list, so a fresh object never yields null here unless the setter is given
   * null.
   */
  @Valid
  private List<BandwidthReservationDto> bandwidthReservations = new ArrayList<>();

  @JsonProperty("dataType")
  public String getDataType() {
    return dataType;
  }

  @JsonProperty("dataType")
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  @JsonProperty("networkId")
  public String getNetworkId() {
    return networkId;
  }

  @JsonProperty("networkId")
  public void setNetworkId(String networkId) {
    this.networkId = networkId;
  }

  @JsonProperty("enabled")
  public Boolean getEnabled() {
    return enabled;
  }

  @JsonProperty("enabled")
  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Returns the list object held in this instance, so callers that add to it change this
   * configuration.
   */
  @JsonProperty("bandwidthReservations")
  public List<BandwidthReservationDto> getBandwidthReservations() {
    return bandwidthReservations;
  }

  /**
   * Stores the caller's list object itself, which may be null.
   */
  @JsonProperty("bandwidthReservations")
  public void setBandwidthReservations(List<BandwidthReservationDto> bandwidthReservations) {
    this.bandwidthReservations = bandwidthReservations;
  }
}
