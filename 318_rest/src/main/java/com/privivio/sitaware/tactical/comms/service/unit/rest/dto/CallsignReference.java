package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Used to identify OrganizationalReferences by a call sign in a given FFT track. The fftId shows the id of
 * the FFT track on which the callsign was last known to have been logged on. If the callsign is not present
 * then the callsign is considered to be the vehicleId of the referenced FFT track.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallsignReference extends OrganizationalReference {
    /**
     * If callsign is null, the reference is resolved through fftId alone and the call sign is
     * taken to be that track's vehicleId; fftId is boxed so it can also be absent.
     */
    private String callsign;
    private Long fftId;

    @ApiModelProperty(value = "Call sign for the FFT track.")
    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String value) {
        callsign = value;
    }

    @ApiModelProperty(value = "FftId of the track that the call sign was last known to have been logged "
            + "on if the call sign is present. If the call sign is not present then the call sign is "
            + "considered to be the vehicleId of the referenced Fft track.")
    public Long getFftId() {
        return fftId;
    }

    public void setFftId(Long value) {
        fftId = value;
    }
    
}
