/*
 * Module loader that, needing no other services first, creates one ApplicationFrameworkServiceImpl
 * on start and registers it under the ApplicationFrameworkService interface.
 */
package com.privivio.sitaware.mobile.common.application.service.app;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

public class ApplicationFrameworkServiceActivator extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        // An empty array declares no prerequisite services for this loader.
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        ApplicationFrameworkServiceImpl applicationFrameworkService = new ApplicationFrameworkServiceImpl();

        registerService(applicationFrameworkService, ApplicationFrameworkService.class);
    }
}
