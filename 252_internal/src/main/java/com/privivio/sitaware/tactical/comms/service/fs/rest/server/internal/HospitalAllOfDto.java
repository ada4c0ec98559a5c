/*
 * Holds a hospital's total and occupied bed counts as one JSON object named Hospital_allOf.
 * Neither count is required, bounded or compared with the other, so any Integer, including null or
 * a negative number, is stored as given. Fluent methods set a count and return this for chaining,
 * and equals, hashCode and toString read both counts.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

/**
 * Unknown JSON properties and a property named dummy are skipped when reading, instead of failing
 * deserialization.
 */
@JsonTypeName("Hospital_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class HospitalAllOfDto {

    @Valid
    private Integer numberOfBeds;

    @Valid
    private Integer occupiedBeds;

    /**
     * Returns this so calls chain, for example new
     * HospitalAllOfDto().numberOfBeds(20).occupiedBeds(5).
     */
    public HospitalAllOfDto numberOfBeds(Integer numberOfBeds) {
        this.numberOfBeds = numberOfBeds;
        return this;
    }

    /**
     * Get numberOfBeds
     * @return numberOfBeds
    */
    @JsonProperty("numberOfBeds")
    public Integer getNumberOfBeds() {
        return numberOfBeds;
    }

    @JsonProperty("numberOfBeds")
    public void setNumberOfBeds(Integer numberOfBeds) {
        this.numberOfBeds = numberOfBeds;
    }

    public HospitalAllOfDto occupiedBeds(Integer occupiedBeds) {
        this.occupiedBeds = occupiedBeds;
        return this;
    }

    /**
     * Get occupiedBeds
     * @return occupiedBeds
    */
    @JsonProperty("occupiedBeds")
    public Integer getOccupiedBeds() {
        return occupiedBeds;
    }

    @JsonProperty("occupiedBeds")
    public void setOccupiedBeds(Integer occupiedBeds) {
        this.occupiedBeds = occupiedBeds;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HospitalAllOfDto hospitalAllOf = (HospitalAllOfDto) o;
        // Two counts match when both are null or both hold the same number, so 5 and 5 match but 5
        // and null do not.
        return Objects.equals(this.numberOfBeds, hospitalAllOf.numberOfBeds) &&
            Objects.equals(this.occupiedBeds, hospitalAllOf.occupiedBeds);
    }

    @Override
    public int hashCode() {
        // Uses the same two counts as equals so equal objects hash alike.
        return Objects.hash(numberOfBeds, occupiedBeds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class HospitalAllOfDto {\n");
        
        sb.append("    numberOfBeds: ").append(toIndentedString(numberOfBeds)).append("\n");
        sb.append("    occupiedBeds: ").append(toIndentedString(occupiedBeds)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Prints an unset count as the text null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
