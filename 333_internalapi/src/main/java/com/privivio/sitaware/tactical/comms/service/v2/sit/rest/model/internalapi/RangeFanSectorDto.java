/*
 * Holds the list of arcs that make up one sector for JSON, with setters for the whole list and
 * helpers to add or remove a single arc. The list starts empty but can be replaced by any list,
 * null included.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A number of drawn things on the map which all belong together in an area denoted by the ranges and sectors.
 */
@JsonTypeName("RangeFanSector")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RangeFanSectorDto {

  @Valid
  private List<RangeArcDto> rangeArc = new ArrayList<>();

  // Keeps the caller's list object, so later edits to it show here. addRangeArcItem then works
  // only if that list can be modified.
  public RangeFanSectorDto rangeArc(List<RangeArcDto> rangeArc) {
    this.rangeArc = rangeArc;
    return this;
  }

  /**
   * Get rangeArc
   * @return rangeArc
  */

  @JsonProperty("rangeArc")
  public List<RangeArcDto> getRangeArc() {
    return rangeArc;
  }

  @JsonProperty("rangeArc")
  public void setRangeArc(List<RangeArcDto> rangeArc) {
    this.rangeArc = rangeArc;
  }

  public RangeFanSectorDto addRangeArcItem(RangeArcDto rangeArcItem) {
    // A null field, for example after setRangeArc(null), is replaced by a new empty list before
    // the arc is added.
    if (this.rangeArc == null) {
      this.rangeArc = new ArrayList<>();
    }
    this.rangeArc.add(rangeArcItem);
    return this;
  }

  public RangeFanSectorDto removeRangeArcItem(RangeArcDto rangeArcItem) {
    // A null item or a null list makes this a no-op. Otherwise List.remove drops only the first
    // arc that is equal under RangeArcDto.equals.
    if (rangeArcItem != null && this.rangeArc != null) {
      this.rangeArc.remove(rangeArcItem);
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
    RangeFanSectorDto rangeFanSector = (RangeFanSectorDto) o;
    // List comparison is order-sensitive: arcs [a, b] differ from [b, a], and a null list equals
    // only another null list.
    return Objects.equals(this.rangeArc, rangeFanSector.rangeArc);
  }

  @Override
  public int hashCode() {
    // Hashes the same list that equals compares, so equal sectors hash alike.
    return Objects.hash(rangeArc);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RangeFanSectorDto {\n");
    sb.append("    rangeArc: ").append(toIndentedString(rangeArc)).append("\n");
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
