/*
 * Extends the inherited command fields with a nullable acceptedInVersion and a map of custom
 * attributes, each bound to JSON by its property name. equals and hashCode cover both local fields
 * and defer to CommandDto for the rest.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of CommandAccepted.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("CommandAccepted")
public class CommandAcceptedDto extends CommandDto {

    /**
     * Boxed, so an absent version stays null; no ordering or range is enforced on it here.
     */
    private Long acceptedInVersion;

    /**
     * Empty by default; replacing it through the setter drops the default map, and a null stored
     * here compares unequal to an empty map.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    @JsonProperty("acceptedInVersion")
    public Long getAcceptedInVersion() {
        return acceptedInVersion;
    }

    @JsonProperty("acceptedInVersion")
    public void setAcceptedInVersion(Long acceptedInVersion) {
        this.acceptedInVersion = acceptedInVersion;
    }

    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class test means a CommandAcceptedDto never equals a CommandRejectedDto, even
        // with identical inherited fields and attributes.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommandAcceptedDto other = (CommandAcceptedDto) o;
        return Objects.equals(this.acceptedInVersion, other.acceptedInVersion) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(acceptedInVersion, customAttributes, super.hashCode());
    }

}
