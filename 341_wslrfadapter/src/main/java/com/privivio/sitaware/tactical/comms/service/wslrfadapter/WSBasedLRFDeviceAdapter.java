/*
 * Turns range finder data sent in from outside into measurements and pushes them to the registered
 * listeners. A target location is turned into a distance and a true-north heading measured from
 * the unit's own position, which comes from the position service. A raw bearing and distance are
 * passed on as a simple measurement. Both paths take their id from one shared static counter and
 * go through the same notify loop. The adapter cannot start a measurement itself and always
 * reports the device as available.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter;

import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSBasedLRFDeviceAdapter implements WSLRFAdapter, LRFDeviceAdapter2 {

    /**
     * Static, so ids keep rising across all adapter instances; getAndIncrement makes the first
     * measurement id 0.
     */
    private final static AtomicInteger idSeq = new AtomicInteger();

    private final static Logger LOG = LoggerFactory.getLogger(WSBasedLRFDeviceAdapter.class);

    /**
     * Copy-on-write, so listeners can be added or removed from other threads while notify walks
     * over a stable snapshot.
     */
    private final List<LRFDeviceListener2> listeners = new CopyOnWriteArrayList<>();

    private final PositionService positionService;

    public WSBasedLRFDeviceAdapter(PositionService positionService) {
        this.positionService = positionService;
    }

    @Override
    public String getName() {
        return "WSBasedLRFDeviceAdapter";
    }

    @Override
    public LRFDeviceStatus getStatus() {
        return LRFDeviceStatus.DEVICE_AVAILABLE;
    }

    @Override
    public Double getMountingHeight() {
        return null;
    }

    @Override
    public boolean canTriggerMeasurement() {
        // Measurements only come in through the two web methods below, so triggering is not
        // supported and triggerMeasurement does nothing.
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
        Position position = positionService.getPosition();
        // With no own position, the target is dropped without notice and no id is used up.
        if (position != null) {
            double distance = DistanceUtil.calculateDistance(
                    position.getLatitude(),
                    position.getLongitude(),
                    targetPosition.getLatitude(),
                    targetPosition.getLongitude());
            // This bearing is marked true north, like the input of measurement(double, double).
            Direction.TrueNorth bearing = new Direction.TrueNorth(DistanceUtil.calculateHeading(
                    position.getLatitude(),
                    position.getLongitude(),
                    targetPosition.getLatitude(),
                    targetPosition.getLongitude()));
            // Both the observer and target positions are built with a null third argument, so no
            // height is passed on.
            com.privivio.sitaware.tactical.comms.service.lrf.Position lrfPosition =
                    new com.privivio.sitaware.tactical.comms.service.lrf.Position(
                    position.getLatitude(), position.getLongitude(), null);
            com.privivio.sitaware.tactical.comms.service.lrf.Position targetLrfPosition = 
                new com.privivio.sitaware.tactical.comms.service.lrf.Position(
                    targetPosition.getLatitude(), targetPosition.getLongitude(), null);
            // Only the id, bearing, distance and the two positions are filled in; every other
            // field is left null.
            LRFDeviceMeasurement measurement = new LRFDeviceMeasurement(
                    idSeq.getAndIncrement(),
                    bearing,
                    distance,
                    null,
                    null,
                    lrfPosition,
                    targetLrfPosition,
                    null);
            notify(measurement);
        }
    }

    /**
     * Listeners are called in the order they were added, on the thread of the web-service caller.
     */
    private void notify(LRFDeviceMeasurement measurement) {
        for (LRFDeviceListener2 listener : listeners) {
            try {
                listener.measurement(this, measurement);
            } catch (Exception ex) {
                // a failing listener must not keep the others from being notified
                LOG.warn("LRF listener failed to handle measurement", ex);
            }
        }
    }

    @Override
    public void measurement(double bearing, double distance) {
        // This path does not need the own position; the bearing is marked true north without any
        // conversion, and no positions are attached.
        LRFDeviceMeasurement measurement = LRFDeviceMeasurement.simple(
                idSeq.getAndIncrement(),
                new Direction.TrueNorth(bearing),
                distance,
                null);
        notify(measurement);
    }
}
