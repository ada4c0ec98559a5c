/*
 * Supplies StatusProviderServiceWrapper instances from four providers. It offers create() to build
 * the factory and newInstance() for direct construction. get() pulls one value from each provider
 * on every call and has no cache of its own; the component wraps this factory in DoubleCheck, so
 * only one wrapper is shared.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.provider;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemLanguageListener;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusProviderServiceWrapper_Factory implements Factory<StatusProviderServiceWrapper> {
  private final Provider<SystemStatusService> stcSystemStatusServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<SystemLanguageListener> systemLanguageListenerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get().
   */
  public StatusProviderServiceWrapper_Factory(
      Provider<SystemStatusService> stcSystemStatusServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemLanguageListener> systemLanguageListenerProvider) {
    this.stcSystemStatusServiceProvider = stcSystemStatusServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.systemLanguageListenerProvider = systemLanguageListenerProvider;
  }

  /**
   * Each call builds a new wrapper, which again subscribes to notifications and adds a language
   * listener; callers that need one instance must cache it.
   */
  @Override
  public StatusProviderServiceWrapper get() {
    return newInstance(stcSystemStatusServiceProvider.get(), notificationServiceProvider.get(), configurationServiceProvider.get(), systemLanguageListenerProvider.get());
  }

  public static StatusProviderServiceWrapper_Factory create(
      Provider<SystemStatusService> stcSystemStatusServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemLanguageListener> systemLanguageListenerProvider) {
    return new StatusProviderServiceWrapper_Factory(stcSystemStatusServiceProvider, notificationServiceProvider, configurationServiceProvider, systemLanguageListenerProvider);
  }

  /**
   * Builds a wrapper directly from ready objects with no provider lookup; the argument order
   * matches the wrapper constructor.
   */
  public static StatusProviderServiceWrapper newInstance(
      SystemStatusService stcSystemStatusService, NotificationService notificationService,
      ConfigurationService configurationService, SystemLanguageListener systemLanguageListener) {
    return new StatusProviderServiceWrapper(stcSystemStatusService, notificationService, configurationService, systemLanguageListener);
  }
}
