/*
 * Creates a notification service when the module starts and registers it in the service registry
 * under the NotificationService interface. It keeps the returned registration so that onStop can
 * unregister it; stopping, pause and resume do nothing.
 */
package com.privivio.sitaware.mobile.common.framework.notification.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.ServiceRegistration;
import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

public class NotificationLoader implements ModuleLoader {

    private ServiceRegistration notificationRegistration;

    @Override
    public void onStart(ServiceRegistry registry) {
        NotificationService notificationService = new NotificationServiceImpl();
        // onStop uses this registration, so onStart must run before onStop.
        notificationRegistration = registry.registerService(notificationService, NotificationService.class);
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
    }

    @Override
    public void onStop(ServiceRegistry registry) {
        notificationRegistration.unregister();
    }

    @Override
    public void onPause(ServiceRegistry registry) {
    }

    @Override
    public void onResume(ServiceRegistry registry) {
    }
}
