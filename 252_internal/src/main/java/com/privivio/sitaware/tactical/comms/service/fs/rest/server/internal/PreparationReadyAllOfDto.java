/*
 * Carries the gun-level fields of a preparation-ready report as a standalone Jackson bean: gun
 * identity and state, method of control, two ammunition entries, originator text and a report
 * time. It has no parent type, so equals, hashCode and toString use only these seven fields.
 * Callers fill it through chainable single-field methods or plain setters, and Jackson maps each
 * JSON property through its annotated getter and setter pair. Six getters carry @NotNull, so a
 * Bean Validation pass rejects the object when any of those fields is null. reportTime is the only
 * optional field.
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
 * PreparationReadyAllOfDto
 */

@JsonTypeName("PreparationReady_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class PreparationReadyAllOfDto {

    @Valid
    private GunIdDto gunId;

    @Valid
    private GunFireMissionStateDto gunState;

    @Valid
    private MethodOfControlDto methodOfControl;

    @Valid
    private GunAmmoFieldsDto firstAmmoToGun;

    @Valid
    private GunAmmoFieldsDto secondAmmoToGun;

    @Valid
    private String originator;

    @Valid
    private OffsetDateTime reportTime;


    /**
     * Jackson creates the bean with this constructor and then calls the setters. All seven fields
     * start null.
     */
    public PreparationReadyAllOfDto() {
    }

    /**
     * Sets the field and returns this, so new
     * PreparationReadyAllOfDto().gunId(id).originator(text) builds one object in a chain. The
     * other fluent methods behave the same way.
     */
    public PreparationReadyAllOfDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

    /**
     * Get gunId
     *
     * @return gunId
     */
    @JsonProperty("gunId")
    @NotNull
    public GunIdDto getGunId() {
        // Validation reads this getter, so the non-null rule applies to the value present when
        // validation runs, not when the setter was called.
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        // Accepts null without complaint. A missing gunId surfaces only as a validation violation
        // later.
        this.gunId = gunId;
    }

    public PreparationReadyAllOfDto gunState(GunFireMissionStateDto gunState) {
        this.gunState = gunState;
        return this;
    }

    /**
     * Get gunState
     *
     * @return gunState
     */
    @JsonProperty("gunState")
    @NotNull
    public GunFireMissionStateDto getGunState() {
        return gunState;
    }

    @JsonProperty("gunState")
    public void setGunState(GunFireMissionStateDto gunState) {
        this.gunState = gunState;
    }

    public PreparationReadyAllOfDto methodOfControl(MethodOfControlDto methodOfControl) {
        this.methodOfControl = methodOfControl;
        return this;
    }

    /**
     * Get methodOfControl
     *
     * @return methodOfControl
     */
    @JsonProperty("methodOfControl")
    @NotNull
    public MethodOfControlDto getMethodOfControl() {
        return methodOfControl;
    }

    @JsonProperty("methodOfControl")
    public void setMethodOfControl(MethodOfControlDto methodOfControl) {
        this.methodOfControl = methodOfControl;
    }

    public PreparationReadyAllOfDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
        return this;
    }

    /**
     * Get firstAmmoToGun
     *
     * @return firstAmmoToGun
     */
    @JsonProperty("firstAmmoToGun")
    @NotNull
    public GunAmmoFieldsDto getFirstAmmoToGun() {
        return firstAmmoToGun;
    }

    @JsonProperty("firstAmmoToGun")
    public void setFirstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
    }

    public PreparationReadyAllOfDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
        return this;
    }

    /**
     * Get secondAmmoToGun
     *
     * @return secondAmmoToGun
     */
    @JsonProperty("secondAmmoToGun")
    @NotNull
    public GunAmmoFieldsDto getSecondAmmoToGun() {
        return secondAmmoToGun;
    }

    @JsonProperty("secondAmmoToGun")
    public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
    }

    public PreparationReadyAllOfDto originator(String originator) {
        this.originator = originator;
        return this;
    }

    /**
     * Get originator
     *
     * @return originator
     */
    @JsonProperty("originator")
    @NotNull
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public PreparationReadyAllOfDto reportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    /**
     * Get reportTime
     *
     * @return reportTime
     */
    @JsonProperty("reportTime")
    public OffsetDateTime getReportTime() {
        // Without @NotNull here, a report with no reportTime passes validation.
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
        // Requires the exact same class, so an instance of a subclass never equals one of this
        // type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PreparationReadyAllOfDto preparationReadyAllOf = (PreparationReadyAllOfDto) o;
        // Compares field by field, with null equal to null. OffsetDateTime.equals also compares
        // the offset, so the same instant written as 12:00Z and as 13:00+01:00 counts as
        // different.
        return Objects.equals(this.gunId, preparationReadyAllOf.gunId) &&
                Objects.equals(this.gunState, preparationReadyAllOf.gunState) &&
                Objects.equals(this.methodOfControl, preparationReadyAllOf.methodOfControl) &&
                Objects.equals(this.firstAmmoToGun, preparationReadyAllOf.firstAmmoToGun) &&
                Objects.equals(this.secondAmmoToGun, preparationReadyAllOf.secondAmmoToGun) &&
                Objects.equals(this.originator, preparationReadyAllOf.originator) &&
                Objects.equals(this.reportTime, preparationReadyAllOf.reportTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects always get the same
        // hash.
        return Objects.hash(gunId, gunState, methodOfControl, firstAmmoToGun, secondAmmoToGun, originator, reportTime);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class PreparationReadyAllOfDto {\n");

        // With no parent type there is no inherited text to print, so the fields start right after
        // the header line.
        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    gunState: ").append(toIndentedString(gunState)).append("\n");
        sb.append("    methodOfControl: ").append(toIndentedString(methodOfControl)).append("\n");
        sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
        sb.append("    secondAmmoToGun: ").append(toIndentedString(secondAmmoToGun)).append("\n");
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
        if (o == null) {
            return "null";
        }
        // Indents every continuation line of a nested value by four spaces, so multi-line nested
        // output lines up under its label. A null value prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }

}
