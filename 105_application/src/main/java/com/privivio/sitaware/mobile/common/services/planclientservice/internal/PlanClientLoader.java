package com.privivio.sitaware.mobile.common.services.planclientservice.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

/**
 * Starts the plan client: the plans of the plans folder, served at /plans, and the requests to open a plan file.
 */
public class PlanClientLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {PersistenceStorageInternal.class, NotificationService.class};
    }

    @Override
    protected void onStart() {
        registerService(new PlanClientServiceImpl(getService(PersistenceStorageInternal.class),
                getService(NotificationService.class)), PlanClientService.class);
    }
}
