/*
 * Boots the proximity alert module. It declares the settings and notification services it depends
 * on. On start it fetches them, builds a Dagger component from them, injects its own fields and
 * registers the resulting alert service with the framework.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.discovery.component.DaggerProximityAlertComponent;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Proximity alert Module.
 */
public class ProximityAlertModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(ProximityAlertModuleLoader.class);

    @Inject
    ProximityAlertService proximityAlertService;

    @Inject
    ProximityAlertController proximityAlertController;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These are exactly the two classes that onStart fetches with getService and hands to the
        // component factory, so the two lists must stay in step.
        return new Class<?>[] {
                SystemSettings.class,
                NotificationService.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("onStart for ProximityAlertModuleLoader!");

        SystemSettings systemSettings = getService(SystemSettings.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Injection has to finish before the next line, because registerService hands over the
        // field this call fills in; registering first would pass null.
        DaggerProximityAlertComponent.factory().create(systemSettings, notificationService).inject(this);
        registerService(proximityAlertService, ProximityAlertService.class);
    }
}
