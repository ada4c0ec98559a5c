/*
 * JSON data-transfer object for a drawing made of a list of LineDto strokes, carried alongside
 * whatever LocationDto holds. Jackson reads and writes the list through the "strokes" property and
 * skips unknown properties on input. equals, hashCode and toString each combine the strokes with
 * the LocationDto result, so two drawings match only when both the list and the inherited part
 * match.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A drawing made of free-hand strokes.
 */
@JsonTypeName("FreehandDrawing")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class FreehandDrawingDto extends LocationDto {

  // @Valid cascades bean validation into each LineDto of the list; a null list passes, since there
  // is nothing to cascade into.
  @Valid
  private List<LineDto> strokes;

  // Stores the caller's list reference as given and returns this so calls can be chained.
  public FreehandDrawingDto strokes(List<LineDto> strokes) {
    this.strokes = strokes;
    return this;
  }

  @JsonProperty("strokes")
  public List<LineDto> getStrokes() {
    return strokes;
  }

  @JsonProperty("strokes")
  public void setStrokes(List<LineDto> strokes) {
    this.strokes = strokes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FreehandDrawingDto freehandDrawing = (FreehandDrawingDto) o;
    // List.equals is order-sensitive, so the same strokes in a different order make two drawings
    // unequal.
    return Objects.equals(this.strokes, freehandDrawing.strokes) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(strokes, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FreehandDrawingDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    strokes: ").append(toIndentedString(strokes)).append("\n");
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
