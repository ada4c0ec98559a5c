/*
 * Carries a named route point in JSON, adding a name, an estimated arrival value, a comment,
 * custom attributes, a point type, data extensions and an arrival time to the RoutePointDto
 * fields. Jackson binds each property through the annotated getters and setters and skips
 * properties it does not know. The fluent methods set the same fields and return the instance.
 * Equality, hashing and toString all include the superclass, so two way points are equal only when
 * their inherited fields also match.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * A named point of a route.
 */
@JsonTypeName("WayPoint")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class WayPointDto extends RoutePointDto {

  // Each constant is written to JSON as its display string, spaces included. For example,
  // FOLLOW_ROUTE becomes "Follow Route".
  public enum WayPointTypeEnum {
    FOLLOW_ROUTE(String.valueOf("Follow Route")),

    FOLLOW_SUITABLE_ROAD_OR_TERRAIN(String.valueOf("Follow Suitable Road or Terrain"));

    private String value;

    WayPointTypeEnum (String v) {
        value = v;
    }

    public String value() {
      return value;
    }

    @Override
    @JsonValue
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Accepts only the exact display strings. "Follow route" (different case), "FOLLOW_ROUTE" (the
     * constant name) and null all throw IllegalArgumentException.
     */
    @JsonCreator
    public static WayPointTypeEnum fromValue(String value) {
      for (WayPointTypeEnum b : WayPointTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @Valid
  private String wayPointName;

  // Declared as Integer so an absent value stays null rather than becoming 0. It is independent of
  // the OffsetDateTime arrivalTime field below.
  @Valid
  private Integer estimatedArrivalTime;

  @Valid
  private String comment;

  @Valid
  private ArrayOfCustomAttributesDto customAttributes;

  @Valid
  private WayPointTypeEnum wayPointType;

  // The list is held as given. Because List.equals compares element by element, its order matters
  // for equals.
  @Valid
  private List<DataExtensionDto> dataExtensions;

  // Jackson can bind an OffsetDateTime only when a Java time module is registered on the mapper.
  @Valid
  private OffsetDateTime arrivalTime;

  public WayPointDto wayPointName(String wayPointName) {
    this.wayPointName = wayPointName;
    return this;
  }

  @JsonProperty("wayPointName")
  public String getWayPointName() {
    return wayPointName;
  }

  @JsonProperty("wayPointName")
  public void setWayPointName(String wayPointName) {
    this.wayPointName = wayPointName;
  }

  public WayPointDto estimatedArrivalTime(Integer estimatedArrivalTime) {
    this.estimatedArrivalTime = estimatedArrivalTime;
    return this;
  }

  @JsonProperty("estimatedArrivalTime")
  public Integer getEstimatedArrivalTime() {
    return estimatedArrivalTime;
  }

  @JsonProperty("estimatedArrivalTime")
  public void setEstimatedArrivalTime(Integer estimatedArrivalTime) {
    this.estimatedArrivalTime = estimatedArrivalTime;
  }

  public WayPointDto comment(String comment) {
    this.comment = comment;
    return this;
  }

  @JsonProperty("comment")
  public String getComment() {
    return comment;
  }

  @JsonProperty("comment")
  public void setComment(String comment) {
    this.comment = comment;
  }

  public WayPointDto customAttributes(ArrayOfCustomAttributesDto customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  @JsonProperty("customAttributes")
  public ArrayOfCustomAttributesDto getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(ArrayOfCustomAttributesDto customAttributes) {
    this.customAttributes = customAttributes;
  }

  public WayPointDto wayPointType(WayPointTypeEnum wayPointType) {
    this.wayPointType = wayPointType;
    return this;
  }

  @JsonProperty("wayPointType")
  public WayPointTypeEnum getWayPointType() {
    return wayPointType;
  }

  @JsonProperty("wayPointType")
  public void setWayPointType(WayPointTypeEnum wayPointType) {
    this.wayPointType = wayPointType;
  }

  // Stores the caller's list itself, not a copy. Later changes to that list therefore show up
  // through getDataExtensions.
  public WayPointDto dataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
    return this;
  }

  @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }

  public WayPointDto arrivalTime(OffsetDateTime arrivalTime) {
    this.arrivalTime = arrivalTime;
    return this;
  }

  @JsonProperty("arrivalTime")
  public OffsetDateTime getArrivalTime() {
    return arrivalTime;
  }

  @JsonProperty("arrivalTime")
  public void setArrivalTime(OffsetDateTime arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check means a subclass instance is never equal to a WayPointDto, even with
    // identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WayPointDto wayPoint = (WayPointDto) o;
    // Compares all seven local fields with Objects.equals, so nulls on both sides match. The
    // superclass comparison runs last.
    return Objects.equals(this.wayPointName, wayPoint.wayPointName) &&
        Objects.equals(this.estimatedArrivalTime, wayPoint.estimatedArrivalTime) &&
        Objects.equals(this.comment, wayPoint.comment) &&
        Objects.equals(this.customAttributes, wayPoint.customAttributes) &&
        Objects.equals(this.wayPointType, wayPoint.wayPointType) &&
        Objects.equals(this.dataExtensions, wayPoint.dataExtensions) &&
        Objects.equals(this.arrivalTime, wayPoint.arrivalTime) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, plus super.hashCode. Equal way points
    // therefore always produce equal hashes.
    return Objects.hash(wayPointName, estimatedArrivalTime, comment, customAttributes, wayPointType, dataExtensions, arrivalTime, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WayPointDto {\n");
    // The superclass text is nested first, with its inner lines indented one level.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    wayPointName: ").append(toIndentedString(wayPointName)).append("\n");
    sb.append("    estimatedArrivalTime: ").append(toIndentedString(estimatedArrivalTime)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    wayPointType: ").append(toIndentedString(wayPointType)).append("\n");
    sb.append("    dataExtensions: ").append(toIndentedString(dataExtensions)).append("\n");
    sb.append("    arrivalTime: ").append(toIndentedString(arrivalTime)).append("\n");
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
    // Indents every line after the first by four spaces so nested blocks line up under their
    // label. A null field prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
