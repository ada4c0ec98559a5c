/*
 * Holds a list of range arc objects under the JSON property rangeArc, with chaining and bean-style
 * access, helpers to add and remove single items, and value-based equality, hashing and an
 * indented text form; unknown JSON properties are ignored when reading.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * RangeFanSector
 */
@JsonTypeName("RangeFanSector")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class RangeFanSectorDto {

  // Starts as an empty list, but either setter can replace it with null or with the caller's own
  // list, which is then shared rather than copied.
  @Valid
  private List<RangeArcDto> rangeArc = new ArrayList<>();

  public RangeFanSectorDto() {}

  public RangeFanSectorDto rangeArc(List<RangeArcDto> rangeArc) {
    this.rangeArc = rangeArc;
    return this;
  }

  @JsonProperty("rangeArc")
  public List<RangeArcDto> getRangeArc() {
    return rangeArc;
  }
  @JsonProperty("rangeArc")
  public void setRangeArc(List<RangeArcDto> rangeArc) {
    this.rangeArc = rangeArc;
  }

  // Recreates the list when a setter left it null, so adding still works after setRangeArc(null).
  public RangeFanSectorDto addRangeArcItem(RangeArcDto rangeArcItem) {
    if (this.rangeArc == null) {
      this.rangeArc = new ArrayList<>();
    }
    this.rangeArc.add(rangeArcItem);
    return this;
  }

  // A null item or a null list is skipped without error; List.remove drops only the first element
  // equal to the item.
  public RangeFanSectorDto removeRangeArcItem(RangeArcDto rangeArcItem) {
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
    // List equality is order-sensitive, so the same arcs in a different order make two sectors
    // unequal.
    return Objects.equals(this.rangeArc, rangeFanSector.rangeArc);
  }

  @Override
  public int hashCode() {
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
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
