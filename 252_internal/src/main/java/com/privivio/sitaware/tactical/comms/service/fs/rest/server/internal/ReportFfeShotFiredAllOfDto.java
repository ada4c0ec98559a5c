/*
 * Models the ReportFfeShotFired_allOf JSON shape: a gun id, assumptions, an aimpoint, a time of
 * first shot, an originator and an optional report time. It extends nothing, so equality, hashing
 * and text output cover just these six properties. Jackson reads and writes it through the
 * annotated getters and setters, code can build it with the chaining methods, and Bean Validation
 * requires every property except reportTime.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * ignoreUnknown lets a JSON body with extra properties still be read, and a property named dummy
 * is ignored.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName(value = "ReportFfeShotFired_allOf")
public class ReportFfeShotFiredAllOfDto {

    @Valid
    private GunIdDto gunId;

    @Valid
    private GunStateAndFireCountAssumptionsDto assumptions;

    @Valid
    private PointDto aimpoint;

    @Valid
    private Long timeOfFirstShot;

    @Valid
    private String originator;

    @Valid
    private OffsetDateTime reportTime;

    public ReportFfeShotFiredAllOfDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

    @NotNull
    @JsonProperty("gunId")
    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    public ReportFfeShotFiredAllOfDto assumptions(GunStateAndFireCountAssumptionsDto assumptions) {
        this.assumptions = assumptions;
        return this;
    }

    @NotNull
    @JsonProperty("assumptions")
    public GunStateAndFireCountAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(GunStateAndFireCountAssumptionsDto assumptions) {
        this.assumptions = assumptions;
    }

    public ReportFfeShotFiredAllOfDto aimpoint(PointDto aimpoint) {
        this.aimpoint = aimpoint;
        return this;
    }

    @NotNull
    @JsonProperty("aimpoint")
    public PointDto getAimpoint() {
        return aimpoint;
    }

    @JsonProperty("aimpoint")
    public void setAimpoint(PointDto aimpoint) {
        this.aimpoint = aimpoint;
    }

    /**
     * Chaining setter: it returns this, so several fields can be set in one expression.
     */
    public ReportFfeShotFiredAllOfDto timeOfFirstShot(Long timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
        return this;
    }

    @NotNull
    @JsonProperty("timeOfFirstShot")
    public Long getTimeOfFirstShot() {
        return timeOfFirstShot;
    }

    @JsonProperty("timeOfFirstShot")
    public void setTimeOfFirstShot(Long timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
    }

    public ReportFfeShotFiredAllOfDto originator(String originator) {
        this.originator = originator;
        return this;
    }

    @NotNull
    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public ReportFfeShotFiredAllOfDto reportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
        return this;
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
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportFfeShotFiredAllOfDto reportFfeShotFiredAllOf = (ReportFfeShotFiredAllOfDto) o;
            // Requires the same runtime class, then compares all six fields null-safely; no
            // supertype state takes part. For example, two reports that differ only in reportTime,
            // one null and one set, are unequal.
            return Objects.equals(this.gunId, reportFfeShotFiredAllOf.gunId) &&
                    Objects.equals(this.assumptions, reportFfeShotFiredAllOf.assumptions) &&
                    Objects.equals(this.aimpoint, reportFfeShotFiredAllOf.aimpoint) &&
                    Objects.equals(this.timeOfFirstShot, reportFfeShotFiredAllOf.timeOfFirstShot) &&
                    Objects.equals(this.originator, reportFfeShotFiredAllOf.originator) &&
                    Objects.equals(this.reportTime, reportFfeShotFiredAllOf.reportTime);
    }

    @Override
    public int hashCode() {
        // Uses exactly the six fields that equals compares, so equal reports produce equal hashes.
        return Objects.hash(gunId, assumptions, aimpoint, timeOfFirstShot, originator, reportTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReportFfeShotFiredAllOfDto {\n");
        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    assumptions: ").append(toIndentedString(assumptions)).append("\n");
        sb.append("    aimpoint: ").append(toIndentedString(aimpoint)).append("\n");
        sb.append("    timeOfFirstShot: ").append(toIndentedString(timeOfFirstShot)).append("\n");
        sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
        sb.append("    reportTime: ").append(toIndentedString(reportTime)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as null. For any other value, each newline gains four spaces, which
        // keeps a nested object's lines indented under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
