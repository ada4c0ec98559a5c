/*
 * Holds one ReadyFfe command as a JSON body that Jackson reads and writes and that Bean Validation
 * can check. It extends GfmCommandDto, so equality, hashing and text output combine its own ten
 * properties with whatever the supertype contributes. Values arrive through the annotated setters
 * when Jackson reads JSON, or through the fluent methods, which return the same instance so calls
 * chain. Seven properties are marked required on their getters, and three (secondAmmoToGun,
 * detonationHeight, reportTime) may stay null.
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
 * Unknown JSON properties are skipped instead of failing the read, and a property named dummy is
 * always ignored. ReadyFfe is the type id Jackson uses for this subclass when polymorphic handling
 * applies.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName(value = "ReadyFfe")
public class ReadyFfeDto extends GfmCommandDto {

    @Valid
    private GunIdDto gunId;

    @Valid
    private GunFireMissionStateDto state;

    @Valid
    private Long fireCount;

    @Valid
    private PointDto targetLocation;

    @Valid
    private GunAmmoFieldsDto firstAmmoToGun;

    @Valid
    private GunAmmoFieldsDto secondAmmoToGun;

    @Valid
    private Long detonationHeight;

    @Valid
    private TrajectoryTypeDto trajectory;

    @Valid
    private String originator;

    @Valid
    private OffsetDateTime reportTime;

    /**
     * Fluent counterpart of setGunId: it assigns the same field and returns this, for example new
     * ReadyFfeDto().gunId(g).fireCount(3L). Its name has no get or set prefix, so it is not picked
     * up as a JSON property.
     */
    public ReadyFfeDto gunId(GunIdDto gunId) {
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

    public ReadyFfeDto state(GunFireMissionStateDto state) {
        this.state = state;
        return this;
    }

    @NotNull
    @JsonProperty("state")
    public GunFireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(GunFireMissionStateDto state) {
        this.state = state;
    }

    public ReadyFfeDto fireCount(Long fireCount) {
        this.fireCount = fireCount;
        return this;
    }

    @NotNull
    @JsonProperty("fireCount")
    public Long getFireCount() {
        return fireCount;
    }

    @JsonProperty("fireCount")
    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    public ReadyFfeDto targetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
        return this;
    }

    @NotNull
    @JsonProperty("targetLocation")
    public PointDto getTargetLocation() {
        return targetLocation;
    }

    @JsonProperty("targetLocation")
    public void setTargetLocation(PointDto targetLocation) {
        this.targetLocation = targetLocation;
    }

    public ReadyFfeDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
        return this;
    }

    @NotNull
    @JsonProperty("firstAmmoToGun")
    public GunAmmoFieldsDto getFirstAmmoToGun() {
        return firstAmmoToGun;
    }

    @JsonProperty("firstAmmoToGun")
    public void setFirstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
    }

    public ReadyFfeDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
        return this;
    }

    @JsonProperty("secondAmmoToGun")
    public GunAmmoFieldsDto getSecondAmmoToGun() {
        return secondAmmoToGun;
    }

    @JsonProperty("secondAmmoToGun")
    public void setSecondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
    }

    public ReadyFfeDto detonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
        return this;
    }

    /**
     * detonationHeight is optional, so null passes validation.
     */
    @JsonProperty("detonationHeight")
    public Long getDetonationHeight() {
        return detonationHeight;
    }

    @JsonProperty("detonationHeight")
    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
    }

    public ReadyFfeDto trajectory(TrajectoryTypeDto trajectory) {
        this.trajectory = trajectory;
        return this;
    }

    @NotNull
    @JsonProperty("trajectory")
    public TrajectoryTypeDto getTrajectory() {
        return trajectory;
    }

    @JsonProperty("trajectory")
    public void setTrajectory(TrajectoryTypeDto trajectory) {
        this.trajectory = trajectory;
    }

    public ReadyFfeDto originator(String originator) {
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

    public ReadyFfeDto reportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    /**
     * reportTime is also optional, so a command without a timestamp still validates.
     */
    @JsonProperty("reportTime")
    public OffsetDateTime getReportTime() {
        return reportTime;
    }

    @JsonProperty("reportTime")
    public void setReportTime(OffsetDateTime reportTime) {
        this.reportTime = reportTime;
    }


    /**
     * Requires the exact same runtime class, so a subclass instance never equals a ReadyFfeDto. It
     * then compares all ten fields with null-safe Objects.equals and finally calls the supertype's
     * equals, so identical fields here with different supertype state are unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReadyFfeDto readyFfe = (ReadyFfeDto) o;
            return Objects.equals(this.gunId, readyFfe.gunId) &&
                    Objects.equals(this.state, readyFfe.state) &&
                    Objects.equals(this.fireCount, readyFfe.fireCount) &&
                    Objects.equals(this.targetLocation, readyFfe.targetLocation) &&
                    Objects.equals(this.firstAmmoToGun, readyFfe.firstAmmoToGun) &&
                    Objects.equals(this.secondAmmoToGun, readyFfe.secondAmmoToGun) &&
                    Objects.equals(this.detonationHeight, readyFfe.detonationHeight) &&
                    Objects.equals(this.trajectory, readyFfe.trajectory) &&
                    Objects.equals(this.originator, readyFfe.originator) &&
                    Objects.equals(this.reportTime, readyFfe.reportTime) &&  super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields plus super.hashCode(), matching what equals compares so that
        // equal objects hash equally; a change to either method needs the same change in the
        // other.
        return Objects.hash(gunId, state, fireCount, targetLocation, firstAmmoToGun, secondAmmoToGun, detonationHeight, trajectory, originator, reportTime, super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReadyFfeDto {\n");
        // The supertype's text comes first and is indented, so its inner lines line up under this
        // block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
        sb.append("    targetLocation: ").append(toIndentedString(targetLocation)).append("\n");
        sb.append("    firstAmmoToGun: ").append(toIndentedString(firstAmmoToGun)).append("\n");
        sb.append("    secondAmmoToGun: ").append(toIndentedString(secondAmmoToGun)).append("\n");
        sb.append("    detonationHeight: ").append(toIndentedString(detonationHeight)).append("\n");
        sb.append("    trajectory: ").append(toIndentedString(trajectory)).append("\n");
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
        // A null field prints as the word null instead of throwing. For any other value, each
        // newline gains four spaces, so a nested value whose text is a, newline, b becomes a,
        // newline, four spaces, b.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
