/*
 * Holds the latest position-device state pushed in through the web-service setters and serves it
 * to readers through the position-adapter getters. Each field is volatile, so a read sees the
 * latest write to that field, but the fields are written separately rather than as one snapshot. A
 * manual position overrides the web-service position, status and fix time. It stays in force until
 * setStatus receives FIXAVAILABLE, which clears it. setPosition validates coordinates by building
 * a DevicePositionImpl, and getPosition builds a fresh one from the stored SimplePosition.
 */
package com.privivio.sitaware.tactical.comms.service.wspositionadapter.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.ManualPositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.WSPositionAdapter;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.util.SimplePosition;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.jws.WebService;

/**
 * This class provides implementation of the WSPositionAdapter and PositionDeviceAdapter2 interfaces.
 * The class is exposed as a web service through which position information is published.
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.wspositionadapter.WSPositionAdapter")
public class WsBasedPositionDeviceAdapter extends BasePositionDeviceAdapter implements ManualPositionDeviceAdapter,
                                                                                       WSPositionAdapter {

    /**
     * Until setStatus is called, the adapter reports no connection to the device.
     */
    private volatile DeviceStatus status = DeviceStatus.NO_CONNECTION_TO_DEVICE;
    private volatile SimplePosition position;
    private volatile DevicePosition manualPosition;
    private volatile boolean manualPositionActive;
    private volatile Float speed;
    private volatile Float heading;
    private volatile Float dop;
    private volatile Integer numberOfSatellites = null;
    /**
     * Holds -1 until the first setPosition call, then the real time of the most recent call.
     */
    private volatile long lastFixTime = -1L;

    @Override
    public DeviceStatus getDeviceStatus() {
        // While manual mode is on, the adapter reports no device connection whatever status was
        // last pushed.
        return manualPositionActive ? DeviceStatus.NO_CONNECTION_TO_DEVICE : status;
    }

    @Override
    public DevicePosition getPosition() {
        // An active manual position takes precedence over one received over the web service. A new
        // DevicePositionImpl is built on every call; coordinates are range checked in setPosition.
        if (manualPositionActive) {
            return manualPosition;
        } else if(position != null) {
            return new DevicePositionImpl(position.getLatitude(), position.getLongitude(),
                                          position.getAltitude(), position.getPrecision(), position.getDeviceAccuracy());
        } else {
            return null;
        }
    }

    @Override
    public void setManualPosition(DevicePosition position) {
        // Passing null still turns manual mode on, and getPosition then returns null until a
        // FIXAVAILABLE status ends manual mode.
        this.manualPositionActive = true;
        this.manualPosition = position;
    }

    @Override
    public boolean canProvideSpeed() {
        // Each canProvide method returns true only once its setter has stored a non-null value, so
        // before any call it returns false.
        return speed != null;
    }

    @Override
    public Float getSpeed() {
        return speed;
    }

    @Override
    public boolean canProvideHeading() {
        return heading != null;
    }

    @Override
    public Float getHeading() {
        return heading;
    }

    @Override
    public boolean canProvideDOP() {
        return dop != null;
    }

    @Override
    public Float getDOP() {
        return dop;
    }

    @Override
    public boolean canProvideNumberOfSatellites() {
        return numberOfSatellites != null;
    }

    @Override
    public Integer getNumberOfSatellites() {
        return numberOfSatellites;
    }

    @Override
    public Long getTimeOfLastFix() {
        if(manualPositionActive) {
            // In manual mode, every call returns the current real time, so the manual position
            // reads as freshly fixed.
            return SystemTimeProvider.getRealTime();
        } else {
            // Returns -1 if setPosition has never been called.
            return lastFixTime;
        }
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        // This adapter adds no items to the status page.
        return Collections.emptyList();
    }

    
    /*
     * Methods for setting device information below
     */

    @Override
    public void setStatus(DeviceStatus status) {
        // When real position becomes available, manual position is deactivated
        if(DeviceStatus.FIXAVAILABLE.equals(status)) {
            // Any other status leaves manual mode and the manual position unchanged.
            manualPosition = null;
            manualPositionActive = false;
        }
        this.status = status;
    }

    @Override
    public void setPosition(SimplePosition position) {
        if(position != null) {
            // Out-of-range coordinates throw IllegalArgumentException here, before the position is stored.
            new DevicePositionImpl(position.getLatitude(), position.getLongitude(),
                                   position.getAltitude(), position.getPrecision(), position.getDeviceAccuracy());
        }
        // A null position is stored without checks, and getPosition then returns null outside
        // manual mode.
        this.position = position;
        // The fix time is stamped on every call, including calls with a null position.
        lastFixTime = SystemTimeProvider.getRealTime();
    }

    @Override
    public void setSpeed(Float speed) {
        // No range check is made, and storing null makes canProvideSpeed false again.
        this.speed = speed;
    }

    @Override
    public void setHeading(Float heading) {
        // The range is inclusive: -360 and 360 are accepted and 360.5 is rejected. On rejection
        // the previous heading is kept.
        if(heading < -360 || heading > 360) {
            throw new IllegalArgumentException("Invalid jeading provided: " + heading + ". Heading must be between -360 and 360");
        }
        this.heading = heading;
    }

    @Override
    public void setDop(Float dop) {
        // Zero and negative values are rejected, so 0.0 fails and 0.1 passes. On rejection the
        // previous DOP is kept.
        if(dop <= 0) {
            throw new IllegalArgumentException("Invalid DOP provided: " + dop + ". DOP must be > 0");
        }
        this.dop = dop;
    }

    @Override
    public void setNumberOfSatellites(Integer numberOfSatellites) {
        // No range check is made, and storing null makes canProvideNumberOfSatellites false again.
        this.numberOfSatellites = numberOfSatellites;
    }
}
