/*
 * Serves as the polymorphic base for location shapes. On read, Jackson takes the "locationType"
 * property of incoming JSON and builds the subclass registered under that name. On write, it emits
 * the matching name for a subclass. Its only field, dummy, is listed in @JsonIgnoreProperties, so
 * Jackson neither reads nor writes it; the field takes part only in equals, hashCode and toString.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * visible = true also passes the locationType value on to the chosen subtype's deserializer
 * instead of consuming it. By default, Jackson rejects a name that is not in the list below.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME, 
  include = JsonTypeInfo.As.PROPERTY, 
  property = "locationType",
  visible = true 
)
@JsonSubTypes({
  // Each name is matched exactly against locationType, e.g. "Circle" yields CircleDto; a new shape
  // needs its own entry here.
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
@JsonIgnoreProperties(value={ "dummy" }, ignoreUnknown = true)
public class LocationDto {

  private @Valid String dummy;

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

  /**
   * Set dummy
   * @param dummy dummy
   */
  @JsonProperty("dummy")
  public void setDummy(String dummy) {
    this.dummy = dummy;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass test, a LocationDto never equals an instance of any subclass listed
    // above, even when the dummy values are equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LocationDto location = (LocationDto) o;
    return Objects.equals(dummy, location.dummy);
  }

  @Override
  public int hashCode() {
    // Objects.hash of the one field gives 31 plus dummy's hash, or 31 when dummy is null.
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
