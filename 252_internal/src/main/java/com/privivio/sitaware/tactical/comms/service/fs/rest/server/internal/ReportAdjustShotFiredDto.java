/*
 * Models a report that an adjusting shot was fired. It adds the originator, a report time, gun
 * state and fire count assumptions, the gun id and the target point to the inherited command
 * fields. Jackson moves each property through its annotated getter and setter. Equality compares
 * all five local fields and then the superclass.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of ReportAdjustShotFired.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ReportAdjustShotFired")
public class ReportAdjustShotFiredDto extends GfmCommandDto {

    private String originator;

    /**
     * Compared with OffsetDateTime.equals, so the same moment written with two different offsets
     * makes two reports unequal.
     */
    private OffsetDateTime reportTime;

    private GunStateAndFireCountAssumptionsDto assumptions;

    private GunIdDto gunId;

    /**
     * A PointDto, so this field's equality uses PointDto's rules. For example, a latitude of 0.0
     * does not match -0.0.
     */
    private PointDto targetLocation;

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

    @JsonProperty("assumptions")
    public GunStateAndFireCountAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(GunStateAndFireCountAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    @JsonProperty("gunId")
    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    @JsonProperty("targetLocation")
    public PointDto getTargetLocation() {
        return targetLocation;
    }

    @JsonProperty("targetLocation")
    public void setTargetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check keeps other command subclasses with the same field values from
        // comparing equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportAdjustShotFiredDto other = (ReportAdjustShotFiredDto) o;
        // Local fields are compared in declaration order and the first mismatch returns false.
        // super.equals is only called when all five match.
        return Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.reportTime, other.reportTime) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.gunId, other.gunId) &&
                Objects.equals(this.targetLocation, other.targetLocation) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the five local fields plus super.hashCode(), the same inputs equals uses, so
        // equal reports share a hash.
        return Objects.hash(originator, reportTime, assumptions, gunId, targetLocation, super.hashCode());
    }

}
