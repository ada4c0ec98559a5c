/*
 * Carries one zeroize across the internal REST API. Jackson fills it through the annotated setters
 * and reads it through the getters, while Java callers can chain the fluent dataType, timestamp
 * and missions methods, each of which sets its field and returns the same object. Unknown JSON
 * properties are skipped rather than failing the read. equals and hashCode cover the same three
 * fields, so DTOs with equal type, timestamp and mission list behave as one key in a map or set.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.validation.Valid;

/**
 * A zeroize of one data type for the given missions at a point in time.
 */
@JsonTypeName("ZeroizeInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZeroizeInfoDto {

  @Valid
  private ZeroizableDataTypeDto dataType;

  @Valid
  private OffsetDateTime timestamp;

  /**
   * Starts as an empty mutable list, but missions and setMissions store whatever list they are
   * given, null included, and getMissions returns that same list rather than a copy.
   */
  @Valid
  private List<MissionIdDto> missions = new ArrayList<>();

  public ZeroizeInfoDto dataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
    return this;
  }

  @JsonProperty("dataType")
  public ZeroizableDataTypeDto getDataType() {
    return dataType;
  }

  @JsonProperty("dataType")
  public void setDataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
  }

  public ZeroizeInfoDto timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  @JsonProperty("timestamp")
  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  @JsonProperty("timestamp")
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public ZeroizeInfoDto missions(List<MissionIdDto> missions) {
    this.missions = missions;
    return this;
  }

  @JsonProperty("missions")
  public List<MissionIdDto> getMissions() {
    return missions;
  }

  @JsonProperty("missions")
  public void setMissions(List<MissionIdDto> missions) {
    this.missions = missions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Needs an exact class match, so an instance of a subclass never equals a plain
    // ZeroizeInfoDto, even with the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZeroizeInfoDto zeroizeInfo = (ZeroizeInfoDto) o;
    return Objects.equals(this.dataType, zeroizeInfo.dataType) &&
        Objects.equals(this.timestamp, zeroizeInfo.timestamp) &&
        Objects.equals(this.missions, zeroizeInfo.missions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dataType, timestamp, missions);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZeroizeInfoDto {\n");
    sb.append("    dataType: ").append(toIndentedString(dataType)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    missions: ").append(toIndentedString(missions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a nested multi-line toString lines up
    // under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
