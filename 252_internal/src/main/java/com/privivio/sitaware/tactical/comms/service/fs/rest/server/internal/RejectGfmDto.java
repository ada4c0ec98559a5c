/*
 * Models the rejection of a gun fire mission for JSON. It adds the reject reason, the originator,
 * the gun state, the gun id and a report time to the inherited command fields. Jackson binds each
 * one through its annotated accessors. Unlike the fire-mission reject, it carries no free-form
 * attribute map. Equality and hashing combine all five local fields with the superclass's result.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of RejectGfm.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RejectGfm")
public class RejectGfmDto extends GfmCommandDto {

    /**
     * Like every field here, this is an object type that remains null when the input leaves it
     * out.
     */
    private GunFireMissionRejectReasonDto rejectReason;

    private String originator;

    private GunFireMissionStateDto state;

    private GunIdDto gunId;

    /**
     * Stores the offset as given. Because equals uses OffsetDateTime.equals, two reports at the
     * same instant but written with different offsets are unequal.
     */
    private OffsetDateTime reportTime;

    @JsonProperty("rejectReason")
    public GunFireMissionRejectReasonDto getRejectReason() {
        return rejectReason;
    }

    @JsonProperty("rejectReason")
    public void setRejectReason(GunFireMissionRejectReasonDto rejectReason) {
        this.rejectReason = rejectReason;
    }

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @JsonProperty("state")
    public GunFireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(GunFireMissionStateDto state) {
        this.state = state;
    }

    @JsonProperty("gunId")
    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    @JsonProperty("reportTime")
    public OffsetDateTime getReportTime() {
        return reportTime;
    }

    @JsonProperty("reportTime")
    public void setReportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check rejects subclass instances.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RejectGfmDto other = (RejectGfmDto) o;
        // The five local fields are compared in order and the first mismatch ends the check.
        // super.equals is reached only after all five agree.
        return Objects.equals(this.rejectReason, other.rejectReason) &&
                Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.state, other.state) &&
                Objects.equals(this.gunId, other.gunId) &&
                Objects.equals(this.reportTime, other.reportTime) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields plus super.hashCode(), matching equals, so equal rejections
        // hash equally.
        return Objects.hash(rejectReason, originator, state, gunId, reportTime, super.hashCode());
    }

}
