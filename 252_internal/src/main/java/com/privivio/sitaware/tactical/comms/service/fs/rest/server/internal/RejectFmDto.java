/*
 * Models a reject-fire-mission command for JSON. It adds the mission state, a rejection reason and
 * a free-form string map to the inherited command fields. Jackson moves each property through its
 * annotated getter and setter. Equality compares the local fields first and then defers to the
 * superclass, and hashing mirrors that combination.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of RejectFm.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RejectFm")
public class RejectFmDto extends FmCommandDto {

    /**
     * Object-typed like reason, so each stays null when the JSON omits it.
     */
    private FireMissionStateDto state;

    private FireMissionRejectReasonDto reason;

    /**
     * Begins empty, so a freshly built command serializes an empty object here unless the setter
     * replaces the map, which may include null.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    @JsonProperty("state")
    public FireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(FireMissionStateDto state) {
        this.state = state;
    }

    @JsonProperty("reason")
    public FireMissionRejectReasonDto getReason() {
        return reason;
    }

    @JsonProperty("reason")
    public void setReason(FireMissionRejectReasonDto reason) {
        this.reason = reason;
    }

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        // Returns the stored map itself, so changes made by a caller show up in this command's
        // equality and hash.
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RejectFmDto other = (RejectFmDto) o;
        // The three local fields are compared first. Because && short-circuits, super.equals is
        // only called once all of them match.
        return Objects.equals(this.state, other.state) &&
                Objects.equals(this.reason, other.reason) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() to keep hashing consistent with the super.equals call in
        // equals.
        return Objects.hash(state, reason, customAttributes, super.hashCode());
    }

}
