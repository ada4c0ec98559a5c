package com.privivio.sitaware.tactical.comms.service.direction.adapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * This interface is used by vendors to implement device specific direction interface
 * directly to the hardware device
 */
@JapiAnnotations.SDKUsersImplement
public interface DirectionDeviceAdapter {

    /**
     * @return the iTargetCoordinate value class this device will use and send iTargetCoordinate objects in.
     */
    Class<? extends Direction> getType();

    /**
     * @return the class of the device
     */
    String getDeviceClass();

    /**
     * @return the device connection status to be visible in a service.
     */
    DirectionDeviceStatus getStatus();

    /**
     * @return the id of the device.
     */
    String getId();

    /**
     * @return true if a change in direction is possible
     */
    boolean canRequestDirection();

    /**
     * The default TargetCoordinate implementation is a surface absolute (0-360 degrees) iTargetCoordinate in two dimension
     *
     * @param direction new TargetCoordinate object to use for the request in the type available for this device
     * @param roll optional roll request, if available for device. Can be null if not necessary
     * @param altitude optional altitude request, if available for device. Can be null if not necessary
     */
    void requestDirection(Direction direction, Double roll, Double altitude);

    /**
     * Get the id of the device that this direction device can be mounted on.
     *
     * @return the id of the mounted on device or null if not mounted on another device
     */
    String mountedOnId();

    /**
     * Get the id of the class of the device that this direction device can be mounted on.
     *
     * @return the id of the class of the mounted on device if mounted, null otherwise
     */
    String mountedOnClass();

    /**
     * Registers a listener for direction changes. Its directionChanged receives this adapter as
     * the device argument, so one listener can tell several adapters apart.
     */
    void addDirectionDeviceListener(DirectionDeviceListener listener);

    /**
     * Counterpart of addDirectionDeviceListener. Pass the same listener instance that was added so
     * it stops receiving directionChanged calls from this adapter.
     */
    void removeDirectionDeviceListener(DirectionDeviceListener listener);
}
