/*
 * Holds the state, fire count, gun id, gun track id and custom attributes of a gun resume as a
 * mutable bean that Jackson maps to and from JSON, ignoring unknown properties and one named
 * "dummy". State, fire count and gun id carry @NotNull on their getters, and that is enforced only
 * when a validator runs; the setters accept any value, including null. Each property has a
 * Jackson-facing setter, a fluent setter returning this for chaining, and a getter. equals,
 * hashCode and toString use all five fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * GunResume_allOf.
 **/

@JsonTypeName("GunResume_allOf")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)

public class GunResumeAllOfDto {

    private @Valid
    FireMissionStateDto state;

    // Boxed Long that @NotNull requires; no sign or range constraint is declared, so a zero or
    // negative count passes validation.
    private @Valid
    Long fireCount;

    private @Valid
    GunIdDto gunId;

    // Optional: unlike gunId it has no @NotNull, so null passes validation.
    private @Valid
    UUID gunTrackId;

    // Starts empty so putCustomAttributesItem works at once; a null passed to the setter or fluent
    // method replaces it, and a map passed there is kept by reference.
    private @Valid
    Map<String, String> customAttributes = new HashMap<>();

    public GunResumeAllOfDto state(FireMissionStateDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     * @return state
     **/

    @JsonProperty("state")
    @NotNull

    public FireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(FireMissionStateDto state) {
        this.state = state;
    }

    // Sets the value and returns this, so e.g. new
    // GunResumeAllOfDto().state(s).fireCount(3L).gunId(g) fills all three required fields in one
    // chain.
    public GunResumeAllOfDto fireCount(Long fireCount) {
        this.fireCount = fireCount;
        return this;
    }

    /**
     * Get fireCount
     * @return fireCount
     **/

    @JsonProperty("fireCount")
    @NotNull

    public Long getFireCount() {
        return fireCount;
    }

    @JsonProperty("fireCount")
    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    public GunResumeAllOfDto gunId(GunIdDto gunId) {
        this.gunId = gunId;
        return this;
    }

    /**
     * Get gunId
     * @return gunId
     **/

    @JsonProperty("gunId")
    @NotNull

    public GunIdDto getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(GunIdDto gunId) {
        this.gunId = gunId;
    }

    public GunResumeAllOfDto gunTrackId(UUID gunTrackId) {
        this.gunTrackId = gunTrackId;
        return this;
    }

    /**
     * Get gunTrackId
     * @return gunTrackId
     **/

    @JsonProperty("gunTrackId")

    public UUID getGunTrackId() {
        return gunTrackId;
    }

    @JsonProperty("gunTrackId")
    public void setGunTrackId(UUID gunTrackId) {
        this.gunTrackId = gunTrackId;
    }

    public GunResumeAllOfDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    /**
     * Get customAttributes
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

    // Recreates the map if it was set to null, then puts the pair, so an existing key is
    // overwritten.
    public GunResumeAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    // The argument is used as a key and the entry under it is removed; a null argument or a null
    // map leaves everything as is.
    public GunResumeAllOfDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }
        return this;
    }


    // Subclass instances never compare equal because getClass must match exactly; the map compares
    // by its entries.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunResumeAllOfDto gunResumeAllOf = (GunResumeAllOfDto) o;
        return Objects.equals(this.state, gunResumeAllOf.state) &&
                Objects.equals(this.fireCount, gunResumeAllOf.fireCount) &&
                Objects.equals(this.gunId, gunResumeAllOf.gunId) &&
                Objects.equals(this.gunTrackId, gunResumeAllOf.gunTrackId) &&
                Objects.equals(this.customAttributes, gunResumeAllOf.customAttributes);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals so equal instances hash alike; changing a field or a
        // map entry changes the result.
        return Objects.hash(state, fireCount, gunId, gunTrackId, customAttributes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GunResumeAllOfDto {\n");

        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    fireCount: ").append(toIndentedString(fireCount)).append("\n");
        sb.append("    gunId: ").append(toIndentedString(gunId)).append("\n");
        sb.append("    gunTrackId: ").append(toIndentedString(gunTrackId)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
