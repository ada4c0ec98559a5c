package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.discovery.component;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.ProximityAlertModuleLoader;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.discovery.module.ProximityAlertModule;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Dagger component. This component will be implemented by dagger in
 * {@linkplain DaggerProximityAlertComponent}.
 *
 */
@Singleton
@Component(modules = {ProximityAlertModule.class})
public interface ProximityAlertComponent {

  /**
   * The factory class that will create the actual implementation of the Dagger component.
   */
  @Component.Factory
  interface Factory {
    /**
     * The method that with the input given creates an instance of the component.
     * The annotation bindsInstance will ensure that the object that is send as input
     * will be bound to the specific object in the graph
     *
     * @param systemSettings        the system settings to bind
     * @param notificationService   the notification service to bind
     * @return  the Dagger component with the required objects
     */
    ProximityAlertComponent create(@BindsInstance SystemSettings systemSettings,
                                   @BindsInstance NotificationService notificationService);
  }

  // Fills the loader's injected members. Each call builds a new service and new listeners, but the
  // controller stays the same for the lifetime of one component. Calling this twice on one loader
  // therefore replaces its service but keeps its controller.
  void inject(ProximityAlertModuleLoader activator);
}
