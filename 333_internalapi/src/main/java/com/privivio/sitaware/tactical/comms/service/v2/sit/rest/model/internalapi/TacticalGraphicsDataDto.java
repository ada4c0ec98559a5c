/*
 * Holds the optional detail fields of a tactical graphic and maps each one to a JSON property of
 * the same name. Those fields are a location, circular and sector range fans, an effective time
 * window, an issuing authority, an altitude and a CBRN block. Values arrive through the JSON
 * setters or the chainable methods and leave through the getters. The class declares no constraint
 * of its own, so every field may be null. Equality, hashing and the text form all use the same
 * eight fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;

/**
 * Jackson reads and writes this class under the type name "TacticalGraphicsData". Unknown JSON
 * properties are skipped instead of failing the read, and a property called "dummy" is always
 * ignored.
 */
@JsonTypeName("TacticalGraphicsData")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class TacticalGraphicsDataDto {

    // When the outer object is validated, @Valid also runs the nested object's own constraints. A
    // null value is skipped, because no @NotNull is declared anywhere in this class.
    @Valid
    private LocationDto updatedLocation;

    @Valid
    private RangeFanCircularDto rangeFanCircular;

    @Valid
    private RangeFanSectorDto rangeFanSector;

    // Unlike a bare timestamp, OffsetDateTime keeps the UTC offset it was parsed with, so two
    // values for the same instant can still differ in their offset.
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

    // Makes the same assignment as setUpdatedLocation but returns this, so calls can be chained,
    // as in new TacticalGraphicsDataDto().updatedLocation(loc).altitude(alt). The other chainable
    // methods below follow the same pattern.
    public TacticalGraphicsDataDto updatedLocation(LocationDto updatedLocation) {
        this.updatedLocation = updatedLocation;
        return this;
    }

    /**
     * Get updatedLocation
     *
     * @return updatedLocation
     **/
    @JsonProperty("updatedLocation")
    public LocationDto getUpdatedLocation() {
        return updatedLocation;
    }

    // Jackson uses this setter when reading "updatedLocation". The reference is stored as given,
    // and passing null clears the field.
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
     *
     * @return rangeFanCircular
     **/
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
     *
     * @return rangeFanSector
     **/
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
     *
     * @return effectiveFrom
     **/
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
     *
     * @return effectiveTo
     **/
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
     * Get issuingAuthority
     *
     * @return issuingAuthority
     **/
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
     *
     * @return altitude
     **/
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
     *
     * @return cbrn
     **/
    @JsonProperty("cbrn")
    public CBRNDto getCbrn() {
        return cbrn;
    }

    @JsonProperty("cbrn")
    public void setCbrn(CBRNDto cbrn) {
        this.cbrn = cbrn;
    }

    // Objects of a subclass never equal this class because the check uses getClass and not
    // instanceof. Null and other types return false before the cast.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TacticalGraphicsDataDto tacticalGraphicsData = (TacticalGraphicsDataDto) o;
        // Each field is compared with Objects.equals, so two nulls count as equal.
        // OffsetDateTime.equals compares both local time and offset, so 12:00Z and 13:00+01:00
        // make the objects unequal.
        return Objects.equals(this.updatedLocation, tacticalGraphicsData.updatedLocation) &&
                Objects.equals(this.rangeFanCircular, tacticalGraphicsData.rangeFanCircular) &&
                Objects.equals(this.rangeFanSector, tacticalGraphicsData.rangeFanSector) &&
                Objects.equals(this.effectiveFrom, tacticalGraphicsData.effectiveFrom) &&
                Objects.equals(this.effectiveTo, tacticalGraphicsData.effectiveTo) &&
                Objects.equals(this.issuingAuthority, tacticalGraphicsData.issuingAuthority) &&
                Objects.equals(this.altitude, tacticalGraphicsData.altitude) &&
                Objects.equals(this.cbrn, tacticalGraphicsData.cbrn);
    }

    // This hashes the same eight fields that equals compares, so equal objects get equal hashes.
    // Changing a field after the object is placed in a hash-based collection changes its hash and
    // makes it hard to find there.
    @Override
    public int hashCode() {
        return Objects.hash(updatedLocation, rangeFanCircular, rangeFanSector, effectiveFrom, effectiveTo, issuingAuthority, altitude, cbrn);
    }

    @Override
    public String toString() {

        // This builds one line per field between braces and puts nested values through
        // toIndentedString, so their own lines nest under this object's indentation.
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
        // A null field is shown as the text "null" instead of causing a NullPointerException.
        if (o == null) {
            return "null";
        }
        // A nested value whose text is "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
        // }". Its inner lines shift four more spaces, while the first line stays after the label.
        return o.toString().replace("\n", "\n    ");
    }
}
