/*
 * An organizational reference that adds a callsign and an optional id to the inherited mission id.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallsignReference extends OrganizationalReference {

    private String callsign;

    /**
     * Boxed Long, so it stays null when no id is supplied.
     */
    private Long fftId;

    public String getCallsign() {
        return this.callsign;
    }

    public void setCallsign(String value) {
        this.callsign = value;
    }

    public Long getFftId() {
        return this.fftId;
    }

    public void setFftId(Long value) {
        this.fftId = value;
    }

}
