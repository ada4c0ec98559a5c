/*
 * Adds a unit's fully qualified name to the fields inherited from OrganizationalReference. The
 * name is exposed as a JSON property through getFQN and setFQN, and unknown JSON properties are
 * ignored.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * DTO for a unit reference. Extends the OrganizationalReference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitReference extends OrganizationalReference {

    private String fqn;

    @ApiModelProperty(value = "Fully Qualified Name of the unit as defined in the ORBAT.")
    public String getFQN() {
        return fqn;
    }

    public void setFQN(String value) {
        this.fqn = value;
    }

}
