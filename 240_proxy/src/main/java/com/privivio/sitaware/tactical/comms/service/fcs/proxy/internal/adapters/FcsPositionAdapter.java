/*
 * Turns own-position events from the FCS proxy into a position device. The proxy callback replaces
 * the current fix and records both real time and system time. getPosition returns that fix,
 * getTimeOfLastFix returns the real time, and getDeviceStatus ages the fix by system time. Speed,
 * heading and satellite count are reported as unavailable. DOP and precision come from fixed
 * constants instead of measured values.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsPosition;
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

public class FcsPositionAdapter extends BasePositionDeviceAdapter {

    private static final Logger logger = LoggerFactory.getLogger(FcsPositionAdapter.class);
    private static final StringResourceManager RM = new StringResourceManager(true, FcsPositionAdapter.class);
    /**
     * Fixes older than this are treated as lost, using a strict greater-than, so a fix exactly
     * 11000 ms old is still available.
     */
    private static final int TIME_TO_NO_FIX_IN_MILLESECS = 11 * 1000;
    private static final float DEFAULT_DEVICE_ACCURACY = 0.5f;
    private static final Float DEFAULT_PRECISION = 3f;
    
    /**
     * Null until the first own-position event, so getPosition can return null.
     */
    private DevicePosition currentPositionFix;
    /**
     * Real-clock time of the last fix, returned by getTimeOfLastFix; it is 0 before any fix.
     */
    private Long currentPositionFixRealTime = 0L;
    /**
     * System-clock time of the last fix, used only for status aging; its initial 0 makes the
     * status read as no connection until a fix arrives.
     */
    private Long currentPositionFixSystemTime = 0L;

    public FcsPositionAdapter(FcsProxy fcsProxy) {
        fcsProxy.addOwnPositionListener(new OwnPositionListener() {
            @Override
            public void ownPosition(FcsPosition ownPosition) {
                // Both clocks are sampled for each fix: real time is what gets reported, and
                // system time drives the freshness check.
                currentPositionFixRealTime = SystemTimeProvider.getRealTime();
                currentPositionFixSystemTime = SystemTimeProvider.getSystemTime();
                // Altitude is converted with intValue, so any fractional part is dropped and only
                // whole units are kept.
                currentPositionFix = new Position(ownPosition.getLatitude(),
                        ownPosition.getLongitude(),
                        ownPosition.getAltitude().intValue());
                logger.debug("at " + currentPositionFixRealTime + " currentPositionFix=" + currentPositionFix);
            }
        });
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        // Reports no connection once the time since the last fix passes 11 s, and a fix as
        // available otherwise.
        return (SystemTimeProvider.getSystemTime() - currentPositionFixSystemTime > TIME_TO_NO_FIX_IN_MILLESECS)
                ? DeviceStatus.NO_CONNECTION_TO_DEVICE : DeviceStatus.FIXAVAILABLE;
    }

    @Override
    public DevicePosition getPosition() {
        return currentPositionFix;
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
        // Derived from constants, not from the device: 0.5 / 3 ≈ 0.1667 on every call.
        return DEFAULT_DEVICE_ACCURACY / DEFAULT_PRECISION;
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
        return currentPositionFixRealTime;
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension() {
        // With no locale given, the status page is built in English.
        return getStatusPageExtension(Locale.ENGLISH);
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        // Builds a single status row that names the position source, with title and value taken
        // from the locale's resource bundle.
        List<SystemStatusItem> statusItems = new ArrayList<>();
        String sourceTitle = RM.getString("fcsproxy.position.source.title", locale);
        String source = RM.getString("fcsproxy.position.source", locale);
        // The source text fills both value arguments of the row.
        statusItems.add(new SystemStatusItem(sourceTitle, SystemStatusItemType.STRING, source, source, null, false));
        return statusItems;
    }

    /**
     * Position object to expose position data received from FCS.
     */
    static class Position implements DevicePosition {

        private double lat;
        private double lon;
        private int alt;

        Position(double lat, double lon, int alt) {
            this.lat = lat;
            this.lon = lon;
            this.alt = alt;
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lon;
        }

        @Override
        public Float getPrecision() {
            // Every fix reports the same fixed precision of 3, the same constant that getDOP
            // divides by.
            return DEFAULT_PRECISION;
        }

        @Override
        public Integer getAltitude() {
            return alt;
        }

        @Override
        public Float getDeviceAccuracy() {
            // Accuracy is left null even though the adapter's DOP uses a default accuracy of 0.5.
            return null;
        }

        @Override
        public String toString() {
            return "Position{" + "lat=" + lat + ", lon=" + lon + ", alt=" + alt + '}';
        }
    }
}
