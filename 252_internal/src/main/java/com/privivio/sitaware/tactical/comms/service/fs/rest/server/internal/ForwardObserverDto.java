/*
 * Jackson model of a forward observer: a call sign, a map of free-form string attributes, and a
 * last-modified timestamp with its offset. The three fields map to JSON keys of the same names,
 * unknown keys are skipped when reading, and equals and hashCode cover all three fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of ForwardObserver.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ForwardObserver")
public class ForwardObserverDto {

    private String callSign;

    /**
     * Starts as an empty HashMap, so a new object has no null map. The getter returns this same
     * map and the setter keeps the given reference, so a caller who changes the map also changes
     * this object and its hash code.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    private OffsetDateTime lastModified;

    @JsonProperty("callSign")
    public String getCallSign() {
        return callSign;
    }

    @JsonProperty("callSign")
    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("lastModified")
    public OffsetDateTime getLastModified() {
        return lastModified;
    }

    @JsonProperty("lastModified")
    public void setLastModified(OffsetDateTime lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForwardObserverDto other = (ForwardObserverDto) o;
        // OffsetDateTime.equals compares local time and offset, so 12:00Z and 13:00+01:00 mark the
        // same instant yet make two observers unequal.
        return Objects.equals(this.callSign, other.callSign) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.lastModified, other.lastModified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(callSign, customAttributes, lastModified);
    }

}
