package com.privivio.sitaware.tactical.comms.service.direction.adapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * This listener is used to give feedback to the service about direction changes.
 */
@JapiAnnotations.SDKUsersImplement
public interface DirectionDeviceListener {

    /**
     * @param device the device receiving a update to it's direction
     * @param direction the new direction of the device
     */
    void directionChanged(DirectionDeviceAdapter device, Direction direction);
}
