/*
 * Keeps the latest true-north direction from a device feed, together with the time it arrived, and
 * passes each new value to registered listeners. Subclasses call directionReceived from their feed
 * callbacks. That call stamps the arrival time before it stores and publishes the value, so
 * listeners that query getStatus during the callback see the device as available. Direction
 * requests are not supported, and no mount information is given.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract base implementation for {@link DirectionDeviceAdapter}
 */
public abstract class AbstractDirectionAdapter implements DirectionDeviceAdapter {

        
    /**
     * Resource lookup that subclasses use to resolve their device identifiers.
     */
    final ResourceManager RM = new ResourceManager(AbstractDirectionAdapter.class);
    /**
     * Readings older than this count as lost, checked with a strict less-than. Data at t=100000 is
     * available at t=114999 and not at t=115000.
     */
    private static final int MAX_AGE =  15 * 1000; // 15 seconds.
    /**
     * Stays 0 until the first reading arrives, so getStatus reports no connection until then.
     */
    private long dataReceivedTime = 0;
    private Double direction;

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop is running,
     * without failing the loop.
     */
    private final List<DirectionDeviceListener> listeners = new CopyOnWriteArrayList<>();
    
    /**
     * Invoked when new direction received.
     * 
     * @param direction value received
     */
    void directionReceived(Double direction) {
        // Stamped first so status reads as available while listeners are notified.
        dataReceived();
        this.direction = direction;
        for(DirectionDeviceListener listener : listeners) {
            // Each listener gets its own TrueNorth wrapper of the same stored value.
            listener.directionChanged(this, new Direction.TrueNorth(this.direction));
        }
    }

    @Override
    public boolean canRequestDirection() {
        return false;
    }

    @Override
    public void requestDirection(Direction direction, Double distance, Double angle) {
        // do nothing.
    }

    @Override
    public String mountedOnId() {
        return null;    
    }

    @Override
    public String mountedOnClass() {
        return null;
    }

    @Override
    public void addDirectionDeviceListener(DirectionDeviceListener listener) {
        listeners.add(listener);
        // A new listener receives the current value at once, but only if it is fresh; a stale or
        // absent value is not replayed.
        if(getStatus() == DirectionDeviceStatus.DEVICE_AVAILABLE) {
            listener.directionChanged(this, new Direction.TrueNorth(direction));
        }
    }

    @Override
    public void removeDirectionDeviceListener(DirectionDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Class<? extends Direction> getType() {
        return Direction.TrueNorth.class;
    }

    public DirectionDeviceStatus getStatus() {
        // Compares system time with the last arrival; a gap under MAX_AGE means available.
        return (SystemTimeProvider.getSystemTime() - dataReceivedTime < MAX_AGE) ? DirectionDeviceStatus.DEVICE_AVAILABLE :
                DirectionDeviceStatus.NO_CONNECTION_TO_DEVICE;
    }

    void dataReceived() {
        this.dataReceivedTime = SystemTimeProvider.getSystemTime();
    }
}
