/*
 * Holds how a schedule ends as a termination type, a last scheduled time and an iteration count.
 * The setters return this, so calls can be chained, and equality, hashing and text output cover
 * all three fields.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * Schedule Termination object for JSON serialisation.
 */
public class HFScheduleTerminationDto implements Serializable {

    /**
     * Stored as a plain string with no validation here, so any value can be set.
     */
    private String terminationType;
    /**
     * Boxed types let this field and the next stay null when unset, which a primitive could not
     * express.
     */
    private Long lastScheduledTime;
    private Integer numberOfIterations;

    public String getTerminationType() {
        return terminationType;
    }

    public HFScheduleTerminationDto setTerminationType(String terminationType) {
        this.terminationType = terminationType;
        return this;
    }

    public Long getLastScheduledTime() {
        return lastScheduledTime;
    }

    public HFScheduleTerminationDto setLastScheduledTime(Long lastScheduledTime) {
        this.lastScheduledTime = lastScheduledTime;
        return this;
    }

    public Integer getNumberOfIterations() {
        return numberOfIterations;
    }

    public HFScheduleTerminationDto setNumberOfIterations(Integer numberOfIterations) {
        this.numberOfIterations = numberOfIterations;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HFScheduleTerminationDto that = (HFScheduleTerminationDto) o;
        // Objects.equals treats two null fields as equal, so two terminations with nothing set
        // compare equal.
        return Objects.equals(terminationType, that.terminationType) && Objects.equals(lastScheduledTime, that.lastScheduledTime) && Objects.equals(numberOfIterations, that.numberOfIterations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(terminationType, lastScheduledTime, numberOfIterations);
    }

    @Override
    public String toString() {
        return "HFScheduleTerminationDto{" +
                "terminationType='" + terminationType + '\'' +
                ", lastScheduledTime=" + lastScheduledTime +
                ", numberOfIterations=" + numberOfIterations +
                '}';
    }
}
