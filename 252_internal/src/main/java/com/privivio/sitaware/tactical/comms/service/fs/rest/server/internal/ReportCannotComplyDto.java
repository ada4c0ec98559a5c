/*
 * Models a cannot-comply report on a gun fire mission. It adds a report time, the originator, gun
 * state and fire count assumptions and the gun id to the inherited command fields. Jackson binds
 * each property through its annotated accessors. Equality checks the four local fields before the
 * superclass, and hashing uses the same inputs.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of ReportCannotComply.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ReportCannotComply")
public class ReportCannotComplyDto extends GfmCommandDto {

    /**
     * Keeps its offset, and equals compares it with OffsetDateTime.equals. So 10:00Z and
     * 11:00+01:00 count as different report times.
     */
    private OffsetDateTime reportTime;

    private String originator;

    /**
     * Uses the same assumptions type as the other gun reports, and is compared through that type's
     * own equals.
     */
    private GunStateAndFireCountAssumptionsDto assumptions;

    private GunIdDto gunId;

    @JsonProperty("reportTime")
    public OffsetDateTime getReportTime() {
        return reportTime;
    }

    @JsonProperty("reportTime")
    public void setReportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
    }

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check rejects subclasses, so another report type with matching fields is
        // still unequal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportCannotComplyDto other = (ReportCannotComplyDto) o;
        // The four local fields are compared first. Short-circuiting means super.equals runs only
        // when all four already agree.
        return Objects.equals(this.reportTime, other.reportTime) &&
                Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.gunId, other.gunId) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines the local fields with super.hashCode() so hashing stays consistent with equals.
        return Objects.hash(reportTime, originator, assumptions, gunId, super.hashCode());
    }

}
