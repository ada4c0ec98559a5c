package com.privivio.sitaware.tactical.comms.service.rest.shared.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The JSON body of the error responses written and read by the exception mappers of this package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDto {

    private String reason;

    public ErrorDto reason(String reason) {
        this.reason = reason;
        return this;
    }

    @JsonProperty("reason")
    public String getReason() {
        return reason;
    }

    @JsonProperty("reason")
    public void setReason(String reason) {
        this.reason = reason;
    }
}
