/*
 * Converts between the service's types and the REST DTOs and checks incoming directions. Only
 * TrueNorth and MagneticNorth are recognised. createDirection builds one of the two from a type
 * string and a degree, and convertType maps a type class back to the same strings. Invalid input
 * is reported with unchecked exceptions that the registered mappers turn into responses.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal;

import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.DirectionTypeNotSupportedException;
import com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.InvalidAngleRangeException;

import java.util.Collection;
import java.util.LinkedList;

class DirectionServiceUtil {

    /**
     * 0.0 <= degree < 360, Inclusive 0.0, exclusive 360.0
     */
    public static boolean isAngleIn360RangeValid(double degree) {
        // NaN fails both comparisons and is rejected. For example, 359.999 passes while 360.0 and
        // -0.5 fail.
        return degree >= 0.0 && degree < 360.0;
    }

    Collection<com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription> convertDescriptors(
            Collection<com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription> directionDeviceDescriptions) {
        // Builds a new list in the input's iteration order, so an empty input gives an empty list.
        Collection<com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription> descriptors = new LinkedList<>();
        for (com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription description : directionDeviceDescriptions) {
            descriptors.add(new com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription(
                    new DirectionDeviceId(description.getId().getId(), description.getId().getDeviceClass()),
                    description.isCanRequestDirection(),
                    convertType(description.getType())));
        }
        return descriptors;
    }

    private String convertType(Class<? extends Direction> type) {
        if (type == null) {
            return null;
        }
        // Matching is by simple class name, so any other Direction subtype yields null in the DTO,
        // as a null type does.
        if ("TrueNorth".equals(type.getSimpleName())) {
            return "TrueNorth";
        }
        if("MagneticNorth".equals(type.getSimpleName())) {
            return "MagneticNorth";
        }
        return null;
    }

    com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId createDirectionDeviceId(String id, String deviceClass) {
        return new com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId(id, deviceClass);
    }

    com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction convertDirection(Direction direction) {
        // A Direction.TrueNorth of 90.0 gives type "TrueNorth" and 90.0, which are the same names
        // that createDirection accepts.
        return new com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction(direction.getClass().getSimpleName(), direction.getDegrees());
    }

    Direction.Absolute createDirection(String directionType, double degree) {
        // The range is checked before the type, so 400.0 with an unknown type reports the angle
        // error rather than the type error.
        if (!isAngleIn360RangeValid(degree)) {
            throw new InvalidAngleRangeException();
        }
        if ("MagneticNorth".equals(directionType)) {
            return new Direction.MagneticNorth(degree);
        }
        if ("TrueNorth".equals(directionType)) {
            return new Direction.TrueNorth(degree);
        }
        // Matching is exact and case-sensitive, so "truenorth" or a null type ends here.
        throw new DirectionTypeNotSupportedException();
    }
}
