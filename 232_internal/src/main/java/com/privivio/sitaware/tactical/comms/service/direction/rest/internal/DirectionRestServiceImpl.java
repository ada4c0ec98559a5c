/*
 * Adapts the REST interface to DirectionService. Each call turns path and body values into service
 * types through DirectionServiceUtil, calls the service, and converts the result back into REST
 * DTOs. Validation happens in the helper, so its unchecked exceptions pass out of these methods
 * unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal;

import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.direction.rest.DirectionRestService;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionChangeRequest;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription;

import java.util.Collection;

public class DirectionRestServiceImpl implements DirectionRestService {

    private final DirectionService ds;

    /**
     * The one-argument constructor supplies a new DirectionServiceUtil, while the two-argument one
     * lets the caller pass its own.
     */
    private final DirectionServiceUtil dsUtil;

    public DirectionRestServiceImpl(DirectionService ds) {
        this(ds, new DirectionServiceUtil());
    }
    
    public DirectionRestServiceImpl(DirectionService ds, DirectionServiceUtil dsUtil) {
        this.ds = ds;
        this.dsUtil = dsUtil;
    }

    @Override
    public Collection<DirectionDeviceDescription> getDescription(String filter) {
        // A null filter and an empty filter both return every device description; any other value
        // returns only the descriptions for that device class.
        if (filter != null && !filter.isEmpty()) {
            return dsUtil.convertDescriptors(ds.getDirectionDeviceDescriptionsForClass(filter));
        }
        return dsUtil.convertDescriptors(ds.getDirectionDeviceDescriptions());
    }

    @Override
    public Direction getDirection(String id, String deviceClass) {
        // The id and deviceClass together form the device key, and the returned DTO takes its type
        // from the class name of the service's result.
        return dsUtil.convertDirection(ds.getDirection(dsUtil.createDirectionDeviceId(id, deviceClass)));
    }

    @Override
    public void requestDirectionChange(String id, String deviceClass, DirectionChangeRequest directionChangeRequest) {
        // Unpacks the body's fields, so a null request body throws NullPointerException here.
        requestDirectionChange(id, deviceClass, directionChangeRequest.getDirectionType(), directionChangeRequest.getDirection(), directionChangeRequest.getDistance(), directionChangeRequest.getAngle());
    }

    private void requestDirectionChange(String id, String deviceClass, String directionType, Double direction, Double distance, Double angle) {
        // createDirection takes a primitive double, so the boxed direction is unboxed and a null
        // value throws NullPointerException; distance and angle pass through as given. The
        // direction is built and checked before ds is called, so a bad angle or type never reaches
        // the service.
        ds.requestDirectionChange(dsUtil.createDirectionDeviceId(id, deviceClass), dsUtil.createDirection(directionType, direction), distance, angle);
    }
}
