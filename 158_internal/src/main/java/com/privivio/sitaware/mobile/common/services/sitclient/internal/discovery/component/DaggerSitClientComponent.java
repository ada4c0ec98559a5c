/*
 * Builds the Dagger object graph for the sit client from four externally supplied services.
 * factory() hands out a Factory whose create null-checks those services and constructs the
 * component, which then calls initialize to wire providers in dependency order. Outside services
 * are wrapped as fixed-instance providers, and every internal class is wrapped in DoubleCheck, so
 * each is created at most once per component and shared by all its dependents. inject is the only
 * entry point: its first call builds the whole chain behind SitClientServiceImpl and
 * SitStcController and sets both on the activator.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientActivator;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientActivator_MembersInjector;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.MissionObserver;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.MissionObserver_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitPoller;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitPoller_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitServiceProvider;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitStcController;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitStcController_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel_Factory;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration_Factory;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSitClientComponent implements SitClientComponent {
  private Provider<SitService> providesSitServiceProvider;

  private Provider<SitModel> sitModelProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<SitConfiguration> sitConfigurationProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<SitPoller> sitPollerProvider;

  private Provider<SitSearchService> sitSearchServiceProvider;

  private Provider<SitServiceProvider> sitServiceProvider;

  private Provider<SitClientServiceImpl> sitClientServiceImplProvider;

  private Provider<MissionObserver> missionObserverProvider;

  private Provider<SitStcController> sitStcControllerProvider;

  private DaggerSitClientComponent(
      NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam,
      SitService sitServiceParam,
      SitSearchService sitSearchServiceParam) {

    initialize(notificationServiceParam, configurationServiceParam, sitServiceParam, sitSearchServiceParam);
  }

  public static SitClientComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final NotificationService notificationServiceParam, final ConfigurationService configurationServiceParam, final SitService sitServiceParam, final SitSearchService sitSearchServiceParam) {
    this.providesSitServiceProvider = InstanceFactory.create(sitServiceParam);
    // DoubleCheck memoizes the first get() and returns that same object afterwards, so the poller,
    // the service provider and the controller all read and write one SitModel.
    this.sitModelProvider = DoubleCheck.provider(SitModel_Factory.create());
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.sitConfigurationProvider = DoubleCheck.provider(SitConfiguration_Factory.create(configurationServiceProvider));
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // This one SitPoller is later shared by SitServiceProvider and SitStcController, so both drive
    // the same polling state.
    this.sitPollerProvider = DoubleCheck.provider(SitPoller_Factory.create(sitModelProvider, sitConfigurationProvider, providesSitServiceProvider, notificationServiceProvider));
    this.sitSearchServiceProvider = InstanceFactory.create(sitSearchServiceParam);
    this.sitServiceProvider = DoubleCheck.provider(SitServiceProvider_Factory.create(providesSitServiceProvider, sitModelProvider, sitConfigurationProvider, sitPollerProvider, sitSearchServiceProvider));
    // SitClientServiceImpl takes the raw ConfigurationService rather than the SitConfiguration
    // wrapper that the other classes use.
    this.sitClientServiceImplProvider = DoubleCheck.provider(SitClientServiceImpl_Factory.create(sitServiceProvider, configurationServiceProvider));
    this.missionObserverProvider = DoubleCheck.provider(MissionObserver_Factory.create(sitConfigurationProvider));
    this.sitStcControllerProvider = DoubleCheck.provider(SitStcController_Factory.create(sitModelProvider, notificationServiceProvider, sitPollerProvider, missionObserverProvider));
  }

  @Override
  public void inject(SitClientActivator activator) {
    // The activator is returned by the helper but the result is dropped here; injection only
    // mutates the passed instance.
    injectSitClientActivator(activator);
  }

  private SitClientActivator injectSitClientActivator(SitClientActivator instance) {
    // The first get() constructs SitServiceProvider and everything beneath it; later calls on this
    // component return the same instances.
    SitClientActivator_MembersInjector.injectSitClientService(instance, sitClientServiceImplProvider.get());
    SitClientActivator_MembersInjector.injectSitStcController(instance, sitStcControllerProvider.get());
    return instance;
  }

  private static final class Factory implements SitClientComponent.Factory {

    @Override
    public SitClientComponent create(
        final NotificationService notificationService, final ConfigurationService configurationService,
        final SitService sitService, final SitSearchService sitSearchService) {
      // Each check throws NullPointerException at creation, so a missing service fails here rather
      // than inside a later get().
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(sitService);
      Preconditions.checkNotNull(sitSearchService);
      return new DaggerSitClientComponent(notificationService, configurationService, sitService, sitSearchService);
    }
  }
}
