/*
 * Carries custom attributes, a fire count and a fire-mission state on top of the inherited command
 * fields. Jackson binds each JSON property through the annotated getter and setter, and equals and
 * hashCode both cover all three fields plus the parent's.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of CeaseLoadingCommand.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("CeaseLoadingCommand")
public class CeaseLoadingCommandDto extends FmCommandDto {

    /**
     * Starts empty rather than null, so a payload without customAttributes still yields a usable
     * map; the getter hands out this same map, so changes made through it alter equality and hash.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    /**
     * Primitive, so an absent property leaves it at 0; it is boxed for the Objects.equals and
     * Objects.hash calls below.
     */
    private long fireCount;

    private FireMissionStateDto state;

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String,String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @JsonProperty("fireCount")
    public long getFireCount() {
        return fireCount;
    }

    @JsonProperty("fireCount")
    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
    }

    @JsonProperty("state")
    public FireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(FireMissionStateDto state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CeaseLoadingCommandDto other = (CeaseLoadingCommandDto) o;
        return Objects.equals(this.customAttributes, other.customAttributes) &&
                Objects.equals(this.fireCount, other.fireCount) &&
                Objects.equals(this.state, other.state) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customAttributes, fireCount, state, super.hashCode());
    }

}
