/*
 * Shared base for FCS direction adapters that report true-north bearings. Subclasses push each
 * received bearing into updateDirection, which timestamps it, stores it and notifies every
 * listener. Availability comes from that timestamp alone, and a listener added while the device is
 * available gets the current bearing at once. Requesting a direction is not supported.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base implementation of DirectionDeviceAdapter.
 * <p>
 * This only provides listeners, direction and availability state management for subclasses.
 */
public abstract class BaseDirectionDeviceAdapter implements DirectionDeviceAdapter {

    final ResourceManager resources = new ResourceManager(BaseDirectionDeviceAdapter.class);

    /**
     * A device whose last bearing is 15 seconds old or older counts as disconnected.
     */
    private static final int AVAILABILITY_TIMEOUT_MS = 15_000;

    /**
     * Starting at zero makes getStatus report no connection until the first update, once system
     * time is past 15000 ms.
     */
    private long lastUpdateTime = 0;
    private Double direction;
    /**
     * The copy-on-write list lets listeners be added or removed while updateDirection iterates,
     * without a ConcurrentModificationException.
     */
    private final List<DirectionDeviceListener> listeners = new CopyOnWriteArrayList<>();

    void updateDirection(Double direction) {
        // The timestamp is set even for a null bearing, so a null update still makes the device
        // count as available.
        markUpdated();
        this.direction = direction;

        for (DirectionDeviceListener listener : listeners) {
            listener.directionChanged(this, new Direction.TrueNorth(this.direction));
        }
    }

    @Override
    public boolean canRequestDirection() {
        return false;
    }

    @Override
    public void requestDirection(Direction currentOperatorPointing, Double pendingCameraPanDistance, Double pendingCameraTiltDistance) {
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

        if (getStatus() == DirectionDeviceStatus.DEVICE_AVAILABLE) {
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

    @Override
    public DirectionDeviceStatus getStatus() {
        // Example: a last update at 100000 ms and a current time of 114999 ms gives an age of
        // 14999, so the device is available; at 115000 ms it reports no connection.
        if (SystemTimeProvider.getSystemTime() - lastUpdateTime < AVAILABILITY_TIMEOUT_MS) {
            return DirectionDeviceStatus.DEVICE_AVAILABLE;
        } else {
            return DirectionDeviceStatus.NO_CONNECTION_TO_DEVICE;
        }
    }

    void markUpdated() {
        lastUpdateTime = SystemTimeProvider.getSystemTime();
    }
}
