/*
 * Holds a customAttributes map on top of the CommandDto fields, read and written by Jackson
 * through the annotated pair, with equals and hashCode covering both the map and the parent.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of CommandTimedOut.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("CommandTimedOut")
public class CommandTimedOutDto extends CommandDto {

    /**
     * An empty HashMap by default; because the getter exposes this instance, adding entries after
     * the object is placed in a hash-based collection changes its hashCode.
     */
    private Map<String,String> customAttributes = new HashMap<>();

    @JsonProperty("customAttributes")
    public Map<String,String> getCustomAttributes() {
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
        CommandTimedOutDto other = (CommandTimedOutDto) o;
        return Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customAttributes, super.hashCode());
    }

}
