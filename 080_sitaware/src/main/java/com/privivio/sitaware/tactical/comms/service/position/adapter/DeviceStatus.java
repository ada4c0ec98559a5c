package com.privivio.sitaware.tactical.comms.service.position.adapter;

/**
 * Status of a position device as its adapter reports it.
 */
public enum DeviceStatus {
    NO_CONNECTION_TO_DEVICE,
    NOFIX,
    FIXAVAILABLE
}
