/*
 * Represents a RemoveGfm command as a JSON body, extending FmCommandDto with a gun id, an optional
 * gun track id and a string-to-string attribute map. The originator accessors override ones
 * declared in the supertype and keep the value in this class's own field, which is the field
 * equals, hashCode and toString read here. Jackson binds through the annotated getters and
 * setters, the chaining methods serve code that builds commands, and Bean Validation requires
 * originator and gunId.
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
 * Unknown properties are skipped on read, and RemoveGfm is the type id Jackson uses for this
 * subclass when polymorphic handling applies.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName(value = "RemoveGfm")
public class RemoveGfmDto extends FmCommandDto {

    @Valid
    private String originator;

    @Valid
    private GunIdDto gunId;

    @Valid
    private UUID gunTrackId;

    /**
     * Defaults to an empty map. setCustomAttributes(null) can still make it null, and
     * putCustomAttributesItem repairs that by creating a fresh map.
     */
    @Valid
    private Map<String, String> customAttributes = new HashMap<>();

    /**
     * Overrides the supertype's fluent originator method and narrows the return type to
     * RemoveGfmDto, so a chain that starts here keeps access to gunId and this class's other
     * methods.
     */
    @Override
    public RemoveGfmDto originator(String originator) {
        this.originator = originator;
        return this;
    }

    @Override
    @NotNull
    @JsonProperty("originator")
    public String getOriginator() {
        return originator;
    }

    @Override
    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public RemoveGfmDto gunId(GunIdDto gunId) {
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

    public RemoveGfmDto gunTrackId(UUID gunTrackId) {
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

    public RemoveGfmDto customAttributes(Map<String, String> customAttributes) {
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

    public RemoveGfmDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

    /**
     * Removes by key, because the argument goes to Map.remove. A null argument or a null map
     * leaves everything unchanged.
     */
    public RemoveGfmDto removeCustomAttributesItem(String customAttributesItem) {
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
        RemoveGfmDto removeGfm = (RemoveGfmDto) o;
            // Requires identical runtime classes, then compares the four fields and the
            // supertype's equals, so two removals that differ only in supertype state are unequal.
            // hashCode mixes in super.hashCode() to stay consistent with this.
            return Objects.equals(this.originator, removeGfm.originator) &&
                    Objects.equals(this.gunId, removeGfm.gunId) &&
                    Objects.equals(this.gunTrackId, removeGfm.gunTrackId) &&
                    Objects.equals(this.customAttributes, removeGfm.customAttributes) &&  super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originator, gunId, gunTrackId, customAttributes, super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RemoveGfmDto {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
