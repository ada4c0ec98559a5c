package com.privivio.sitaware.tactical.comms.service.position.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.ManualPositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the Position Service
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.position.PositionService")
public class PositionServiceImpl implements PositionService {
    private final static Logger logger = LoggerFactory.getLogger(PositionServiceImpl.class);
    /**
     * Volatile because web service calls read it while the scheduled scan and the adapter
     * listeners replace it.
     */
    private volatile PositionDeviceAdapter deviceAdapter;
    /**
     * Copy-on-write so the scan can iterate a snapshot while listeners add adapters from other
     * threads.
     */
    private final List<PositionDeviceAdapter> deviceAdapters = new CopyOnWriteArrayList<>();
    private final ScheduledFuture updateDeviceAdapterTask;
    private boolean manualPositionActive;
    private Position manualPosition;
    private final Object manualPositionLock = new Object();
    
    /**
     * Constructs a position service implementation, watches the set of available position device service adapters. At
     * interval the set of adapters is checked and the one reporting the best status is selected as the primary source
     * of information. The interval for checking the adapters is settable by the caller.
     *
     * @param scanDeviceAdaptersIntervalSeconds interval length between checks of the available position device adapters, the parameter is the number of seconds.
     */
    public PositionServiceImpl(int scanDeviceAdaptersIntervalSeconds) {
        // The first scan runs only after one full interval, so until then the adapter from the
        // latest setAdapter call is used. A zero or negative interval makes scheduleAtFixedRate
        // throw IllegalArgumentException.
        updateDeviceAdapterTask = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                setBestDeviceAdapter();
            }
        }, scanDeviceAdaptersIntervalSeconds, scanDeviceAdaptersIntervalSeconds, TimeUnit.SECONDS);
    }
    
    void stop() {
        // Passing true interrupts a scan that is already running.
        updateDeviceAdapterTask.cancel(true);
    }
    
    @Override
    public Position getPosition() {
        // A manual position overrides every adapter until a scan selects an adapter reporting
        // FIXAVAILABLE.
        synchronized (manualPositionLock) {
            if (manualPositionActive) {
                return getManualPositionWithUpdatedTime();
            }
        }
        
        if (deviceAdapter != null) {
            return extractPositionFromAdaptor();
        }
        
        return null;
    }
    
    /**
     * Returns a fresh copy on each call with fix age 0 and the current time, so the stored manual
     * position itself is never handed out.
     */
    private Position getManualPositionWithUpdatedTime() {
        Position newPosition = new Position();
        newPosition.setIsManual(true);
        newPosition.setFixAge(0);
        newPosition.setTimeOfFix(SystemTimeProvider.getTime());
        newPosition.setLatitude(manualPosition.getLatitude());
        newPosition.setLongitude(manualPosition.getLongitude());
        newPosition.setPrecision(manualPosition.getPrecision());
        newPosition.setAltitude(manualPosition.getAltitude());
        newPosition.setDeviceAccuracy(manualPosition.getDeviceAccuracy());
        return newPosition;
    }
    
    /**
     * Returns null when the adapter has no position or no time of last fix. Fix age is now minus
     * the last fix time, e.g. 1000500 - 1000000 = 500 in SystemTimeProvider units. A gap beyond
     * Integer.MAX_VALUE wraps on the int cast.
     */
    private Position extractPositionFromAdaptor() {
        DevicePosition devicePosition = deviceAdapter.getPosition();
        if (devicePosition != null && deviceAdapter.getTimeOfLastFix() != null) {
            Position position = new Position(devicePosition.getLatitude(), devicePosition.getLongitude(),
                    devicePosition.getAltitude(), devicePosition.getPrecision(), devicePosition.getDeviceAccuracy(),
                    (int) (SystemTimeProvider.getTime() - deviceAdapter.getTimeOfLastFix()), getSpeed(), getHeading(),
                    getNumberOfSatellites());
            position.setTimeOfFix(deviceAdapter.getTimeOfLastFix());
            
            // If this device adaptor implements PositionDeviceAdapter2, then populate the remaining fields
            if (deviceAdapter instanceof PositionDeviceAdapter2) {
                PositionDeviceAdapter2 deviceAdapter = (PositionDeviceAdapter2) this.deviceAdapter;
                position.setSpoofed(deviceAdapter.isSpoofed());
                position.setCanProvideCryptoKey(deviceAdapter.canProvideCryptoKey());
                position.setCryptoKeyLoaded(deviceAdapter.isCryptoKeyLoaded());
                position.setIsManual(false);
            }
            
            return position;
        }
        return null;
    }
    
    @Override
    public void setPosition(Position position) {
        // The given object is stored as is and marked manual, and it is then pushed to every
        // ManualPositionDeviceAdapter. A null position fails here.
        logger.info("Manual position is set - lat: " + position.getLatitude() + " lon: "
                + position.getLongitude());
        position.setIsManual(true);
        synchronized (manualPositionLock) {
            manualPosition = position;
            manualPositionActive = true;
        }
        updatePositionDrivers(createDeviceManualPosition(position));
    }
    
    @Override
    public boolean isPositionManuallyUpdated() {
        return manualPositionActive;
    }
    
    @Override
    public PositionStatus getStatus() {
        // While a manual position is active the status is always FIX_AVAILABLE, whatever the
        // adapter reports.
        if (manualPositionActive) {
            return PositionStatus.FIX_AVAILABLE;
        }
        
        if (deviceAdapter == null) {
            return PositionStatus.NO_CONNECTION;
        }
        
        switch (deviceAdapter.getDeviceStatus()) {
            case NO_CONNECTION_TO_DEVICE:
                return PositionStatus.NO_CONNECTION;
            case NOFIX:
                return PositionStatus.NO_FIX;
            case FIXAVAILABLE:
                return PositionStatus.FIX_AVAILABLE;
        }
        // Any device status not handled above is reported as NO_CONNECTION.
        return PositionStatus.NO_CONNECTION;
    }
    
    @Override
    public void dismissSpoofing() {
        if (deviceAdapter != null && deviceAdapter instanceof PositionDeviceAdapter2) {
            ((PositionDeviceAdapter2) deviceAdapter).dismissSpoofing();
        }
    }
    
    /**
     * Speed, heading and satellite count are null when there is no adapter or the adapter lacks
     * that capability; Position receives the null.
     */
    private Float getSpeed() {
        if (deviceAdapter != null && deviceAdapter.canProvideSpeed()) {
            return deviceAdapter.getSpeed();
        }
        return null;
    }
    
    private Float getHeading() {
        if (deviceAdapter != null && deviceAdapter.canProvideHeading()) {
            return deviceAdapter.getHeading();
        }
        return null;
    }
    
    private Integer getNumberOfSatellites() {
        if (deviceAdapter != null && deviceAdapter.canProvideNumberOfSatellites()) {
            return deviceAdapter.getNumberOfSatellites();
        }
        return null;
    }
    
    public Float getDOP() {
        if (deviceAdapter != null && deviceAdapter.canProvideDOP()) {
            return deviceAdapter.getDOP();
        }
        return null;
    }
    
    void setAdapter(PositionDeviceAdapter service) {
        // Duplicates are not added, as judged by equals. The adapter still becomes current right
        // away, though the next scan may replace it.
        if (!deviceAdapters.contains(service)) {
            deviceAdapters.add(service);
        }
        this.deviceAdapter = service;
    }
    
    /**
     * @return the deviceAdapter
     */
    public PositionDeviceAdapter getDeviceAdapter() {
        return deviceAdapter;
    }
    
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        // PositionDeviceAdapter3 is tested first, so an adapter implementing both interfaces uses
        // the locale-aware extension.
        if (deviceAdapter != null && deviceAdapter instanceof PositionDeviceAdapter3) {
            return ((PositionDeviceAdapter3) deviceAdapter).getStatusPageExtension(locale);
        } else if (deviceAdapter != null && deviceAdapter instanceof PositionDeviceAdapter2) {
            return ((PositionDeviceAdapter2) deviceAdapter).getStatusPageExtension();
        } else {
            return Collections.emptyList();
        }
    }
    
    /**
     * Folds the list pairwise. Because the existing adapter wins ties, earlier registered adapters
     * win ties. An empty list sets deviceAdapter to null.
     */
    void setBestDeviceAdapter() {
        PositionDeviceAdapter best = null;
        
        for (PositionDeviceAdapter adapter : deviceAdapters) {
            if (best == null) {
                best = adapter;
            } else {
                best = getBestPositionDeviceAdapter(best, adapter);
            }
        }
        
        // Logs only when several adapters exist and the selection differs from the current one.
        if (deviceAdapters.size() > 1) {
            if (deviceAdapter != null && deviceAdapter != best) {
                logger.info("Selected best position device adapter to be '" + best + "'.");
            }
        }
        
        // The manual position is dropped once the selected adapter reports FIXAVAILABLE.
        synchronized (manualPositionLock) {
            if (!isManualPositionActual(best)) {
                manualPositionActive = false;
                manualPosition = null;
            }
        }
        
        deviceAdapter = best;
    }
    
    /**
     * Determines which of two position device adapters are in the "best" state.  The way this is done is to check their
     * device status, and if the statuses aren't the deciding factors, go to manually inspecting their individual
     * properties.
     *
     *
     * Phase I of algorithm
     *
     * First do the easy part.  That part is by the device status.  If both are FIXAVAILABLE, that goes to phase II.
     * If NOFIX vs NO_CONNECTION_TO_DEVICE, that's easy. NOFIX wins.
     *
     * Phase II of algorithm
     *
     * Both are FIXAVAILABLE.  That's good in any case.
     * First determine if one or the other is spoofed:
     * - one is spoofed and the other is not, the spoofed one is the loser
     * - both are spoofed or neither are spoofed, move to phase III.
     *
     * Phase III of algorithm
     *
     * Are the DOP values available from both adapters:
     * - one has them and the other doesn't, the one with them is the winner
     * - neither of them have them, move to Phase IV
     * - both have them available, move to Phase V
     *
     * Phase IV of algorithm
     *
     * Neither have DOP values. Just pick a winner based on whether or not you feel optimistic. Take the one that was
     * given in the "existing" parameter.
     *
     * Phase V of algorithm
     *
     * Both have DOP values. Are the exact same as each other, then just pick the one you were given.
     * Both have different DOP values. Then see which has the smallest value, and that one is the winner.
     *
     *
     * @param existing the currently existing position device adapter.  This provides the backup in ambiguous cases.
     * @param alternative the alternative position device adapter being compared with the existing one.
     * @return the best of the two.
     */
    PositionDeviceAdapter getBestPositionDeviceAdapter(PositionDeviceAdapter existing, PositionDeviceAdapter alternative) {
        // Phase I
        
        DeviceStatus existingDs = existing.getDeviceStatus();
        DeviceStatus alternativeDs = alternative.getDeviceStatus();
        
        if (existingDs == DeviceStatus.FIXAVAILABLE && alternativeDs != DeviceStatus.FIXAVAILABLE) {
            return existing;
        }
        
        if (alternativeDs == DeviceStatus.FIXAVAILABLE && existingDs != DeviceStatus.FIXAVAILABLE) {
            return alternative;
        }
        
        // Equal statuses that are both NOFIX or both NO_CONNECTION_TO_DEVICE pass these checks and
        // fall through to return existing.
        if (existingDs == DeviceStatus.NOFIX && alternativeDs == DeviceStatus.NO_CONNECTION_TO_DEVICE) {
            return existing;
        }
        
        if (alternativeDs == DeviceStatus.NOFIX && existingDs == DeviceStatus.NO_CONNECTION_TO_DEVICE) {
            return alternative;
        }
        
        // Phase II
        // Only when the DeviceStatus for both is FIXAVAILABLE are the adapters compared further.
        if (existingDs == DeviceStatus.FIXAVAILABLE) {
            if (adapterIsSpoofed(existing) && !adapterIsSpoofed(alternative)) {
                return alternative;
            }
            if (!adapterIsSpoofed(existing) && adapterIsSpoofed(alternative)) {
                return existing;
            }
            
            // Phase III
            // Are the DOP values available from both adapters, and which is better?
            
            // If one of them is able to provide DOP values and the other isn't, then the one that has DOP values wins.
            if (existing.canProvideDOP() && !alternative.canProvideDOP()) {
                return existing;
            }
            if (alternative.canProvideDOP() && !existing.canProvideDOP()) {
                return alternative;
            }
            
            // If they can both provide DOP values.
            if (existing.canProvideDOP() && alternative.canProvideDOP()) {
                // Check if they are currently providing those values. If one of them is providing them and the other is
                // not, then the one providing is the winner.
                Float existingDOP = existing.getDOP();
                Float alternativeDOP = alternative.getDOP();
                
                if (existingDOP != null && alternativeDOP == null) {
                    return existing;
                }
                if (alternativeDOP != null && existingDOP == null) {
                    return alternative;
                }
                
                // both have DOP values... move to Phase V
                if (existingDOP != null && alternativeDOP != null) {
                    // A lower DOP wins and equal values keep existing, e.g. 1.2 against 2.5 keeps
                    // existing.
                    if (existingDOP <= alternativeDOP) {
                        return existing;
                    } else {
                        return alternative;
                    }
                }
                
                // both DOP values are null. Either neither is spoofed or they are both are spoofed.
            }
        }
        
        // Phase IV
        // Neither have DOP values. Just pick a winner based on whether or not you feel optimistic.
        return existing;
    }
    
    /**
     * Adapters that do not implement PositionDeviceAdapter2 are treated as never spoofed.
     */
    private boolean adapterIsSpoofed(PositionDeviceAdapter adapter) {
        if (adapter instanceof PositionDeviceAdapter2) {
            return ((PositionDeviceAdapter2) adapter).isSpoofed();
        }
        return false;
    }
    
    /**
     * True only while a manual position is active and no selected adapter reports FIXAVAILABLE.
     */
    private boolean isManualPositionActual(PositionDeviceAdapter deviceAdapter) {
        // Without any adapter the manual position remains the only source
        return (deviceAdapter == null || !DeviceStatus.FIXAVAILABLE.equals(deviceAdapter.getDeviceStatus()))
                && manualPositionActive;
    }
    
    private void updatePositionDrivers(DevicePosition devicePosition) {
        for (PositionDeviceAdapter adapter : deviceAdapters) {
            if (adapter instanceof ManualPositionDeviceAdapter) {
                ((ManualPositionDeviceAdapter) adapter).setManualPosition(devicePosition);
            }
        }
    }
    
    private DevicePosition createDeviceManualPosition(final Position position) {
        // The view reads through to the given Position on every call, so later changes to that
        // object are visible to the drivers.
        return new DevicePosition() {
            @Override
            public double getLatitude() {
                return position.getLatitude();
            }
            
            @Override
            public double getLongitude() {
                return position.getLongitude();
            }
            
            @Override
            public Float getPrecision() {
                return position.getPrecision();
            }
            
            @Override
            public Integer getAltitude() {
                return position.getAltitude();
            }
            
            @Override
            public Float getDeviceAccuracy() {
                return position.getDeviceAccuracy();
            }
        };
    }
}
