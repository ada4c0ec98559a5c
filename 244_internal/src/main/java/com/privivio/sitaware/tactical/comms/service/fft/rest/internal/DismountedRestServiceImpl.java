/*
 * Adapts the dismounted service to the REST interface. Each call passes the REST-side vehicle
 * track id through the model converter and delegates to the service. Results are converted back
 * the same way. Service failures from dismount and mount are rethrown as REST exceptions with a
 * NOT_FOUND status, while getState converts the service state with no exception translation.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedServiceException;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedRestService;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedRestServiceException;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.converter.DismountedModelConverter;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.dto.DismountedState;

import javax.ws.rs.core.Response;

public class DismountedRestServiceImpl implements DismountedRestService {

    private DismountedService dismountedService;
    private DismountedModelConverter dismountedModelConverter;

    public DismountedRestServiceImpl(DismountedService dismountedService,
                                     DismountedModelConverter dismountedModelConverter) {
        this.dismountedService = dismountedService;
        this.dismountedModelConverter = dismountedModelConverter;
    }

    @Override
    public void dismount(long vehicleTrackId) throws DismountedRestServiceException {
        try {
            dismountedService.dismount(dismountedModelConverter.convertVehicleTrackId(vehicleTrackId));
        } catch (DismountedServiceException e) {
            // Every DismountedServiceException is reported as NOT_FOUND, whatever its cause; the
            // original exception is handed over together with the status.
            throw new DismountedRestServiceException(e, Response.Status.NOT_FOUND);
        }
    }
    @Override
    public void mount(long vehicleTrackId) throws DismountedRestServiceException {
        try {
            dismountedService.mount(dismountedModelConverter.convertVehicleTrackId(vehicleTrackId));
        } catch (DismountedServiceException e) {
            // Uses the same NOT_FOUND mapping as dismount, so callers cannot tell the two failure
            // kinds apart by status.
            throw new DismountedRestServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    @Override
    public DismountedState getState() {
        return dismountedModelConverter.convertDismountedState(dismountedService.getState());
    }
}
