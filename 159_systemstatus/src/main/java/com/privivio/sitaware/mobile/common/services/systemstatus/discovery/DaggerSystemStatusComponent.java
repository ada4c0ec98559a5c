/*
 * Builds the system status object graph from three supplied services and uses it to fill a
 * SystemStatusLoader's fields. The static factory() returns a Factory whose create() null-checks
 * the services and constructs the component, and the constructor runs initialize once to wire the
 * providers. Providers are wired in dependency order: the supplied instances first, then the
 * language listener, the wrapper and the model, the two pollers built on them, and last the
 * controller that takes both pollers. The wrapper, model, pollers and controller are wrapped in
 * DoubleCheck, so each is built at most once per component instance.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.SystemStatusLoader;
import com.privivio.sitaware.mobile.common.services.systemstatus.SystemStatusLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusController;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusController_Factory;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusItemPoller;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusItemPoller_Factory;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusProviderPoller;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusProviderPoller_Factory;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.SystemStatusModel;
import com.privivio.sitaware.mobile.common.services.systemstatus.controller.SystemStatusModel_Factory;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper_Factory;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemLanguageListener;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemLanguageListener_Factory;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSystemStatusComponent implements SystemStatusComponent {
  private Provider<SystemStatusService> systemStatusServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<SystemLanguageListener> systemLanguageListenerProvider;

  private Provider<StatusProviderServiceWrapper> statusProviderServiceWrapperProvider;

  private Provider<SystemStatusModel> systemStatusModelProvider;

  private Provider<StatusProviderPoller> statusProviderPollerProvider;

  private Provider<StatusItemPoller> statusItemPollerProvider;

  private Provider<StatusController> statusControllerProvider;

  private DaggerSystemStatusComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam,
      SystemStatusService systemStatusServiceParam) {
    initialize(notificationServiceParam, configurationServiceParam, systemStatusServiceParam);

  }

  public static SystemStatusComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final SystemStatusService systemStatusServiceParam) {
    // InstanceFactory lets the already-built services fit the Provider type the other factories
    // expect, and each get() returns the same object that was passed to create.
    this.systemStatusServiceProvider = InstanceFactory.create(systemStatusServiceParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    // Not wrapped in DoubleCheck, but its only consumer is the wrapper factory, and the wrapper is
    // cached, so in practice one listener is built per component.
    this.systemLanguageListenerProvider = SystemLanguageListener_Factory.create(configurationServiceProvider);
    // Each factory captures the provider fields at this moment, so a provider must be assigned
    // before any factory that uses it; moving a line up would pass null into that factory.
    this.statusProviderServiceWrapperProvider = DoubleCheck.provider(StatusProviderServiceWrapper_Factory.create(systemStatusServiceProvider, notificationServiceProvider, configurationServiceProvider, systemLanguageListenerProvider));
    this.systemStatusModelProvider = DoubleCheck.provider(SystemStatusModel_Factory.create());
    // Both pollers receive the same cached wrapper and model as the controller, so they all work
    // on one shared model instance.
    this.statusProviderPollerProvider = DoubleCheck.provider(StatusProviderPoller_Factory.create(statusProviderServiceWrapperProvider, configurationServiceProvider, systemStatusModelProvider, notificationServiceProvider));
    this.statusItemPollerProvider = DoubleCheck.provider(StatusItemPoller_Factory.create(statusProviderServiceWrapperProvider, configurationServiceProvider, systemStatusModelProvider, notificationServiceProvider));
    // Built last because it needs both poller providers, which in turn need the wrapper and model
    // assigned above.
    this.statusControllerProvider = DoubleCheck.provider(StatusController_Factory.create(systemStatusModelProvider, notificationServiceProvider, statusProviderPollerProvider, statusItemPollerProvider));
  }

  @Override
  public void inject(SystemStatusLoader systemStatusLoader) {
    // Calling inject again on another loader hands it the same cached wrapper and controller.
    injectSystemStatusLoader(systemStatusLoader);
  }

  // The first get() on these scoped providers builds the whole chain, including the wrapper, whose
  // constructor subscribes to notifications; that work happens here, not when the component is
  // created.
  private SystemStatusLoader injectSystemStatusLoader(SystemStatusLoader instance) {
    SystemStatusLoader_MembersInjector.injectServiceFacade(instance, statusProviderServiceWrapperProvider.get());
    SystemStatusLoader_MembersInjector.injectStatusController(instance, statusControllerProvider.get());
    return instance;
  }

  // The only way to obtain a component, through factory(); each create() call returns a fresh
  // component with its own cached instances.
  private static final class Factory implements SystemStatusComponent.Factory {
    @Override
    public SystemStatusComponent create(NotificationService notificationServiceParam,
        ConfigurationService configurationServiceParam,
        SystemStatusService systemStatusServiceParam) {
      // Preconditions.checkNotNull throws NullPointerException, so a missing service fails at
      // create() instead of later inside a provider.
      Preconditions.checkNotNull(notificationServiceParam);
      Preconditions.checkNotNull(configurationServiceParam);
      Preconditions.checkNotNull(systemStatusServiceParam);
      return new DaggerSystemStatusComponent(notificationServiceParam, configurationServiceParam, systemStatusServiceParam);
    }
  }
}
