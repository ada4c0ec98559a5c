package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.Position;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A measurement as an {@link LRFDeviceAdapter2} reports it. The id tells measurements of one
 * adapter apart; a null time or LRF position is filled in by the LRF service.
 */
public class LRFDeviceMeasurement {

    /** Ids of the measurements converted from old-style adapters, which have none. */
    private static final AtomicInteger oldIdSeq = new AtomicInteger();

    private final int id;
    private final Direction.Absolute bearing;
    private final double distance;
    private final Double angleOverHorizon;
    private final Double heightOverHorizon;
    private final Position lrfPosition;
    private final Position measurementPosition;
    private final Long measurementTime;

    public LRFDeviceMeasurement(int id, Direction.Absolute bearing, double distance, Double angleOverHorizon,
            Double heightOverHorizon, Position lrfPosition, Position measurementPosition, Long measurementTime) {
        this.id = id;
        this.bearing = bearing;
        this.distance = distance;
        this.angleOverHorizon = angleOverHorizon;
        this.heightOverHorizon = heightOverHorizon;
        this.lrfPosition = lrfPosition;
        this.measurementPosition = measurementPosition;
        this.measurementTime = measurementTime;
    }

    /**
     * A measurement of bearing and distance alone.
     */
    public static LRFDeviceMeasurement simple(int id, Direction.Absolute bearing, double distance, Long measurementTime) {
        return new LRFDeviceMeasurement(id, bearing, distance, null, null, null, null, measurementTime);
    }

    /**
     * Converts a measurement of an old-style adapter; its bearing is taken as true north.
     */
    public static LRFDeviceMeasurement fromOld(LRFMeasurement measurement) {
        return new LRFDeviceMeasurement(oldIdSeq.getAndIncrement(), new Direction.TrueNorth(measurement.getBearing()),
                measurement.getDistance(), null, null,
                new Position(measurement.getLatitude(), measurement.getLongitude(), null), null,
                measurement.getMeasurementTime());
    }

    public int getId() {
        return id;
    }

    public Direction.Absolute getBearing() {
        return bearing;
    }

    public double getDistance() {
        return distance;
    }

    public Double getAngleOverHorizon() {
        return angleOverHorizon;
    }

    public Double getHeightOverHorizon() {
        return heightOverHorizon;
    }

    public Position getLrfPosition() {
        return lrfPosition;
    }

    public Position getMeasurementPosition() {
        return measurementPosition;
    }

    public Long getMeasurementTime() {
        return measurementTime;
    }
}
