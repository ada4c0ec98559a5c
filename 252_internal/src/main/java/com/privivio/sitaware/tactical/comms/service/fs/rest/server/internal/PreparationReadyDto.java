/*
 * Represents a preparation-ready report as a subtype of GfmCommandDto. It holds the same seven
 * gun-level fields as PreparationReadyAllOfDto plus whatever the parent holds. Jackson reads and
 * writes it through the annotated getter and setter pairs, registers it under the type name
 * PreparationReady, and skips unknown JSON properties on input. Six getters carry @NotNull, so
 * validation fails if the gun id, gun state, method of control, either ammunition entry or the
 * originator is null, while reportTime may be absent. equals, hashCode and toString each combine
 * this class's fields with the parent's result.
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
 * PreparationReadyDto
 */

@JsonTypeName("PreparationReady")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class PreparationReadyDto extends GfmCommandDto {

    /**
     * Validation cascades into GunIdDto. Whether this field may be null is decided on the getter,
     * not on the field.
     */
    @Valid
    private GunIdDto gunId;

    @Valid
    private GunFireMissionStateDto gunState;

    @Valid
    private MethodOfControlDto methodOfControl;

    /**
     * The first of two ammunition slots. Both use GunAmmoFieldsDto, and both must be non-null for
     * the object to validate.
     */
    @Valid
    private GunAmmoFieldsDto firstAmmoToGun;

    @Valid
    private GunAmmoFieldsDto secondAmmoToGun;

    @Valid
    private String originator;

    @Valid
    private OffsetDateTime reportTime;


    /**
     * Leaves all seven fields of this class null. Inherited fields start as GfmCommandDto sets
     * them.
     */
    public PreparationReadyDto() {
    }

    /**
     * Sets the field and returns this, allowing chains such as
     * gunId(id).gunState(state).originator(text) on one instance.
     */
    public PreparationReadyDto gunId(GunIdDto gunId) {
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
        // Bean Validation reads this getter, so a null gunId produces a constraint violation at
        // validation time.
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        // Jackson calls this setter when reading JSON. It stores null as readily as a value, so
        // the null rule only takes effect when validation runs.
        this.gunId = gunId;
    }

    public PreparationReadyDto gunState(GunFireMissionStateDto gunState) {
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

    public PreparationReadyDto methodOfControl(MethodOfControlDto methodOfControl) {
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

    public PreparationReadyDto firstAmmoToGun(GunAmmoFieldsDto firstAmmoToGun) {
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

    public PreparationReadyDto secondAmmoToGun(GunAmmoFieldsDto secondAmmoToGun) {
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

    public PreparationReadyDto originator(String originator) {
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

    public PreparationReadyDto reportTime(OffsetDateTime reportTime) {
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
        // No @NotNull on this getter, so validation accepts a missing report time.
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
        // Exact class comparison, so an instance of a subclass never counts as equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PreparationReadyDto preparationReady = (PreparationReadyDto) o;
        // Compares the seven own fields with Objects.equals, then calls super.equals(o) on the
        // same object so the GfmCommandDto fields also count. Because && short-circuits, the
        // parent check is skipped as soon as any own field differs.
        return Objects.equals(this.gunId, preparationReady.gunId) &&
                Objects.equals(this.gunState, preparationReady.gunState) &&
                Objects.equals(this.methodOfControl, preparationReady.methodOfControl) &&
                Objects.equals(this.firstAmmoToGun, preparationReady.firstAmmoToGun) &&
                Objects.equals(this.secondAmmoToGun, preparationReady.secondAmmoToGun) &&
                Objects.equals(this.originator, preparationReady.originator) &&
                Objects.equals(this.reportTime, preparationReady.reportTime) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Puts super.hashCode() last among the hashed values, which keeps the hash consistent with
        // the super.equals call in equals.
        return Objects.hash(gunId, gunState, methodOfControl, firstAmmoToGun, secondAmmoToGun, originator, reportTime, super.hashCode());
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class PreparationReadyDto {\n");
        // The parent's text comes first, indented like the fields below it.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
        // Inserts four spaces after each newline, so a two-line nested value keeps its second line
        // one level deeper than the label. Null prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }

}
