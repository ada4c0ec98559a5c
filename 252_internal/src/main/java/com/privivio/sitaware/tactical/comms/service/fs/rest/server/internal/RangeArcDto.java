/*
 * Describes an arc as a nested range object bounded by a start azimuth and an end azimuth, stored
 * as a plain Jackson bean with no parent type. None of its getters carries @NotNull, so any of the
 * three fields may be null after reading JSON. equals and hashCode use exactly these three fields,
 * and toString prints them as an indented block.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * RangeArcDto
 */

@JsonTypeName("RangeArc")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class RangeArcDto {

    @Valid
    private RangeDto range;

    /**
     * Boxed Double, so an absent azimuth stays null rather than 0.0. No range or ordering check
     * between the start and end values is made in this class.
     */
    @Valid
    private Double startAzimuth;

    @Valid
    private Double endAzimuth;


    public RangeArcDto() {
    }

    /**
     * Sets the range and returns this. For example, new
     * RangeArcDto().startAzimuth(10.0).endAzimuth(20.0) gives an arc whose range is still null.
     */
    public RangeArcDto range(RangeDto range) {
        this.range = range;
        return this;
    }

    /**
     * Get range
     *
     * @return range
     */
    @JsonProperty("range")
    public RangeDto getRange() {
        return range;
    }

    @JsonProperty("range")
    public void setRange(RangeDto range) {
        this.range = range;
    }

    public RangeArcDto startAzimuth(Double startAzimuth) {
        this.startAzimuth = startAzimuth;
        return this;
    }

    /**
     * Get startAzimuth
     *
     * @return startAzimuth
     */
    @JsonProperty("startAzimuth")
    public Double getStartAzimuth() {
        return startAzimuth;
    }

    @JsonProperty("startAzimuth")
    public void setStartAzimuth(Double startAzimuth) {
        this.startAzimuth = startAzimuth;
    }

    public RangeArcDto endAzimuth(Double endAzimuth) {
        this.endAzimuth = endAzimuth;
        return this;
    }

    /**
     * Get endAzimuth
     *
     * @return endAzimuth
     */
    @JsonProperty("endAzimuth")
    public Double getEndAzimuth() {
        return endAzimuth;
    }

    @JsonProperty("endAzimuth")
    public void setEndAzimuth(Double endAzimuth) {
        this.endAzimuth = endAzimuth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a RangeArcDto.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RangeArcDto rangeArc = (RangeArcDto) o;
        // Objects.equals on Double uses Double.equals, which compares bit patterns. As a result,
        // 0.0 and -0.0 azimuths differ, while two NaN values count as equal.
        return Objects.equals(this.range, rangeArc.range) &&
                Objects.equals(this.startAzimuth, rangeArc.startAzimuth) &&
                Objects.equals(this.endAzimuth, rangeArc.endAzimuth);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so arcs that are equal share a hash
        // code.
        return Objects.hash(range, startAzimuth, endAzimuth);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class RangeArcDto {\n");

        sb.append("    range: ").append(toIndentedString(range)).append("\n");
        sb.append("    startAzimuth: ").append(toIndentedString(startAzimuth)).append("\n");
        sb.append("    endAzimuth: ").append(toIndentedString(endAzimuth)).append("\n");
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
        // Indents each continuation line by four spaces so the nested range text sits under its
        // label.
        return o.toString().replace("\n", "\n    ");
    }

}
