/*
 * Adapts LRFService2 to the REST interface by routing each call through LRFModelConverter. Reads
 * fetch API objects from the service and convert them to REST DTOs, while a trigger converts the
 * incoming DTO device id to the API form before passing it on. It holds no state beyond the two
 * collaborators set in the constructor.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.internal;

import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.lib.LRFModelConverter;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.LRFRestService;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFMeasurement;

import java.util.Collection;

/**
 * The default implementation of LRFRestService
 */
public class LRFRestServiceImpl implements LRFRestService {
    private final LRFService2 lrfService;
    private final LRFModelConverter lrfModelConverter;

    /**
     * Constructor.
     *
     * @param lrfService          LRF service
     * @param lrfModelConverter   converter for converting objects between API and REST DTO objects
     */
    public LRFRestServiceImpl(LRFService2 lrfService, LRFModelConverter lrfModelConverter) {
        this.lrfService = lrfService;
        this.lrfModelConverter = lrfModelConverter;
    }

    @Override
    public Collection<LRFMeasurement> getLrfMeasurements() {
        // The converter receives the service's result as returned, with no filtering or caching
        // here.
        return lrfModelConverter.convertMeasurements(lrfService.getMeasurements());
    }

    @Override
    public Collection<LRFDeviceInfo> getDeviceInfo() {
        return lrfModelConverter.convertDeviceInfos(lrfService.getInfo());
    }

    @Override
    public void triggerLrfMeasurement(LRFDeviceId id) {
        // The id is converted before the service call, so the service never sees the DTO type.
        lrfService.triggerMeasurement(lrfModelConverter.convertDeviceId(id));
    }
}
