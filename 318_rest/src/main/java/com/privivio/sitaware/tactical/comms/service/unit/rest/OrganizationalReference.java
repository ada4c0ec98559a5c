/*
 * A base reference holding only a mission id, which defaults to 0 when unset.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrganizationalReference {

    private int missionId;

    public int getMissionId() {
        return this.missionId;
    }

    public void setMissionId(int value) {
        this.missionId = value;
    }
}
