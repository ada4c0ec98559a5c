/*
 * Carries a GFM field update command as JSON, adding originator, assumptions, gun id, parameters
 * and report time on top of GfmCommandDto. Jackson maps each property through the annotated
 * accessors and drops unknown properties on input. equals and hashCode combine the five fields
 * with the superclass result, so two commands match only if GfmCommandDto also considers them
 * equal.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of UpdateGfmFields.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("UpdateGfmFields")
public class UpdateGfmFieldsDto extends GfmCommandDto {

    private String originator;

    private UpdateGfmAssumptionsDto assumptions;

    private GunIdDto gunId;

    private UpdateGfmParamsDto params;

    /**
     * Compared with OffsetDateTime.equals, which checks local time and offset together. For
     * example, 10:00Z and 11:00+01:00 are the same instant, but they make two otherwise identical
     * DTOs unequal.
     */
    private OffsetDateTime reportTime;

    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @JsonProperty("assumptions")
    public UpdateGfmAssumptionsDto getAssumptions() {
        return assumptions;
    }

    @JsonProperty("assumptions")
    public void setAssumptions(UpdateGfmAssumptionsDto assumptions) {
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

    @JsonProperty("params")
    public UpdateGfmParamsDto getParams() {
        return params;
    }

    @JsonProperty("params")
    public void setParams(UpdateGfmParamsDto params) {
        this.params = params;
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
        // The getClass check means an instance of a subclass is never equal to this class, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateGfmFieldsDto other = (UpdateGfmFieldsDto) o;
        return Objects.equals(this.originator, other.originator) &&
                Objects.equals(this.assumptions, other.assumptions) &&
                Objects.equals(this.gunId, other.gunId) &&
                Objects.equals(this.params, other.params) &&
                Objects.equals(this.reportTime, other.reportTime) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Adds super.hashCode() as one more element so the hash stays consistent with equals,
        // which also defers to the superclass.
        return Objects.hash(originator, assumptions, gunId, params, reportTime, super.hashCode());
    }

}
