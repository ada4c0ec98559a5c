/*
 * Builds the LRF client object graph from three caller-supplied services and fills the fields of
 * an LRFClientModuleLoader with it. The factory checks the inputs for null, the constructor wires
 * all providers once in initialize, and inject then pulls a notification provider, a service
 * client and a controller from those providers. Store, measurement handler, poller and controller
 * are wrapped in DoubleCheck, so each is made once per component and shared; for example, the
 * poller and every notification provider see the same LRFStore.
 */
package com.privivio.sitaware.mobile.common.services.lrf.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.lrf.LRFClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.lrf.LRFClientModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.lrf.LRFClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFController;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFController_Factory;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFMeasurementHandler;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFMeasurementHandler_Factory;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFPoller;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFPoller_Factory;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFStore;
import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFStore_Factory;
import com.privivio.sitaware.mobile.common.services.lrf.notification.LRFNotificationProvider;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLRFClientComponent implements LRFClientComponent {
  /**
   * Holds the supplied instance in a provider so that factories taking providers can receive it;
   * get returns that same object each time.
   */
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<LRFStore> lRFStoreProvider;

  private Provider<LRFMeasurementHandler> lRFMeasurementHandlerProvider;

  private Provider<LRFService2> lrfService2Provider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<LRFPoller> lRFPollerProvider;

  private Provider<LRFController> lRFControllerProvider;

  /**
   * Kept directly as well as in lrfService2Provider, because getLRFClientServiceImpl passes the
   * raw instance instead of going through the provider.
   */
  private final LRFService2 lrfService2;

  private DaggerLRFClientComponent(NotificationService notificationServiceParam,
      LRFService2 lrfService2Param, ConfigurationService configurationServiceParam) {
    this.lrfService2 = lrfService2Param;
    initialize(notificationServiceParam, lrfService2Param, configurationServiceParam);
  }

  public static LRFClientComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Unscoped, so each call builds a new LRFNotificationProvider, but every one wraps the single
   * shared LRFStore.
   */
  private LRFNotificationProvider getLRFNotificationProvider() {
    return new LRFNotificationProvider(lRFStoreProvider.get());
  }

  /**
   * Also unscoped: each call creates a new client that shares the one measurement handler and the
   * bound LRFService2.
   */
  private LRFClientServiceImpl getLRFClientServiceImpl() {
    return new LRFClientServiceImpl(lRFMeasurementHandlerProvider.get(), lrfService2);
  }

  /**
   * Order matters here, because each provider must exist before a factory that takes it is
   * created: store and handler come before the poller, and the poller comes before the controller.
   */
  private void initialize(final NotificationService notificationServiceParam,
      final LRFService2 lrfService2Param,
      final ConfigurationService configurationServiceParam) {
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.lRFStoreProvider = DoubleCheck.provider(LRFStore_Factory.create(notificationServiceProvider));
    this.lRFMeasurementHandlerProvider = DoubleCheck.provider(LRFMeasurementHandler_Factory.create());
    this.lrfService2Provider = InstanceFactory.create(lrfService2Param);
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    // The poller gets the same store and handler providers that back the notification provider and
    // the service client, so all three share one store and one handler.
    this.lRFPollerProvider = DoubleCheck.provider(LRFPoller_Factory.create(lrfService2Provider, lRFStoreProvider, configurationServiceProvider, lRFMeasurementHandlerProvider, notificationServiceProvider));
    this.lRFControllerProvider = DoubleCheck.provider(LRFController_Factory.create(lRFPollerProvider));
  }

  @Override
  public void inject(LRFClientModuleLoader activator) {
    injectLRFClientModuleLoader(activator);
  }

  /**
   * Calling inject twice gives the loader a fresh notification provider and a fresh client, but
   * the same controller.
   */
  private LRFClientModuleLoader injectLRFClientModuleLoader(LRFClientModuleLoader instance) {
    LRFClientModuleLoader_MembersInjector.injectLrfNotificationProvider(instance, getLRFNotificationProvider());
    LRFClientModuleLoader_MembersInjector.injectLrfServiceClient(instance, getLRFClientServiceImpl());
    LRFClientModuleLoader_MembersInjector.injectLrfController(instance, lRFControllerProvider.get());
    return instance;
  }

  private static final class Factory implements LRFClientComponent.Factory {
    @Override
    public LRFClientComponent create(NotificationService notificationService, LRFService2 lrfService2,
        ConfigurationService configurationService) {
      // Fails fast with a NullPointerException before any provider is wired, so a component never
      // holds a null binding.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(lrfService2);
      Preconditions.checkNotNull(configurationService);
      return new DaggerLRFClientComponent(notificationService, lrfService2, configurationService);
    }
  }
}
