package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModelProperty;

/**
 * Class that is used as a reference to a specific organizational stand. The UnitReference is used to identify
 * units, while the CallsignReference is used to identify call signs in an FFT track. The concrete subtype is
 * selected through the "organizationalReferenceType" property when transferred via a body.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "organizationalReferenceType", visible = true)
@JsonSubTypes({
    // Each name must match the organizationalReferenceType value sent in a body. A body whose type
    // name matches none of these cannot be deserialized to a subtype.
    @JsonSubTypes.Type(value = CallsignReference.class, name = "CallsignReference"),
    @JsonSubTypes.Type(value = UnitReference.class, name = "UnitReference")
})
public class OrganizationalReference {
    private int missionId;

    @ApiModelProperty(value = "Id of the mission where the unit resides.")
    public int getMissionId() {
        return missionId;
    }
    
    public void setMissionId(int value) {
        missionId = value;
    }

}
