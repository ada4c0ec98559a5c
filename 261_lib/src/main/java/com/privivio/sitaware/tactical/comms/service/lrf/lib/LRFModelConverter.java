/*
 * Converts the LRF service's internal device-info, device-id and measurement objects into their
 * REST DTO counterparts, and converts REST device ids back into service ids. The collection
 * methods convert each element through the single-item methods and keep the iteration order.
 * Nested parts such as ids, positions and bearings are converted by helpers, and a null input
 * generally gives a null output. The class holds no state.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.lib;

import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.Position;

import java.util.ArrayList;
import java.util.Collection;

public class LRFModelConverter {

    /**
     * A null collection gives null rather than an empty list, and a null element becomes a null
     * entry in the result.
     */
    public Collection<LRFDeviceInfo> convertDeviceInfos(Collection<com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo> info) {
        if(info == null) {
            return null;
        }

        Collection<LRFDeviceInfo> list = new ArrayList<>();

        for(com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo item : info) {
            list.add(convertDeviceInfoItem(item));
        }
        return list;
    }

    private LRFDeviceInfo convertDeviceInfoItem(com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo info) {
        // The device status is carried as the string from its name() method, so the REST side sees
        // the status's name text.
        return info != null ? new LRFDeviceInfo(convertDeviceId(info.getId()), info.getDeviceStatus().name(), info.canTriggerMeasurement()) : null;
    }

    /**
     * Builds a REST id from the service id's name and number, giving null for null, exactly as the
     * first convertDeviceId does.
     */
    public LRFDeviceId convertDeviceInfoItemToRest(com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId id) {
        return id != null ? new LRFDeviceId(id.getName(), id.getNumber()) : null;
    }

    /**
     * A null collection gives null, and the list is presized to the input's size.
     */
    public Collection<LRFMeasurement> convertMeasurements(Collection<com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2> measurements) {
        if (measurements == null) {
            return null;
        }

        Collection<LRFMeasurement> result = new ArrayList<>(measurements.size());
        for (com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2 lrfMeasurement : measurements) {
            result.add(convertMeasurement(lrfMeasurement));
        }
        return result;
    }

    /**
     * The measurement and its bearing must be non-null, because both are dereferenced here and in
     * createId. The optional fields are set after construction, and positions may be null.
     */
    public LRFMeasurement convertMeasurement(com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2 measurement) {
        LRFMeasurement converted = new LRFMeasurement(
                measurement.getMeasurementTime(),
                convertBearing(measurement.getBearing()),
                measurement.getDistance(),
                convertPosition(measurement.getLrfPosition()),
                createId(measurement)
        );
        converted.setMeasurementPosition(convertPosition(measurement.getMeasurementPosition()));
        converted.setAngleOverHorizon(measurement.getAngleOverHorizon());
        converted.setHeightOverHorizon(measurement.getHeightOverHorizon());
        converted.setMountingHeight(measurement.getMountingHeight());
        return converted;
    }

    /**
     * Joins time, bearing degrees and distance with colons, so two measurements with the same
     * time, bearing and distance get the same id.
     */
    private String createId(com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2 measurement) {
        return String.valueOf(measurement.getMeasurementTime())
                + ":" + measurement.getBearing().getDegrees()
                + ":" + measurement.getDistance();
    }

    private Position convertPosition(com.privivio.sitaware.tactical.comms.service.lrf.Position lrfPosition) {
        if(lrfPosition != null) {
            return new Position(lrfPosition.getLatitude(), lrfPosition.getLongitude(), lrfPosition.getAltitude());
        } else {
            return null;
        }
    }

    /**
     * Only a TrueNorth instance is labelled TrueNorth, and every other Absolute bearing is
     * labelled MagneticNorth with its degrees kept.
     */
    private Direction convertBearing(com.privivio.sitaware.framework.utilityjse.types.Direction.Absolute bearing) {
        if(bearing instanceof com.privivio.sitaware.framework.utilityjse.types.Direction.TrueNorth) {
            return new Direction("TrueNorth", bearing.getDegrees());
        } else {
            return new Direction("MagneticNorth", bearing.getDegrees());
        }
    }

    public LRFDeviceId convertDeviceId(com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId id) {
        return id != null ? new LRFDeviceId(id.getName(), id.getNumber()) : null;
    }

    /**
     * This overload goes the other way, from a REST id back to a service id, and maps null to
     * null.
     */
    public com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId convertDeviceId(LRFDeviceId id) {
        return id != null ? new com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId(id.getName(), id.getNumber()) : null;
    }
}
