/*
 * Starts the HF schedules module. It names the two services it depends on and fetches them on
 * start, then builds a Dagger component from them to fill its two @Inject fields. After that it
 * publishes the schedules service and hands the CCM schedules API to the communication service.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.discovery.component.DaggerHfScheduleServiceComponent;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.services.HfSchedulesCommunicationService;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.HfSchedulesService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ModuleLoader for all service beans in this module.
 */
public class HfSchedulesModuleLoader extends BaseModuleLoader {

    private final static Logger logger = LoggerFactory.getLogger(HfSchedulesModuleLoader.class);

    @Inject
    HfSchedulesService hfSchedulesService;
    @Inject
    HfSchedulesCommunicationService hfSchedulesCommunicationService;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These are the same two services that onStart fetches with getService.
        return new Class<?>[]{CcmSchedulesService.class, HFDataServiceApi.class};
    }

    @Override
    protected void onStart() {
        logger.info("Starting {}", getClass().getName());
        CcmSchedulesService ccmSchedulesApi = getService(CcmSchedulesService.class);
        HFDataServiceApi hfDataServiceApi = getService(HFDataServiceApi.class);

        // Injection must happen first: both fields below stay null until inject(this) has run.
        DaggerHfScheduleServiceComponent.factory().create(ccmSchedulesApi, hfDataServiceApi)
                .inject(this);
        registerService(hfSchedulesService, HfSchedulesService.class);
        // This runs after registerService, so the communication service gets the CCM API only once
        // the schedules service has already been published.
        hfSchedulesCommunicationService.setCcmApiService(ccmSchedulesApi);
    }
}
