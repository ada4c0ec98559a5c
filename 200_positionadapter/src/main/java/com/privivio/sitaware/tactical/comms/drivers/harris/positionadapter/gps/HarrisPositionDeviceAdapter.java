package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsData;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.DevicePositionImpl;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;

/**
 * {@link BasePositionDeviceAdapter} implementation that uses supplied
 * GPS data, as {@link GpsData}, to derive device position information.
 */
public class HarrisPositionDeviceAdapter extends BasePositionDeviceAdapter {

    private GpsData currentFix;

    private final Object lock = new Object();

    /**
     * Sets the GPS information that is used to derive the position.
     *
     * @param fix The new GPS data
     */
    public void setFix(GpsData fix) {
        synchronized (lock) {
            this.currentFix = fix;
        }
    }

    /**
     * @return true if the device has a valid position
     */
    private boolean hasFix() {
        // Reads currentFix without the lock. Only call it while holding lock.
        return currentFix != null && currentFix.isValid();
    }

    /**
     * Gets status information about the device.
     *
     * @return {@link DeviceStatus} object, which provides general information
     * of the position/navigation device
     */
    public DeviceStatus getDeviceStatus() {

        int counter = HarrisPositionClient.controlCounter;

        synchronized (lock) {
            // An expired fix is checked before validity, so a stale valid fix reports no
            // connection rather than FIXAVAILABLE.
            if (currentFix != null) {
                if (currentFix.isEolExpired()) {
                    return DeviceStatus.NO_CONNECTION_TO_DEVICE;
                } else if (currentFix.isValid()) {
                    return DeviceStatus.FIXAVAILABLE;
                } else {
                    return DeviceStatus.NOFIX;
                }
            }
        }

        if (GpsData.debugToggle) {
            counter++;
            HarrisPositionClient.controlCounter = counter;
        }

        return DeviceStatus.NO_CONNECTION_TO_DEVICE;
    }

    /**
     * Gets the position of the device. If the device does not have a fix, null is returned
     *
     * @return DevicePosition object, which can contain latitude, longitude and
     * altitude
     */
    @Override
    public DevicePosition getPosition() {
        synchronized (lock) {
            return hasFix() ? new DevicePositionImpl(currentFix.getLatitude(), currentFix.getLongitude(),
                    Float.valueOf(currentFix.getEpe().floatValue() / 10.0F), currentFix.getAltitude(), currentFix.getPosAccuracy()) : null;
        }
    }

    /**
     * @return true always, Harris position adapters can provide speed
     */
    @Override
    public boolean canProvideSpeed() {
        return true;
    }

    /**
     * Gets the speed of the device.
     *
     * @return speed. Possible return value null if the device does not have a fix.
     */
    @Override
    public Float getSpeed() {
        synchronized (lock) {
            return hasFix() ? currentFix.getVelocity() : null;
        }
    }

    /**
     * @return true always, Harris position adapters can provide heading
     */
    @Override
    public boolean canProvideHeading() {
        return true;
    }

    /**
     * Gets the heading of the device.
     *
     * @return heading. Possible return value null if the device does not have a fix.
     */
    @Override
    public Float getHeading() {
        synchronized (lock) {
            return hasFix() ? currentFix.getHeading() : null;
        }
    }

    /**
     * @return true always, Harris position adapters can provide dop
     */
    public boolean canProvideDOP() {
        return true;
    }

    /**
     * Gets the dilution of precision of the GPS signal, based on EPE (estimated position error)
     * divided by the position accuracy.
     *
     * @return dilution of precision
     */
    @Override
    public Float getDOP() {
        synchronized (lock) {
            // Float division, so a position accuracy of 0 gives Infinity, or NaN when EPE is also
            // 0, instead of throwing. Example: EPE 50, accuracy 10 gives 5.0.
            return hasFix() ? Float.valueOf(currentFix.getEpe().floatValue() / currentFix.getPosAccuracy().floatValue()) : null;
        }
    }

    /**
     * @return true always, Harris position adapters can provide number of satellites
     */
    @Override
    public boolean canProvideNumberOfSatellites() {
        return true;
    }

    /**
     * Gets the number of satellites currently available.
     *
     * @return number of satellites
     */
    @Override
    public Integer getNumberOfSatellites() {
        synchronized (lock) {
            // Unlike the other getters, this only needs some data, not a valid fix. The count is
            // reported while there is no fix.
            return currentFix != null ? currentFix.getSatellites() : null;
        }
    }

    /**
     * Gets the time the last position fix was acquired.
     *
     * @return time of last fix or null if there is no fix
     */
    @Override
    public Long getTimeOfLastFix() {
        synchronized (lock) {
            return hasFix() ? currentFix.getTimestamp() : null;
        }
    }

}
