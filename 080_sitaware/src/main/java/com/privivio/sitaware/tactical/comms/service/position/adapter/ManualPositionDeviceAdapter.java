package com.privivio.sitaware.tactical.comms.service.position.adapter;

/**
 * A position device adapter that is told the position set by hand in the position service.
 */
public interface ManualPositionDeviceAdapter {

    void setManualPosition(DevicePosition position);
}
