/*
 * Declares a singleton-scoped Dagger component that takes a CcmSchedulesService and an
 * HFDataServiceApi as bound instances at creation and fills the injectable fields of a
 * HfSchedulesModuleLoader, with ServiceModule supplying the HfSchedulesService binding.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice.discovery.component;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.HfSchedulesModuleLoader;
import com.privivio.sitaware.mobile.common.services.hfscheduleservice.discovery.module.ServiceModule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ServiceModule.class})
public interface HfScheduleServiceComponent {

    // Fills the loader's injectable members; the component has to be built through Factory first.
    void inject(HfSchedulesModuleLoader activator);

    @Component.Factory
    public interface Factory {
        /** @return a new component instance */
        HfScheduleServiceComponent create(
            @BindsInstance CcmSchedulesService ccmScheduleApiParam,
            @BindsInstance HFDataServiceApi hfDataServiceApiParam);
    }
}
