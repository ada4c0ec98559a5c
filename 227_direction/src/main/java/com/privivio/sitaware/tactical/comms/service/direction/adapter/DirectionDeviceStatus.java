/*
 * Connection states an adapter reports through getStatus for the service to show.
 */
package com.privivio.sitaware.tactical.comms.service.direction.adapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

@JapiAnnotations.SDKUsersImplement
public enum DirectionDeviceStatus {
    NO_CONNECTION_TO_DEVICE, DEVICE_AVAILABLE
}
