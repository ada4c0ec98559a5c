/*
 * Holds the optional parts of a tactical graphic's data (an updated location, a circular or sector
 * range fan, a validity window, an issuing authority, altitude and CBRN details) as a mutable bean
 * that Jackson reads and writes through the @JsonProperty getters and setters. Each field has a
 * fluent method that sets it and returns this, plus a plain setter used during deserialization,
 * and both write the same field. Unknown JSON properties, and one named "dummy", are skipped
 * instead of failing the read. equals, hashCode and toString all cover the same eight fields, so
 * adding a field means updating all three.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * TacticalGraphicsData
 *
 */
@JsonTypeName("TacticalGraphicsData")
@JsonIgnoreProperties(ignoreUnknown = true, value = "dummy")
public class TacticalGraphicsDataDto {

  @Valid
  private LocationDto updatedLocation;

  @Valid
  private RangeFanCircularDto rangeFanCircular;

  @Valid
  private RangeFanSectorDto rangeFanSector;

  /**
   * The class checks no relation between effectiveFrom and effectiveTo, so it holds whatever pair
   * of times it is given.
   */
  @Valid
  private OffsetDateTime effectiveFrom;

  @Valid
  private OffsetDateTime effectiveTo;

  @Valid
  private String issuingAuthority;

  @Valid
  private AltitudeDto altitude;

  @Valid
  private CBRNDto cbrn;
  /**
   * Sets the field and returns this so calls chain, e.g. new
   * TacticalGraphicsDataDto().effectiveFrom(a).effectiveTo(b); every field below follows the same
   * pattern.
   */
  public TacticalGraphicsDataDto updatedLocation(LocationDto updatedLocation) {
    this.updatedLocation = updatedLocation;
    return this;
  }

  /**
   * Get updatedLocation
   * @return updatedLocation
   */
  @JsonProperty("updatedLocation")
  public LocationDto getUpdatedLocation() {
    return updatedLocation;
  }

  /**
   * Jackson calls this setter during deserialization: an explicit JSON null stores null, while an
   * absent property leaves the field at its null default.
   */
  @JsonProperty("updatedLocation")
  public void setUpdatedLocation(LocationDto updatedLocation) {
    this.updatedLocation = updatedLocation;
  }

  public TacticalGraphicsDataDto rangeFanCircular(RangeFanCircularDto rangeFanCircular) {
    this.rangeFanCircular = rangeFanCircular;
    return this;
  }

  /**
   * Get rangeFanCircular
   * @return rangeFanCircular
   */
  @JsonProperty("rangeFanCircular")
  public RangeFanCircularDto getRangeFanCircular() {
    return rangeFanCircular;
  }

  @JsonProperty("rangeFanCircular")
  public void setRangeFanCircular(RangeFanCircularDto rangeFanCircular) {
    this.rangeFanCircular = rangeFanCircular;
  }

  public TacticalGraphicsDataDto rangeFanSector(RangeFanSectorDto rangeFanSector) {
    this.rangeFanSector = rangeFanSector;
    return this;
  }

  /**
   * Get rangeFanSector
   * @return rangeFanSector
   */
  @JsonProperty("rangeFanSector")
  public RangeFanSectorDto getRangeFanSector() {
    return rangeFanSector;
  }

  @JsonProperty("rangeFanSector")
  public void setRangeFanSector(RangeFanSectorDto rangeFanSector) {
    this.rangeFanSector = rangeFanSector;
  }

  public TacticalGraphicsDataDto effectiveFrom(OffsetDateTime effectiveFrom) {
    this.effectiveFrom = effectiveFrom;
    return this;
  }

  /**
   * Get effectiveFrom
   * @return effectiveFrom
   */
  @JsonProperty("effectiveFrom")
  public OffsetDateTime getEffectiveFrom() {
    return effectiveFrom;
  }

  @JsonProperty("effectiveFrom")
  public void setEffectiveFrom(OffsetDateTime effectiveFrom) {
    this.effectiveFrom = effectiveFrom;
  }

  public TacticalGraphicsDataDto effectiveTo(OffsetDateTime effectiveTo) {
    this.effectiveTo = effectiveTo;
    return this;
  }

  /**
   * Get effectiveTo
   * @return effectiveTo
   */
  @JsonProperty("effectiveTo")
  public OffsetDateTime getEffectiveTo() {
    return effectiveTo;
  }

  @JsonProperty("effectiveTo")
  public void setEffectiveTo(OffsetDateTime effectiveTo) {
    this.effectiveTo = effectiveTo;
  }

  public TacticalGraphicsDataDto issuingAuthority(String issuingAuthority) {
    this.issuingAuthority = issuingAuthority;
    return this;
  }

  /**
   * The issuing authority
   * @return issuingAuthority
   */
  @JsonProperty("issuingAuthority")
  public String getIssuingAuthority() {
    return issuingAuthority;
  }

  @JsonProperty("issuingAuthority")
  public void setIssuingAuthority(String issuingAuthority) {
    this.issuingAuthority = issuingAuthority;
  }

  public TacticalGraphicsDataDto altitude(AltitudeDto altitude) {
    this.altitude = altitude;
    return this;
  }

  /**
   * Get altitude
   * @return altitude
   */
  @JsonProperty("altitude")
  public AltitudeDto getAltitude() {
    return altitude;
  }

  @JsonProperty("altitude")
  public void setAltitude(AltitudeDto altitude) {
    this.altitude = altitude;
  }

  public TacticalGraphicsDataDto cbrn(CBRNDto cbrn) {
    this.cbrn = cbrn;
    return this;
  }

  /**
   * Get cbrn
   * @return cbrn
   */
  @JsonProperty("cbrn")
  public CBRNDto getCbrn() {
    return cbrn;
  }

  @JsonProperty("cbrn")
  public void setCbrn(CBRNDto cbrn) {
    this.cbrn = cbrn;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TacticalGraphicsDataDto tacticalGraphicsData = (TacticalGraphicsDataDto) o;
    // Objects.equals treats two nulls as equal; OffsetDateTime.equals also compares offsets, so
    // 10:00Z and 12:00+02:00 make two objects unequal even though both times name the same
    // instant.
    return Objects.equals(this.updatedLocation, tacticalGraphicsData.updatedLocation) &&
        Objects.equals(this.rangeFanCircular, tacticalGraphicsData.rangeFanCircular) &&
        Objects.equals(this.rangeFanSector, tacticalGraphicsData.rangeFanSector) &&
        Objects.equals(this.effectiveFrom, tacticalGraphicsData.effectiveFrom) &&
        Objects.equals(this.effectiveTo, tacticalGraphicsData.effectiveTo) &&
        Objects.equals(this.issuingAuthority, tacticalGraphicsData.issuingAuthority) &&
        Objects.equals(this.altitude, tacticalGraphicsData.altitude) &&
        Objects.equals(this.cbrn, tacticalGraphicsData.cbrn);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects get equal hash codes, as
    // HashMap and HashSet require.
    return Objects.hash(updatedLocation, rangeFanCircular, rangeFanSector, effectiveFrom, effectiveTo, issuingAuthority, altitude, cbrn);
  }

  @Override
  public String toString() {
    // Each value goes through toIndentedString so that a multi-line nested toString stays aligned
    // under its field label.
    StringBuilder sb = new StringBuilder();
    sb.append("class TacticalGraphicsDataDto {\n");
    sb.append("    updatedLocation: ").append(toIndentedString(updatedLocation)).append("\n");
    sb.append("    rangeFanCircular: ").append(toIndentedString(rangeFanCircular)).append("\n");
    sb.append("    rangeFanSector: ").append(toIndentedString(rangeFanSector)).append("\n");
    sb.append("    effectiveFrom: ").append(toIndentedString(effectiveFrom)).append("\n");
    sb.append("    effectiveTo: ").append(toIndentedString(effectiveTo)).append("\n");
    sb.append("    issuingAuthority: ").append(toIndentedString(issuingAuthority)).append("\n");
    sb.append("    altitude: ").append(toIndentedString(altitude)).append("\n");
    sb.append("    cbrn: ").append(toIndentedString(cbrn)).append("\n");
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
    // A value whose toString is "a\nb" comes back as "a\n    b": every line after the first moves
    // four spaces right, matching the nesting depth of the field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
