/*
 * Carries the reported status of one gun tube: accuracy, whether a laying system, a muzzle
 * velocity radar and meteorological data are available, when the meteorological data arrived, the
 * gun state, the ammunition state, a last-modified time and free-form string attributes. Jackson
 * writes the type name GunStatus into a gunStatusType property and uses that property when reading
 * to pick the class; visible = true leaves the property in the input for other handling as well.
 * No subtypes are listed in the annotation here, so the annotated name is the only one mapped by
 * this class. Every field except the time of meteorological data and the custom attributes carries
 * @NotNull on its getter. Fluent methods set a field and return this, and getters and setters bind
 * each field to its JSON property. equals, hashCode and toString all cover the same nine fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Gun status of the gunTube
 */

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "gunStatusType",
        visible = true
        )
@JsonSubTypes({})

@JsonTypeName("GunStatus")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class GunStatusDto {

    // Required when validated, through @NotNull on its getter; the class puts no range on the
    // value.
    @Valid
    private Integer accuracy;

    // A Boolean wrapper rather than boolean, so a missing JSON value reads as null and fails
    // @NotNull instead of silently becoming false.
    @Valid
    private Boolean gunLayingSystem;

    @Valid
    private Boolean muzzleVelocityRadar;

    @Valid
    private Boolean meteorologicalData;

    // Its getter has no @NotNull, so validation accepts a status with no meteorological time, even
    // when meteorologicalData is true; the two fields are not checked against each other.
    @Valid
    private OffsetDateTime meteorologicalDataTime;

    // Required, and validation cascades into the nested state object.
    @Valid
    private GunStateDto state;

    // Required when validated; the object does not set or refresh this time itself.
    @Valid
    private OffsetDateTime lastModified;

    // Required, and validation cascades into the nested ammunition state.
    @Valid
    private AmmunitionStateDto ammunitionState;

    // Begins as an empty map; the fluent method and setter can still replace it with null, which
    // putCustomAttributesItem then recovers from.
    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    // Setting a field here runs no validation; @NotNull constraints are checked only when a
    // validator is run on the finished object.
    public GunStatusDto accuracy(Integer accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    /**
     * The accuracy of the gun tube being reported (e.g. laying accuracy).
     * @return accuracy
    */
    @NotNull
    @JsonProperty("accuracy")
    public Integer getAccuracy() {
        return accuracy;
    }

    @JsonProperty("accuracy")
    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public GunStatusDto gunLayingSystem(Boolean gunLayingSystem) {
        this.gunLayingSystem = gunLayingSystem;
        return this;
    }

    /**
     * \"true\" if laying system available, otherwise \"false\".
     * @return gunLayingSystem
    */
    @NotNull
    @JsonProperty("gunLayingSystem")
    public Boolean getGunLayingSystem() {
        return gunLayingSystem;
    }

    @JsonProperty("gunLayingSystem")
    public void setGunLayingSystem(Boolean gunLayingSystem) {
        this.gunLayingSystem = gunLayingSystem;
    }

    public GunStatusDto muzzleVelocityRadar(Boolean muzzleVelocityRadar) {
        this.muzzleVelocityRadar = muzzleVelocityRadar;
        return this;
    }

    /**
     * \"true\" if muzzle velocity radar available, otherwise \"false\".
     * @return muzzleVelocityRadar
    */
    @NotNull
    @JsonProperty("muzzleVelocityRadar")
    public Boolean getMuzzleVelocityRadar() {
        return muzzleVelocityRadar;
    }

    @JsonProperty("muzzleVelocityRadar")
    public void setMuzzleVelocityRadar(Boolean muzzleVelocityRadar) {
        this.muzzleVelocityRadar = muzzleVelocityRadar;
    }

    public GunStatusDto meteorologicalData(Boolean meteorologicalData) {
        this.meteorologicalData = meteorologicalData;
        return this;
    }

    /**
     * \"true\" if meteorological data available, otherwise \"false\".
     * @return meteorologicalData
    */
    @NotNull
    @JsonProperty("meteorologicalData")
    public Boolean getMeteorologicalData() {
        return meteorologicalData;
    }

    @JsonProperty("meteorologicalData")
    public void setMeteorologicalData(Boolean meteorologicalData) {
        this.meteorologicalData = meteorologicalData;
    }

    public GunStatusDto meteorologicalDataTime(OffsetDateTime meteorologicalDataTime) {
        this.meteorologicalDataTime = meteorologicalDataTime;
        return this;
    }

    /**
     * The time of the latest meteorological information received.
     * @return meteorologicalDataTime
    */
    @JsonProperty("meteorologicalDataTime")
    public OffsetDateTime getMeteorologicalDataTime() {
        return meteorologicalDataTime;
    }

    @JsonProperty("meteorologicalDataTime")
    public void setMeteorologicalDataTime(OffsetDateTime meteorologicalDataTime) {
        this.meteorologicalDataTime = meteorologicalDataTime;
    }

    public GunStatusDto state(GunStateDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     * @return state
    */
    @NotNull
    @JsonProperty("state")
    public GunStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(GunStateDto state) {
        this.state = state;
    }

    public GunStatusDto lastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    /**
     * The last time the status information received or possibly generated.
     * @return lastModified
    */
    @NotNull
    @JsonProperty("lastModified")
    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    public GunStatusDto ammunitionState(AmmunitionStateDto ammunitionState) {
        this.ammunitionState = ammunitionState;
        return this;
    }

    /**
     * Ammunition transport state of the ammunition.
     * @return ammunitionState
    */
    @NotNull
    @JsonProperty("ammunitionState")
    public AmmunitionStateDto getAmmunitionState() {
        return ammunitionState;
    }

    @JsonProperty("ammunitionState")
    public void setAmmunitionState(AmmunitionStateDto ammunitionState) {
        this.ammunitionState = ammunitionState;
    }

    // Keeps the caller's map object itself, so later changes the caller makes to that map appear
    // in this status.
    public GunStatusDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }
    
    // Creates the map first if it is null, then adds or overwrites the entry for key, so a
    // repeated key keeps the last value.
    public GunStatusDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
        this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    // Removes by key: the argument is looked up as a key of the map; a null argument or null map
    // is ignored.
    public GunStatusDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunStatusDto gunStatus = (GunStatusDto) o;
        // Dates are compared with OffsetDateTime.equals, which also compares the offset, so the
        // same instant written as 12:00Z and 14:00+02:00 makes two statuses unequal.
        return Objects.equals(this.accuracy, gunStatus.accuracy) &&
            Objects.equals(this.gunLayingSystem, gunStatus.gunLayingSystem) &&
            Objects.equals(this.muzzleVelocityRadar, gunStatus.muzzleVelocityRadar) &&
            Objects.equals(this.meteorologicalData, gunStatus.meteorologicalData) &&
            Objects.equals(this.meteorologicalDataTime, gunStatus.meteorologicalDataTime) &&
            Objects.equals(this.state, gunStatus.state) &&
            Objects.equals(this.lastModified, gunStatus.lastModified) &&
            Objects.equals(this.ammunitionState, gunStatus.ammunitionState) &&
            Objects.equals(this.customAttributes, gunStatus.customAttributes);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal statuses give equal hashes; null fields
        // count as 0 inside Objects.hash.
        return Objects.hash(accuracy, gunLayingSystem, muzzleVelocityRadar, meteorologicalData, meteorologicalDataTime, state, lastModified, ammunitionState, customAttributes);
    }

    @Override
    public String toString() {
        // Nested values print through toIndentedString, so their own multi-line output stays
        // indented under its field label.
        StringBuilder sb = new StringBuilder();
        sb.append("class GunStatusDto {\n");
        
        sb.append("    accuracy: ").append(toIndentedString(accuracy)).append("\n");
        sb.append("    gunLayingSystem: ").append(toIndentedString(gunLayingSystem)).append("\n");
        sb.append("    muzzleVelocityRadar: ").append(toIndentedString(muzzleVelocityRadar)).append("\n");
        sb.append("    meteorologicalData: ").append(toIndentedString(meteorologicalData)).append("\n");
        sb.append("    meteorologicalDataTime: ").append(toIndentedString(meteorologicalDataTime)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
        sb.append("    ammunitionState: ").append(toIndentedString(ammunitionState)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Prints a missing field as the text null instead of calling toString on it.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
