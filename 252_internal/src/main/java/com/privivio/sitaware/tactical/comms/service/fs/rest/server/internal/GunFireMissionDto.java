/*
 * Holds one gun fire mission record as a mutable bean that Jackson reads from and writes to JSON.
 * Bean Validation constraints sit on its getters, and @Valid on each field cascades validation
 * into nested objects. Each property has a plain setter used by Jackson, a fluent method that sets
 * it and returns this for chaining, and a getter, and @JsonProperty on getter and setter fixes the
 * JSON name. Unknown JSON properties and one named "dummy" are ignored instead of failing a read.
 * equals, hashCode and toString all cover the same twelve fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * GunFireMission.
 **/

@JsonTypeName("GunFireMission")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)

public class GunFireMissionDto {

    // Required, since getGunId carries @NotNull, so a validated instance without a gun id is
    // rejected; @Valid here also applies whatever constraints GunIdDto declares.
    private @Valid
    GunIdDto gunId;

    private @Valid
    PointDto aimPoint;

    // Boxed Boolean, so it can be true, false, or null when the JSON omits it; unboxing a null
    // into a boolean throws NullPointerException.
    private @Valid
    Boolean isAdjustingGun;

    // Limited to 25 characters by @Size on its getter; a null value passes that check because
    // @Size only measures non-null strings.
    private @Valid
    String lastModifiedBy;

    // Required by @NotNull on its getter; OffsetDateTime equality also compares the offset, so the
    // same moment written with two different offsets makes two instances unequal.
    private @Valid
    OffsetDateTime lastModified;

    private @Valid
    GunFireMissionStateDto state;

    private @Valid
    MessageToObserverDto messageToObserver;

    private @Valid
    OffsetDateTime timeOfFirstShot;

    private @Valid
    GunFireMissionRejectReasonDto rejectReason;

    // Boxed Long that is null when absent; no range constraint is declared, so any long value
    // passes validation.
    private @Valid
    Long carrierShellImpactLength;

    // Starts as an empty map so entries can be added without a null check, but the setter and
    // fluent method can replace it with null or with a caller's map, which is then shared, not
    // copied.
    private @Valid
    Map<String, String> customAttributes = new HashMap<>();

    private @Valid
    UUID trackId;

    // Fluent variant of setGunId that assigns and returns this, e.g. new
    // GunFireMissionDto().gunId(id).state(s) builds and fills an instance in one expression.
    public GunFireMissionDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

    /**
     * Get gunId
     *
     * @return gunId
     **/

    @JsonProperty("gunId")
    @NotNull

    public GunIdDto getGunId() {
        // Returns the stored reference; the @NotNull above is checked only when a validator runs
        // on the instance, not on this call.
        return gunId;
    }

    // Used by Jackson on read and performs no check of its own, so a null stored here is reported
    // only when the instance is validated.
    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    public GunFireMissionDto aimPoint(PointDto aimPoint) {
        this.aimPoint = aimPoint;
        return this;
    }

    /**
     * Get aimPoint
     *
     * @return aimPoint
     **/

    @JsonProperty("aimPoint")

    public PointDto getAimPoint() {
        return aimPoint;
    }

    @JsonProperty("aimPoint")
    public void setAimPoint(PointDto aimPoint) {
        this.aimPoint = aimPoint;
    }

    public GunFireMissionDto isAdjustingGun(Boolean isAdjustingGun) {
        this.isAdjustingGun = isAdjustingGun;
        return this;
    }

    /**
     * Get isAdjustingGun
     *
     * @return isAdjustingGun
     **/

    @JsonProperty("isAdjustingGun")

    public Boolean getIsAdjustingGun() {
        return isAdjustingGun;
    }

    @JsonProperty("isAdjustingGun")
    public void setIsAdjustingGun(Boolean isAdjustingGun) {
        this.isAdjustingGun = isAdjustingGun;
    }

    public GunFireMissionDto lastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
        return this;
    }

    /**
     * User name of the mission last modifier.
     *
     * @return lastModifiedBy
     **/

    @JsonProperty("lastModifiedBy")

    @Size(max = 25)
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    @JsonProperty("lastModifiedBy")
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public GunFireMissionDto lastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    /**
     * Date when the mission was last modified
     *
     * @return lastModified
     **/

    @JsonProperty("lastModified")
    @NotNull

    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    public GunFireMissionDto state(GunFireMissionStateDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     *
     * @return state
     **/

    @JsonProperty("state")
    @NotNull

    public GunFireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(GunFireMissionStateDto state) {
        this.state = state;
    }

    public GunFireMissionDto messageToObserver(MessageToObserverDto messageToObserver) {
        this.messageToObserver = messageToObserver;
        return this;
    }

    /**
     * Get messageToObserver
     *
     * @return messageToObserver
     **/

    @JsonProperty("messageToObserver")

    public MessageToObserverDto getMessageToObserver() {
        return messageToObserver;
    }

    @JsonProperty("messageToObserver")
    public void setMessageToObserver(MessageToObserverDto messageToObserver) {
        this.messageToObserver = messageToObserver;
    }

    public GunFireMissionDto timeOfFirstShot(OffsetDateTime timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
        return this;
    }

    /**
     * Time of the first shot.
     *
     * @return timeOfFirstShot
     **/

    @JsonProperty("timeOfFirstShot")

    public OffsetDateTime getTimeOfFirstShot() {
        return timeOfFirstShot;
    }

    @JsonProperty("timeOfFirstShot")
    public void setTimeOfFirstShot(OffsetDateTime timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
    }

    public GunFireMissionDto rejectReason(GunFireMissionRejectReasonDto rejectReason) {
        this.rejectReason = rejectReason;
        return this;
    }

    /**
     * Get rejectReason
     *
     * @return rejectReason
     **/

    @JsonProperty("rejectReason")

    public GunFireMissionRejectReasonDto getRejectReason() {
        return rejectReason;
    }

    @JsonProperty("rejectReason")
    public void setRejectReason(GunFireMissionRejectReasonDto rejectReason) {
        this.rejectReason = rejectReason;
    }

    public GunFireMissionDto carrierShellImpactLength(Long carrierShellImpactLength) {
        this.carrierShellImpactLength = carrierShellImpactLength;
        return this;
    }

    /**
     * Get carrierShellImpactLength
     *
     * @return carrierShellImpactLength
     **/

    @JsonProperty("carrierShellImpactLength")

    public Long getCarrierShellImpactLength() {
        return carrierShellImpactLength;
    }

    @JsonProperty("carrierShellImpactLength")
    public void setCarrierShellImpactLength(Long carrierShellImpactLength) {
        this.carrierShellImpactLength = carrierShellImpactLength;
    }

    // Keeps the given map itself, so later changes the caller makes to it show up in this instance
    // and in its equals and hashCode.
    public GunFireMissionDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    /**
     * Get customAttributes
     *
     * @return customAttributes
     **/

    @JsonProperty("customAttributes")

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    // Adds or overwrites one entry, first creating an empty HashMap if the map was set to null; a
    // repeated key replaces the earlier value, e.g. putting ("a","1") then ("a","2") leaves {a=2}.
    public GunFireMissionDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    // The argument is used as a key and its entry is removed; a null argument or a null map makes
    // this a no-op, and an absent key leaves the map unchanged.
    public GunFireMissionDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }
        return this;
    }

    public GunFireMissionDto trackId(UUID trackId) {
        this.trackId = trackId;
        return this;
    }

    /**
     * Get trackId
     *
     * @return trackId
     **/

    @JsonProperty("trackId")

    public UUID getTrackId() {
        return trackId;
    }

    @JsonProperty("trackId")
    public void setTrackId(UUID trackId) {
        this.trackId = trackId;
    }


    // Compares exact runtime classes, so a subclass instance never equals an instance of this
    // class; Objects.equals lets a field be null on both sides, and the map compares by content.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunFireMissionDto gunFireMission = (GunFireMissionDto) o;
        return Objects.equals(this.gunId, gunFireMission.gunId) &&
                Objects.equals(this.aimPoint, gunFireMission.aimPoint) &&
                Objects.equals(this.isAdjustingGun, gunFireMission.isAdjustingGun) &&
                Objects.equals(this.lastModifiedBy, gunFireMission.lastModifiedBy) &&
                Objects.equals(this.lastModified, gunFireMission.lastModified) &&
                Objects.equals(this.state, gunFireMission.state) &&
                Objects.equals(this.messageToObserver, gunFireMission.messageToObserver) &&
                Objects.equals(this.timeOfFirstShot, gunFireMission.timeOfFirstShot) &&
                Objects.equals(this.rejectReason, gunFireMission.rejectReason) &&
                Objects.equals(this.carrierShellImpactLength, gunFireMission.carrierShellImpactLength) &&
                Objects.equals(this.customAttributes, gunFireMission.customAttributes) &&
                Objects.equals(this.trackId, gunFireMission.trackId);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal instances get equal hash
        // codes; changing any field or map entry changes the result, so an instance should not be
        // modified while it is a key in a hash-based collection.
        return Objects.hash(gunId, aimPoint, isAdjustingGun, lastModifiedBy, lastModified, state, messageToObserver, timeOfFirstShot, rejectReason, carrierShellImpactLength, customAttributes, trackId);
    }

    @Override
    public String toString() {
        // Writes one line per field in declaration order, passing each value through
        // toIndentedString so a nested value's own multi-line output stays inside this block.
        StringBuilder sb = new StringBuilder();
        sb.append("class GunFireMissionDto {\n");

        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    aimPoint: ").append(toIndentedString(aimPoint)).append("\n");
        sb.append("    isAdjustingGun: ").append(toIndentedString(isAdjustingGun)).append("\n");
        sb.append("    lastModifiedBy: ").append(toIndentedString(lastModifiedBy)).append("\n");
        sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    messageToObserver: ").append(toIndentedString(messageToObserver)).append("\n");
        sb.append("    timeOfFirstShot: ").append(toIndentedString(timeOfFirstShot)).append("\n");
        sb.append("    rejectReason: ").append(toIndentedString(rejectReason)).append("\n");
        sb.append("    carrierShellImpactLength: ").append(toIndentedString(carrierShellImpactLength)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("    trackId: ").append(toIndentedString(trackId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Example: a value whose toString is "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", lining up under the four spaces already written before the field name.
        return o.toString().replace("\n", "\n    ");
    }
}
