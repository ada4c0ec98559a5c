/*
 * Holds the three points of a two-point arrow (start, end and arrowhead) and maps each one to a
 * JSON property. Values arrive through the Jackson setters or the chainable methods. All three
 * points are required only when a bean validator checks the @NotNull getters. Equality, hashing
 * and toString are all based on the three points.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Jackson uses the type name "TwoPointArrow_allOf". Unknown properties and "dummy" are ignored on
 * read.
 */
@JsonTypeName("TwoPointArrow_allOf")

@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class TwoPointArrowAllOfDto {

    // @Valid runs the constraints of the nested PointDto objects when they are present. The
    // presence check itself is the @NotNull on each getter.
    @Valid
    private PointDto startPoint;

    @Valid
    private PointDto endpoint;

    @Valid
    private PointDto arrowhead;

    // Assigns the start point and returns this so calls can be chained. The endpoint and arrowhead
    // methods work the same way.
    public TwoPointArrowAllOfDto startPoint(PointDto startPoint) {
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

    // The setter accepts null without complaint. A missing start point is only reported when a
    // validator checks the @NotNull getter above.
    @JsonProperty("startPoint")
    public void setStartPoint(PointDto startPoint) {
        this.startPoint = startPoint;
    }

    public TwoPointArrowAllOfDto endpoint(PointDto endpoint) {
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

    public TwoPointArrowAllOfDto arrowhead(PointDto arrowhead) {
        this.arrowhead = arrowhead;
        return this;
    }

    /**
     * Get arrowhead
     *
     * @return arrowhead
     **/
    @NotNull
    @JsonProperty("arrowhead")
    public PointDto getArrowhead() {
        return arrowhead;
    }

    @JsonProperty("arrowhead")
    public void setArrowhead(PointDto arrowhead) {
        this.arrowhead = arrowhead;
    }

    // Because of getClass, only objects of exactly this class can be equal. Each of the three
    // points is then compared with Objects.equals, which treats two nulls as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TwoPointArrowAllOfDto twoPointArrowAllOf = (TwoPointArrowAllOfDto) o;
        return Objects.equals(this.startPoint, twoPointArrowAllOf.startPoint) &&
                Objects.equals(this.endpoint, twoPointArrowAllOf.endpoint) &&
                Objects.equals(this.arrowhead, twoPointArrowAllOf.arrowhead);
    }

    // This hashes the same three fields in the same order as equals, so equal arrows always hash
    // equal.
    @Override
    public int hashCode() {
        return Objects.hash(startPoint, endpoint, arrowhead);
    }

    @Override
    public String toString() {

        // Each point's text goes through toIndentedString so that multi-line PointDto output nests
        // under its label.
        StringBuilder sb = new StringBuilder();
        sb.append("class TwoPointArrowAllOfDto {\n");

        sb.append("    startPoint: ").append(toIndentedString(startPoint)).append("\n");
        sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
        sb.append("    arrowhead: ").append(toIndentedString(arrowhead)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null point prints as "null". Otherwise every newline in the nested text gains four
        // spaces of indentation.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
