/*
 * Flat Jackson model that pairs a fire mission reference (id and version) with its place and
 * timing in a fire plan: sequence number, remarks, and relative start and end times. Each field is
 * a plain property under the JSON key of the same name. Equals and hashCode cover all six fields,
 * so two instances with equal content collapse to one key in a hash set or map.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of FirePlanFireMissionDto.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FirePlanFireMissionDto")
public class FirePlanFireMissionDtoDto {

    private UUID fireMissionId;

    /**
     * Boxed, so an absent version stays null and can be told apart from 0.
     */
    private Long fireMissionVersion;

    /**
     * Primitive long: if the JSON leaves out this key the value stays 0, and with Jackson's
     * default settings a JSON null also becomes 0, so 0 cannot show that the sequence number was
     * missing.
     */
    private long sequenceNumberInFirePlan;

    private String remarks;

    /**
     * Boxed like relativeEndTime, so either time may be null; this class sets no order between the
     * two times.
     */
    private Integer relativeStartTime;

    private Integer relativeEndTime;

    @JsonProperty("fireMissionId")
    public UUID getFireMissionId() {
        return fireMissionId;
    }

    @JsonProperty("fireMissionId")
    public void setFireMissionId(UUID fireMissionId) {
        this.fireMissionId = fireMissionId;
    }

    @JsonProperty("fireMissionVersion")
    public Long getFireMissionVersion() {
        return fireMissionVersion;
    }

    @JsonProperty("fireMissionVersion")
    public void setFireMissionVersion(Long fireMissionVersion) {
        this.fireMissionVersion = fireMissionVersion;
    }

    @JsonProperty("sequenceNumberInFirePlan")
    public long getSequenceNumberInFirePlan() {
        return sequenceNumberInFirePlan;
    }

    @JsonProperty("sequenceNumberInFirePlan")
    public void setSequenceNumberInFirePlan(long sequenceNumberInFirePlan) {
        this.sequenceNumberInFirePlan = sequenceNumberInFirePlan;
    }

    @JsonProperty("remarks")
    public String getRemarks() {
        return remarks;
    }

    @JsonProperty("remarks")
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @JsonProperty("relativeStartTime")
    public Integer getRelativeStartTime() {
        return relativeStartTime;
    }

    @JsonProperty("relativeStartTime")
    public void setRelativeStartTime(Integer relativeStartTime) {
        this.relativeStartTime = relativeStartTime;
    }

    @JsonProperty("relativeEndTime")
    public Integer getRelativeEndTime() {
        return relativeEndTime;
    }

    @JsonProperty("relativeEndTime")
    public void setRelativeEndTime(Integer relativeEndTime) {
        this.relativeEndTime = relativeEndTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FirePlanFireMissionDtoDto other = (FirePlanFireMissionDtoDto) o;
        // Objects.equals on the primitive sequenceNumberInFirePlan boxes both sides to Long, which
        // compares numeric values, so 3 and 3 are equal.
        return Objects.equals(this.fireMissionId, other.fireMissionId) &&
                Objects.equals(this.fireMissionVersion, other.fireMissionVersion) &&
                Objects.equals(this.sequenceNumberInFirePlan, other.sequenceNumberInFirePlan) &&
                Objects.equals(this.remarks, other.remarks) &&
                Objects.equals(this.relativeStartTime, other.relativeStartTime) &&
                Objects.equals(this.relativeEndTime, other.relativeEndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fireMissionId, fireMissionVersion, sequenceNumberInFirePlan, remarks, relativeStartTime, relativeEndTime);
    }

}
