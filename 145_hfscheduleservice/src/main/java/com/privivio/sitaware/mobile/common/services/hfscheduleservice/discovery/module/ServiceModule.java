/*
 * Binds the HfSchedulesService interface to HfScheduleServiceImpl, so any request for the
 * interface is met by the implementation.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice.discovery.module;

import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfScheduleServiceImpl;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.HfSchedulesService;

import dagger.Binds;
import dagger.Module;

@Module
public interface ServiceModule {
    @Binds
    HfSchedulesService bindToHfSchedulesService (HfScheduleServiceImpl hfScheduleService);
}
