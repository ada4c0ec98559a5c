/*
 * Supplies own position from the FCS to the position framework. The constructor registers an
 * OwnPositionListenerImpl with the proxy, and that listener writes each received position, with
 * its fix and update times, into this adapter's package-private fields. Status comes from the age
 * of the last update and DOP is a fixed value. Speed, heading and satellite count are not
 * provided.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for own position
 */
public class FcsPositionDeviceAdapter extends BasePositionDeviceAdapter {
    static final Logger LOG = LoggerFactory.getLogger(FcsPositionDeviceAdapter.class);
    private static final StringResourceManager resources = new StringResourceManager(true, FcsPositionDeviceAdapter.class);

    /**
     * An update older than 11 seconds makes the adapter report no connection.
     */
    private static final int STALE_TIMEOUT_MS = 11000;
    private static final float DOP_NUMERATOR = 0.5f;
    static final Float POSITION_PRECISION = 3f;
    /**
     * Null until the first position arrives; only OwnPositionListenerImpl writes it, never this
     * class.
     */
    DevicePosition position;
    /**
     * The fix time comes from real time and the update time from system time; only the update time
     * drives getDeviceStatus.
     */
    Long lastFixTime = 0L;
    Long lastUpdateTime = 0L;

    /**
     * Construct adapter for position
     */
    public FcsPositionDeviceAdapter(FcsProxy fcsProxy) {
        fcsProxy.addOwnPositionListener(new OwnPositionListenerImpl(this));
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        // With no update yet, lastUpdateTime is 0, so the age is the whole system time and the
        // status is no connection once that passes 11000 ms; an age of exactly 11000 still counts
        // as a fix.
        long timeSinceLastUpdate = SystemTimeProvider.getSystemTime() - lastUpdateTime;
        if (timeSinceLastUpdate > STALE_TIMEOUT_MS) {
            return DeviceStatus.NO_CONNECTION_TO_DEVICE;
        } else {
            return DeviceStatus.FIXAVAILABLE;
        }
    }

    @Override
    public DevicePosition getPosition() {
        return position;
    }

    @Override
    public boolean canProvideSpeed() {
        return false;
    }

    @Override
    public Float getSpeed() {
        return null;
    }

    @Override
    public boolean canProvideHeading() {
        return false;
    }

    @Override
    public Float getHeading() {
        return null;
    }

    @Override
    public boolean canProvideDOP() {
        return true;
    }

    @Override
    public Float getDOP() {
        // Fixed value independent of the actual fix: 0.5 divided by 3 gives about 0.167.
        return DOP_NUMERATOR / POSITION_PRECISION;
    }

    @Override
    public boolean canProvideNumberOfSatellites() {
        return false;
    }

    @Override
    public Integer getNumberOfSatellites() {
        return null;
    }

    @Override
    public Long getTimeOfLastFix() {
        return lastFixTime;
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension() {
        // Uses English when no locale is given.
        return getStatusPageExtension(Locale.ENGLISH);
    }

    public static boolean instrumented;

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        // Builds a single STRING item from two localised resources and passes the source text for
        // both of the value arguments.
        List<SystemStatusItem> items = new ArrayList<>();
        String title = resources.getString("fcsproxy.position.source.title", locale);
        String source = resources.getString("fcsproxy.position.source", locale);
        items.add(new SystemStatusItem(
                title,
                        SystemStatusItemType.STRING,
                source,
                source, 
                null, 
                false
        ));
        return items;
    }

}
