package com.privivio.sitaware.tactical.comms.service.position.rest.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * REST model of the status of a position device.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public enum DeviceStatus {

    NO_CONNECTION_TO_DEVICE,
    NOFIX,
    FIXAVAILABLE;
}
