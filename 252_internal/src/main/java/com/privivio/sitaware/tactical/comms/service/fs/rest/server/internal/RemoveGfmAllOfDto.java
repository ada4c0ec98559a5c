/*
 * Models the RemoveGfm_allOf JSON shape: an originator, a gun id, an optional gun track id and a
 * string-to-string attribute map. It has no supertype, so equals, hashCode and toString cover only
 * these four properties. Jackson fills it through the annotated setters, callers can build it with
 * the chaining methods, and Bean Validation requires originator and gunId to be non-null.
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

@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName(value = "RemoveGfm_allOf")
public class RemoveGfmAllOfDto {

    @Valid
    private String originator;

    @Valid
    private GunIdDto gunId;

    @Valid
    private UUID gunTrackId;

    /**
     * Starts as an empty map rather than null. The fluent method and the setter store the caller's
     * map itself, not a copy, so later changes to that map show up here.
     */
    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    public RemoveGfmAllOfDto originator(String originator) {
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

    public RemoveGfmAllOfDto gunId(GunIdDto gunId) {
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

    public RemoveGfmAllOfDto gunTrackId(UUID gunTrackId) {
        this.gunTrackId = gunTrackId;
        return this;
    }

    @JsonProperty("gunTrackId")
    public UUID getGunTrackId() {
        return gunTrackId;
    }

    @JsonProperty("gunTrackId")
    public void setGunTrackId(UUID gunTrackId) {
        this.gunTrackId = gunTrackId;
    }

    public RemoveGfmAllOfDto customAttributes(Map<String, String> customAttributes) {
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

    /**
     * Recreates the map if a setter left it null, then puts the entry. A repeated key replaces the
     * earlier value: put("k","a") followed by put("k","b") leaves k mapped to b.
     */
    public RemoveGfmAllOfDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    /**
     * The argument is passed to Map.remove, so this removes the entry whose key equals it. With a
     * null argument or a null map, nothing happens.
     */
    public RemoveGfmAllOfDto removeCustomAttributesItem(String customAttributesItem) {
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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RemoveGfmAllOfDto removeGfmAllOf = (RemoveGfmAllOfDto) o;
            // Null and an empty map differ here: an object whose customAttributes is null and
            // another with an empty map are unequal, even if every other field matches.
            return Objects.equals(this.originator, removeGfmAllOf.originator) &&
                    Objects.equals(this.gunId, removeGfmAllOf.gunId) &&
                    Objects.equals(this.gunTrackId, removeGfmAllOf.gunTrackId) &&
                    Objects.equals(this.customAttributes, removeGfmAllOf.customAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originator, gunId, gunTrackId, customAttributes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RemoveGfmAllOfDto {\n");
        sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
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
