/*
 * Adapts PositionService to the PositionRestService interface, converting between the service's
 * types and the REST model through PositionServiceUtil. Each call delegates to the wrapped
 * service; only setPosition filters its input.
 */
package com.privivio.sitaware.tactical.comms.service.position.rest.a;

import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.rest.PositionRestService;
import com.privivio.sitaware.tactical.comms.service.position.rest.lib.PositionServiceUtil;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.Position;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.PositionStatus;

/**
 * {@link PositionService} REST service implementation.
 */
public class PositionRestServiceImpl implements PositionRestService {
    private final PositionService positionService;
    /**
     * Read by the constructor: while true, each new instance raises
     * PositionRestActivator.instanceCount by one, and the activator may invert it on start.
     */
    public static boolean trackInstances = false;

    PositionRestServiceImpl(PositionService positionService) {
        this.positionService = positionService;
        if (trackInstances) {
            PositionRestActivator.instanceCount++;
        }
    }

    @Override
    public Position getPosition() {
        return PositionServiceUtil.convertPosition(positionService.getPosition());
    }

    @Override
    public void setPosition(Position position) {
        // A position failing this check is dropped without an error, so the caller gets no sign it
        // was not stored.
        if (isValid(position)) {
            positionService.setPosition(PositionServiceUtil.convertPosition(position));
        }
    }

    @Override
    public boolean isPositionManuallySet() {
        return (positionService.isPositionManuallyUpdated());
    }

    @Override
    public PositionStatus getStatus() {
        return PositionServiceUtil.convertToPositionStatus(positionService.getStatus());
    }

    @Override
    public void dismissSpoofing() {
        positionService.dismissSpoofing();
    }

    /**
     * Valid only when the position is non-null and both latitude and longitude are set; no other
     * field is checked.
     */
    public static boolean isValid(Position position) {
        return position != null && position.getLatitude() != null && position.getLongitude() != null;
    }
}
