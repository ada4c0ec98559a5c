/*
 * Turns range-finder input that arrives from outside into measurements for the registered LRF
 * listeners. There are two input paths. A target location is turned into a distance and a
 * true-north bearing measured from our own position, which comes from the PositionService. A
 * bearing and distance pair (the laser-range path) is passed on directly. Both paths build an
 * LRFDeviceMeasurement with an id from the shared static counter and hand it to notify, which
 * delivers it to each listener. The REST position overload converts its argument and delegates to
 * the SimplePosition variant.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal;

import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.LRFAdapterRestService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest.DeviceMeasurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of WSLRFAdapter
 *
 */
public class WSBasedLRFDeviceAdapter implements WSLRFAdapter, LRFDeviceAdapter2, LRFAdapterRestService {

    /**
     * Shared by all instances, so measurement ids are unique across adapters in this class loader.
     * getAndIncrement returns the value before the increment, so the first measurement gets id 0,
     * the next 1, and so on.
     */
    private static final AtomicInteger idSeq = new AtomicInteger();

    private static final Logger LOG = LoggerFactory.getLogger(WSBasedLRFDeviceAdapter.class);

    /**
     * Copy-on-write list: notify iterates over a snapshot, so a listener that is added or removed
     * during delivery causes no ConcurrentModificationException.
     */
    private final List<LRFDeviceListener2> listeners = new CopyOnWriteArrayList<>();

    private final PositionService positionService;

    public WSBasedLRFDeviceAdapter(PositionService positionService) {
        super();

        this.positionService = positionService;
    }

    @Override
    public String getName() {
        return "WSBasedLRFDeviceAdapter";
    }

    @Override
    public LRFDeviceStatus getStatus() {
        // Always reports the device as available, whether or not any input has ever arrived.
        return LRFDeviceStatus.DEVICE_AVAILABLE;
    }

    @Override
    public Double getMountingHeight() {
        return null;
    }

    @Override
    public boolean canTriggerMeasurement() {
        // Measurements only ever come in from outside, so triggerMeasurement below does nothing.
        return false;
    }

    @Override
    public void triggerMeasurement() {
    }

    @Override
    public void addLRFDeviceListener(LRFDeviceListener2 listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLRFDeviceListener(LRFDeviceListener2 listener) {
        listeners.remove(listener);
    }

    @Override
    public void measurementTargetLocation(SimplePosition targetPosition) {
        final Position position = positionService.getPosition();
        // Without our own position no distance or bearing can be computed, so the target is
        // dropped without notifying anyone.
        if (position != null) {
            final double distance = DistanceUtil.calculateDistance(position.getLatitude(), position.getLongitude(),
                    targetPosition.getLatitude(), targetPosition.getLongitude());
            final Direction.TrueNorth bearing = new Direction.TrueNorth(
                    DistanceUtil.calculateHeading(position.getLatitude(), position.getLongitude(),
                    targetPosition.getLatitude(), targetPosition.getLongitude()));
            // Altitude is passed as null for both our position and the target, even though the
            // target position carries an altitude.
            final com.privivio.sitaware.tactical.comms.service.lrf.Position lrfPosition =
                    new com.privivio.sitaware.tactical.comms.service.lrf.Position(position.getLatitude(), position.getLongitude(), null);
            final com.privivio.sitaware.tactical.comms.service.lrf.Position targetLrfPosition =
                    new com.privivio.sitaware.tactical.comms.service.lrf.Position(targetPosition.getLatitude(), targetPosition.getLongitude(), null);
            final LRFDeviceMeasurement measurement = new LRFDeviceMeasurement(idSeq.getAndIncrement(), bearing, distance, null, null,
                    lrfPosition, targetLrfPosition, null);
            notify(measurement);
        }
    }

    /**
     * Each listener is called in turn on the caller's thread; an exception from one is logged and
     * delivery continues to the rest.
     */
    private void notify(LRFDeviceMeasurement measurement) {
        for (LRFDeviceListener2 listener : this.listeners) {
            try {
                listener.measurement(this, measurement);
            } catch (Exception e) {
                // A failing listener must not stop the others from being notified
                LOG.warn("LRF listener failed to handle measurement", e);
            }
        }
    }

    @Override
    public void measurementTargetLocation(
            com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest.SimplePosition targetPosition) {
        // Copies latitude, longitude and altitude into the util SimplePosition type so that both
        // position types share one computation path.
        measurementTargetLocation(new SimplePosition(targetPosition.getLatitude(), targetPosition.getLongitude(), targetPosition.getAltitude()));
    }

    @Override
    public void measurementLaserRange(DeviceMeasurement measurement) {

        // Send measurement
        measurement(measurement.getBearing(), measurement.getDistance());
    }

    @Override
    public void measurement(double bearing, double distance) {
        // The bearing is wrapped as a true-north direction as given, with no conversion or range
        // check, and only bearing and distance are filled in.
        final LRFDeviceMeasurement measurement = LRFDeviceMeasurement.simple(idSeq.getAndIncrement(),
                new Direction.TrueNorth(bearing), distance, null);
        notify(measurement);
    }
}
