/*
 * Holds a gun resume command as a mutable bean that Jackson maps to and from JSON: the data
 * inherited from FmCommandDto plus state, fire count, gun id, gun track id and custom attributes.
 * Unknown properties and one named "dummy" are ignored on read. The five own fields carry the same
 * names, types and constraints as those in GunResumeAllOfDto. equals, hashCode and toString
 * combine these fields with the superclass's versions, so inherited data takes part in comparison
 * and output.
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
 * GunResume
 **/

@JsonTypeName("GunResume")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)

public class GunResumeDto extends FmCommandDto {

    // Required by @NotNull on its getter; the setter stores null without complaint, and the
    // violation appears only when the instance is validated.
    private @Valid
    FireMissionStateDto state;

    private @Valid
    Long fireCount;

    private @Valid
    GunIdDto gunId;

    private @Valid
    UUID gunTrackId;

    private @Valid
    Map<String, String> customAttributes = new HashMap<>();

    // The fluent setters here return GunResumeDto, so a chain keeps this type, e.g. new
    // GunResumeDto().state(s).fireCount(1L).
    public GunResumeDto state(FireMissionStateDto state) {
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

    public GunResumeDto fireCount(Long fireCount) {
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

    public GunResumeDto gunId(GunIdDto gunId) {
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

    public GunResumeDto gunTrackId(UUID gunTrackId) {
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

    public GunResumeDto customAttributes(Map<String, String> customAttributes) {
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

    // Recreates the map if it was set to null before putting the pair; a repeated key replaces the
    // old value.
    public GunResumeDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    // Removes the entry keyed by the argument; a null argument or a null map is ignored.
    public GunResumeDto removeCustomAttributesItem(String customAttributesItem) {
        if (customAttributesItem != null && this.customAttributes != null) {
            this.customAttributes.remove(customAttributesItem);
        }
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunResumeDto gunResume = (GunResumeDto) o;
        // Compares the five own fields first and calls super.equals(o) last, so the superclass
        // check runs only when all five already match; the getClass test above means a subclass
        // instance never equals this one.
        return Objects.equals(this.state, gunResume.state) &&
                Objects.equals(this.fireCount, gunResume.fireCount) &&
                Objects.equals(this.gunId, gunResume.gunId) &&
                Objects.equals(this.gunTrackId, gunResume.gunTrackId) &&
                Objects.equals(this.customAttributes, gunResume.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is hashed together with the five fields, matching equals, which also
        // defers to the superclass.
        return Objects.hash(state, fireCount, gunId, gunTrackId, customAttributes, super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GunResumeDto {\n");
        // Embeds the superclass's toString as the first entry, indented by toIndentedString so its
        // multi-line output nests inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
        // Example: "x\ny" becomes "x\n    y", keeping the superclass text and nested values one
        // level deeper.
        return o.toString().replace("\n", "\n    ");
    }
}
