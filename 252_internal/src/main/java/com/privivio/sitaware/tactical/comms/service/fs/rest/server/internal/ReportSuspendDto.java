/*
 * Carries the ReportSuspend command as a JSON object bound by Jackson, adding report time,
 * gun-state assumptions, gun identifier and originator to the GfmCommandDto fields. Jackson builds
 * it with the default constructor and the annotated setters, writes it with the getters, and
 * ignores properties it does not recognise on read. equals and hashCode take in all four fields
 * and the parent's equality, so two suspend reports match only when every part matches.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of ReportSuspend.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ReportSuspend")
public class ReportSuspendDto extends GfmCommandDto {

    /**
     * Compared with OffsetDateTime.equals, which checks the offset too, so 10:00Z and 12:00+02:00
     * make unequal reports.
     */
    private OffsetDateTime reportTime;

    private GunStateAndFireCountAssumptionsDto assumptions;

    private GunIdDto gunId;

    private String originator;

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

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportSuspendDto other = (ReportSuspendDto) o;
        // Objects.equals treats two null fields as equal, so partially filled reports can still
        // compare equal.
        return Objects.equals(this.reportTime, other.reportTime) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.gunId, other.gunId) &&
                Objects.equals(this.originator, other.originator) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reportTime, assumptions, gunId, originator, super.hashCode());
    }

}
