/*
 * Holds a two-point corridor as a start point, an end point and a width, and maps each one to a
 * JSON property. Values enter through the Jackson setters or the chainable methods. All three
 * values become required only when a bean validator checks the @NotNull getters. equals, hashCode
 * and toString all use these three fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Jackson uses the type name "TwoPointCorridor_allOf". Unknown properties and "dummy" are ignored
 * on read.
 */
@JsonTypeName("TwoPointCorridor_allOf")

@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class TwoPointCorridorAllOfDto {

    @Valid
    private PointDto startPoint;

    @Valid
    private PointDto endpoint;

    // The width is a boxed Double, so a missing JSON value stays null instead of becoming 0.0.
    // That lets the @NotNull on its getter detect the absence.
    @Valid
    private Double corridorWidth;

    public TwoPointCorridorAllOfDto startPoint(PointDto startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    /**
     * Get startPoint
     *
     * @return startPoint
     **/
    @NotNull
    @JsonProperty("startPoint")
    public PointDto getStartPoint() {
        return startPoint;
    }

    @JsonProperty("startPoint")
    public void setStartPoint(PointDto startPoint) {
        this.startPoint = startPoint;
    }

    public TwoPointCorridorAllOfDto endpoint(PointDto endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Get endpoint
     *
     * @return endpoint
     **/
    @NotNull
    @JsonProperty("endpoint")
    public PointDto getEndpoint() {
        return endpoint;
    }

    @JsonProperty("endpoint")
    public void setEndpoint(PointDto endpoint) {
        this.endpoint = endpoint;
    }

    // Returns this for chaining. Only presence is constrained, so a zero or negative width still
    // passes validation.
    public TwoPointCorridorAllOfDto corridorWidth(Double corridorWidth) {
        this.corridorWidth = corridorWidth;
        return this;
    }

    /**
     * Get corridorWidth
     *
     * @return corridorWidth
     **/
    @NotNull
    @JsonProperty("corridorWidth")
    public Double getCorridorWidth() {
        return corridorWidth;
    }

    // Jackson calls this when reading "corridorWidth". A JSON null stores null, which is reported
    // only when the object is validated.
    @JsonProperty("corridorWidth")
    public void setCorridorWidth(Double corridorWidth) {
        this.corridorWidth = corridorWidth;
    }

    // Because of getClass, only objects of exactly this class can be equal. Null or foreign
    // objects return false before the cast.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TwoPointCorridorAllOfDto twoPointCorridorAllOf = (TwoPointCorridorAllOfDto) o;
        // The width is compared with Double.equals, so NaN equals NaN while 0.0 and -0.0 count as
        // different widths.
        return Objects.equals(this.startPoint, twoPointCorridorAllOf.startPoint) &&
                Objects.equals(this.endpoint, twoPointCorridorAllOf.endpoint) &&
                Objects.equals(this.corridorWidth, twoPointCorridorAllOf.corridorWidth);
    }

    // This hashes the same fields as equals, so equal corridors get equal hashes.
    @Override
    public int hashCode() {
        return Objects.hash(startPoint, endpoint, corridorWidth);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class TwoPointCorridorAllOfDto {\n");

        sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
        sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
        sb.append("    corridorWidth: ").append(toIndentedString(corridorWidth)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as "null". Otherwise each newline in the nested text is indented
        // four more spaces.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
