/*
 * Wires the module's object graph from the three framework services supplied to the factory. The
 * static factory() returns a Factory whose create checks each service for null and builds the
 * component, whose constructor runs initialize to chain providers. The services are wrapped as
 * fixed-value providers, and the wrapper, model, poller, notification provider and controller each
 * get a caching provider built from the ones before it. inject asks the controller provider for
 * its instance, which on the first call constructs the whole chain down to the services, and
 * writes it into the loader.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.CommunicationStatusModuleLoader;
import com.privivio.sitaware.mobile.common.services.communicationstatus.CommunicationStatusModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusController;
import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusController_Factory;
import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusPoller;
import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusPoller_Factory;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel_Factory;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.communicationstatus.service.CommunicationStatusWrapper;
import com.privivio.sitaware.mobile.common.services.communicationstatus.service.CommunicationStatusWrapper_Factory;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommunicationStatusComponent implements CommunicationStatusComponent {
  /**
   * Fields are assigned once in initialize and only read afterwards.
   */
  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<CommunicationService> communicationStatusServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<CommunicationStatusWrapper> communicationStatusWrapperProvider;

  private Provider<CommunicationStatusModel> communicationStatusModelProvider;

  private Provider<CommunicationStatusPoller> communicationStatusPollerProvider;

  private Provider<CommunicationStatusNotificationProvider> communicationStatusNotificationProvider;

  private Provider<CommunicationStatusController> communicationStatusControllerProvider;

  private DaggerCommunicationStatusComponent(
      CommunicationService communicationStatusServiceParam,
      ConfigurationService configurationServiceParam,
      NotificationService notificationServiceParam) {

    initialize(communicationStatusServiceParam, configurationServiceParam, notificationServiceParam);
  }

  public static CommunicationStatusComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(
      final CommunicationService communicationStatusServiceParam,
      final ConfigurationService configurationServiceParam,
      final NotificationService notificationServiceParam) {

    // Fixed-value providers: every get() returns the very object handed to the factory.
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.communicationStatusServiceProvider = InstanceFactory.create(communicationStatusServiceParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);

    // Assignment order follows dependencies. Each factory captures the provider fields as they are
    // at that moment, so moving a line above the field it reads would capture null.
    this.communicationStatusWrapperProvider =
        DoubleCheck.provider(
            CommunicationStatusWrapper_Factory.create(
                communicationStatusServiceProvider, notificationServiceProvider));

    // DoubleCheck caches the first instance built, so the poller and the notification provider
    // receive the same model object.
    this.communicationStatusModelProvider =
        DoubleCheck.provider(CommunicationStatusModel_Factory.create());

    this.communicationStatusPollerProvider =
        DoubleCheck.provider(
            CommunicationStatusPoller_Factory.create(
                configurationServiceProvider,
                communicationStatusWrapperProvider,
                communicationStatusModelProvider,
                notificationServiceProvider));

    // Sharing the model provider means the notification provider is built with the same model the
    // poller updates.
    this.communicationStatusNotificationProvider =
        DoubleCheck.provider(
            CommunicationStatusNotificationProvider_Factory.create(
                communicationStatusModelProvider));

    // The controller's first get() triggers construction of the poller, model, wrapper and
    // notification provider, plus the registration with the notification service done in the
    // controller constructor.
    this.communicationStatusControllerProvider =
        DoubleCheck.provider(
            CommunicationStatusController_Factory.create(
                communicationStatusPollerProvider,
                communicationStatusNotificationProvider,
                notificationServiceProvider));
  }

  @Override
  public void inject(CommunicationStatusModuleLoader communicationStatusModuleLoader) {
    injectCommunicationStatusModuleLoader(communicationStatusModuleLoader);
  }

  private CommunicationStatusModuleLoader injectCommunicationStatusModuleLoader(
      CommunicationStatusModuleLoader instance) {
    // Uses the cached controller, so injecting a second loader into the same component gives it
    // the same controller.
    CommunicationStatusModuleLoader_MembersInjector.injectCommunicationStatusController(
        instance, communicationStatusControllerProvider.get());
    return instance;
  }

  /**
   * Nested factory that is the only caller of the private constructor.
   */
  private static final class Factory implements CommunicationStatusComponent.Factory {
    @Override
    public CommunicationStatusComponent create(
        CommunicationService communicationStatusService,
        ConfigurationService configurationService,
        NotificationService notificationService) {
      // Checking here raises a NullPointerException at create rather than later, when a provider
      // is first used.
      Preconditions.checkNotNull(communicationStatusService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(notificationService);
      return new DaggerCommunicationStatusComponent(
          communicationStatusService, configurationService, notificationService);
    }
  }
}
