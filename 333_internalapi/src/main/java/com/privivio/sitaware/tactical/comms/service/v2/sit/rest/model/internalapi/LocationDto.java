/*
 * Serves as the base type for location shapes in JSON. Jackson reads the locationType property and
 * picks the class registered under that name, so "Circle" yields a CircleDto. The only own field,
 * dummy, feeds equals, hashCode and toString. Unknown JSON properties are skipped on read.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * With visible set to true, the locationType value is also passed on to the chosen class, so a
 * class with such a property can bind it. Under Jackson's default settings, a locationType that is
 * not listed below fails deserialization.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "locationType",
    visible = true
)
@JsonSubTypes({
  // Each name must match the locationType value exactly, including case. A new shape needs both
  // its class and an entry in this list before it can be read.
  @JsonSubTypes.Type(value = ArcEllipseDto.class, name = "ArcEllipse"),
  @JsonSubTypes.Type(value = AreaDto.class, name = "Area"),
  @JsonSubTypes.Type(value = ArrowDto.class, name = "Arrow"),
  @JsonSubTypes.Type(value = CircleDto.class, name = "Circle"),
  @JsonSubTypes.Type(value = CorridorDto.class, name = "Corridor"),
  @JsonSubTypes.Type(value = EllipseDto.class, name = "Ellipse"),
  @JsonSubTypes.Type(value = EllipticShapeDto.class, name = "EllipticShape"),
  @JsonSubTypes.Type(value = FreehandDrawingDto.class, name = "FreehandDrawing"),
  @JsonSubTypes.Type(value = LineDto.class, name = "Line"),
  @JsonSubTypes.Type(value = PointDto.class, name = "Point"),
  @JsonSubTypes.Type(value = PointListLocationDto.class, name = "PointListLocation"),
  @JsonSubTypes.Type(value = PolyPointDto.class, name = "PolyPoint"),
  @JsonSubTypes.Type(value = RectangleDto.class, name = "Rectangle"),
  @JsonSubTypes.Type(value = RectangularTargetDto.class, name = "RectangularTarget"),
  @JsonSubTypes.Type(value = RouteLineDto.class, name = "RouteLine"),
  @JsonSubTypes.Type(value = SectorDto.class, name = "Sector"),
  @JsonSubTypes.Type(value = TwoPointArrowDto.class, name = "TwoPointArrow"),
  @JsonSubTypes.Type(value = TwoPointCorridorDto.class, name = "TwoPointCorridor"),
  @JsonSubTypes.Type(value = TwoPointLineDto.class, name = "TwoPointLine")
})
@JsonTypeName("Location")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class LocationDto {

  @Valid
  private String dummy;

  public LocationDto dummy(String dummy) {
    this.dummy = dummy;
    return this;
  }

  /**
   * Get dummy
   * @return dummy
  */

  @JsonProperty("dummy")
  public String getDummy() {
    return dummy;
  }

  @JsonProperty("dummy")
  public void setDummy(String dummy) {
    this.dummy = dummy;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // This check makes objects of different runtime classes unequal here, for example a
      // LocationDto and a CircleDto, even when dummy matches.
      return false;
    }
    LocationDto location = (LocationDto) o;
    return Objects.equals(this.dummy, location.dummy);
  }

  @Override
  public int hashCode() {
    // Hashes only dummy, the same field that equals compares.
    return Objects.hash(dummy);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LocationDto {\n");
    sb.append("    dummy: ").append(toIndentedString(dummy)).append("\n");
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
