package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

/**
 * The status of an LRF device as its adapter reports it.
 */
public enum LRFDeviceStatus {
    NO_CONNECTION_TO_DEVICE,
    DEVICE_AVAILABLE
}
