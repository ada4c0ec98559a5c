/*
 * Carries a shot-fired report for one gun as a JSON object bound by Jackson: gun identifier,
 * gun-state assumptions, aimpoint, time of first shot, originator and report time, on top of the
 * GfmCommandDto fields. Jackson fills it through the annotated setters and serialises it through
 * the getters, ignoring any JSON property it does not know. All six fields and the parent's
 * equality take part in equals and hashCode, so changing any of them after insertion moves the
 * object's place in hash-based collections.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of ReportFfeShotFired.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ReportFfeShotFired")
public class ReportFfeShotFiredDto extends GfmCommandDto {

    private GunIdDto gunId;

    private GunStateAndFireCountAssumptionsDto assumptions;

    private PointDto aimpoint;

    /**
     * A boxed Long, so an absent value stays null instead of defaulting to 0; this class does not
     * fix its unit.
     */
    private Long timeOfFirstShot;

    private String originator;

    /**
     * Compared with OffsetDateTime.equals, so 10:00Z and 12:00+02:00 are unequal even though they
     * name the same instant.
     */
    private OffsetDateTime reportTime;

    @JsonProperty("gunId")
    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    @JsonProperty("assumptions")
    public GunStateAndFireCountAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(GunStateAndFireCountAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    @JsonProperty("aimpoint")
    public PointDto getAimpoint() {
        return aimpoint;
    }

    @JsonProperty("aimpoint")
    public void setAimpoint(PointDto aimpoint) {
        this.aimpoint = aimpoint;
    }

    @JsonProperty("timeOfFirstShot")
    public Long getTimeOfFirstShot() {
        return timeOfFirstShot;
    }

    @JsonProperty("timeOfFirstShot")
    public void setTimeOfFirstShot(Long timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
    }

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportFfeShotFiredDto other = (ReportFfeShotFiredDto) o;
        return Objects.equals(this.gunId, other.gunId) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.aimpoint, other.aimpoint) &&
                Objects.equals(this.timeOfFirstShot, other.timeOfFirstShot) &&
                Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.reportTime, other.reportTime) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is mixed in to match equals, which also requires the parent's fields to
        // be equal.
        return Objects.hash(gunId, assumptions, aimpoint, timeOfFirstShot, originator, reportTime, super.hashCode());
    }

}
