/*
 * Builds the object graph for the unit client and uses it to fill a UnitClientServiceLoader with
 * four objects. Factory.create rejects null arguments and then runs the private constructor, which
 * calls initialize once. initialize wraps the nine passed-in services as fixed providers and
 * chains factories for stores, service providers, the update controller, pollers and the
 * connection handler on top of them. Most of these are memoized, so each exists once per
 * component, including a single UnitModel shared by many consumers. Apart from the provider
 * wrappers, nothing is constructed until inject calls get() on the four top-level providers.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.discovery;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitClientServiceLoader;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitClientServiceLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitHoldingsServiceImpl;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitHoldingsServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitOrganizationServiceImpl;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitOrganizationServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitStatusServiceImpl;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.UnitStatusServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.HoldingsPoller;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.HoldingsPoller_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitPoller;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitPoller_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitUpdateController;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitUpdateController_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusConfigurationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusConfigurationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsEntryStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsEntryStore_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsReportStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsReportStore_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore_Factory;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore_Factory;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider field per binding. initialize, called only from the private constructor, is
 * the only method that writes these fields, so they are all set before any inject call.
 */
public final class DaggerUnitComponent implements UnitComponent {
  /**
   * A provider made with InstanceFactory, like this one, returns the exact object passed to create
   * on every get().
   */
  private Provider<PersistenceStorageInternal> persistenceStorageProvider;

  private Provider<DatabaseService> databaseServiceProvider;

  /**
   * Store providers wrapped in DoubleCheck build their store from the database service on the
   * first get() and return that same store afterwards, so all consumers share one store per
   * component.
   */
  private Provider<HoldingsTypeStore> holdingsTypeStoreProvider;

  /**
   * Memoized, so the holding, report, template, status, update-controller, organization,
   * holdings-poller and connection-handler factories all receive the same UnitModel.
   */
  private Provider<UnitModel> unitModelProvider;

  /**
   * Not wrapped in DoubleCheck, like holdingReportServiceProvider and
   * holdingTemplateServiceProvider, so this provider creates a new object on each get() instead of
   * sharing one.
   */
  private Provider<HoldingServiceProvider> holdingServiceProvider;

  private Provider<HoldingsEntryStore> holdingsEntryStoreProvider;

  private Provider<HoldingsReportStore> holdingsReportStoreProvider;

  private Provider<HoldingsTemplateStore> holdingsTemplateStoreProvider;

  private Provider<HoldingSettingsStore> holdingSettingsStoreProvider;

  private Provider<UnitService> unitServiceProvider;

  private Provider<TimeProvider> timeProviderProvider;

  private Provider<HoldingReportServiceProvider> holdingReportServiceProvider;

  private Provider<HoldingTemplateServiceProvider> holdingTemplateServiceProvider;

  private Provider<UnitHoldingsServiceImpl> unitHoldingsServiceImplProvider;

  private Provider<FftClientService> fftServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<StatusConfigurationProvider> statusConfigurationProvider;

  private Provider<StatusServiceProvider> statusServiceProvider;

  private Provider<SystemSettings> systemSettingsProvider;

  private Provider<UnitUpdateController> unitUpdateControllerProvider;

  private Provider<UnitOrganizationServiceProvider> unitOrganizationServiceProvider;

  private Provider<UnitOrganizationServiceImpl> unitOrganizationServiceImplProvider;

  private Provider<UnitStatusServiceImpl> unitStatusServiceImplProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<UnitPoller> unitPollerProvider;

  private Provider<HoldingsPoller> holdingsPollerProvider;

  private Provider<TrackService> trackServiceProvider;

  private Provider<UnitStcConnectionHandler> unitStcConnectionHandlerProvider;

  /**
   * Private, so instances come only from Factory.create, which has already checked every argument
   * for null.
   */
  private DaggerUnitComponent(FftClientService fftServiceParam, SystemSettings systemSettingsParam,
      TrackService trackServiceParam, NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam, UnitService unitServiceParam,
      PersistenceStorageInternal persistenceStorageParam, DatabaseService databaseServiceParam,
      TimeProvider timeProviderParam) {

    initialize(fftServiceParam, systemSettingsParam, trackServiceParam, notificationServiceParam, configurationServiceParam, unitServiceParam, persistenceStorageParam, databaseServiceParam, timeProviderParam);

  }

  /**
   * Each call returns a new Factory, and each create on it builds an independent graph with its
   * own set of singletons.
   */
  public static UnitComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assignment order matters. Each factory takes the provider fields it needs at the moment it is
   * created, so a field must be assigned before any line that passes it on. Moving a line above
   * its dependencies would hand that factory null instead of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final FftClientService fftServiceParam,
      final SystemSettings systemSettingsParam, final TrackService trackServiceParam,
      final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam, final UnitService unitServiceParam,
      final PersistenceStorageInternal persistenceStorageParam,
      final DatabaseService databaseServiceParam, final TimeProvider timeProviderParam) {
    this.persistenceStorageProvider = InstanceFactory.create(persistenceStorageParam);
    this.databaseServiceProvider = InstanceFactory.create(databaseServiceParam);
    // DoubleCheck.provider memoizes the wrapped factory. The store is built lazily, at most once,
    // even if several threads call get() at the same time.
    this.holdingsTypeStoreProvider = DoubleCheck.provider(HoldingsTypeStore_Factory.create(databaseServiceProvider));
    this.unitModelProvider = DoubleCheck.provider(UnitModel_Factory.create());
    // Uses the type store and model assigned just above. It is left unscoped, so each consumer's
    // get() yields its own holding service object.
    this.holdingServiceProvider = HoldingServiceProvider_Factory.create(persistenceStorageProvider, holdingsTypeStoreProvider, unitModelProvider);
    this.holdingsEntryStoreProvider = DoubleCheck.provider(HoldingsEntryStore_Factory.create(databaseServiceProvider));
    this.holdingsReportStoreProvider = DoubleCheck.provider(HoldingsReportStore_Factory.create(databaseServiceProvider));
    this.holdingsTemplateStoreProvider = DoubleCheck.provider(HoldingsTemplateStore_Factory.create(databaseServiceProvider));
    this.holdingSettingsStoreProvider = DoubleCheck.provider(HoldingSettingsStore_Factory.create(databaseServiceProvider));
    this.unitServiceProvider = InstanceFactory.create(unitServiceParam);
    this.timeProviderProvider = InstanceFactory.create(timeProviderParam);
    // Built from the holding service, the five database-backed stores, the unit service, the model
    // and the clock. It is unscoped, so the providers handed to the update controller,
    // organization provider, holdings poller and connection handler create a fresh instance per
    // get().
    this.holdingReportServiceProvider = HoldingReportServiceProvider_Factory.create(
        holdingServiceProvider,
        holdingsEntryStoreProvider,
        holdingsReportStoreProvider,
        holdingsTypeStoreProvider,
        holdingsTemplateStoreProvider,
        holdingSettingsStoreProvider,
        unitServiceProvider,
        unitModelProvider,
        timeProviderProvider);
    this.holdingTemplateServiceProvider = HoldingTemplateServiceProvider_Factory.create(holdingServiceProvider, unitServiceProvider, holdingsTemplateStoreProvider, holdingSettingsStoreProvider, timeProviderProvider, unitModelProvider);
    // Memoized. The first get() builds it from the report, template and holding service providers,
    // and later calls return that same object.
    this.unitHoldingsServiceImplProvider = DoubleCheck.provider(UnitHoldingsServiceImpl_Factory.create(holdingReportServiceProvider, holdingTemplateServiceProvider, holdingServiceProvider));
    this.fftServiceProvider = InstanceFactory.create(fftServiceParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // Takes no dependencies and is memoized, so the status service and the connection handler
    // share one configuration object.
    this.statusConfigurationProvider = DoubleCheck.provider(StatusConfigurationProvider_Factory.create());
    this.statusServiceProvider = DoubleCheck.provider(StatusServiceProvider_Factory.create(statusConfigurationProvider, unitModelProvider, unitServiceProvider, timeProviderProvider));
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    // Requires statusServiceProvider and holdingReportServiceProvider, assigned above. The
    // organization provider and the unit poller below in turn depend on this controller, so it
    // must come before them.
    this.unitUpdateControllerProvider = DoubleCheck.provider(UnitUpdateController_Factory.create(unitModelProvider, notificationServiceProvider, statusServiceProvider, systemSettingsProvider, unitServiceProvider, timeProviderProvider, holdingReportServiceProvider));
    this.unitOrganizationServiceProvider = DoubleCheck.provider(
        UnitOrganizationServiceProvider_Factory.create(
            fftServiceProvider,
            unitModelProvider,
            unitServiceProvider,
            holdingReportServiceProvider,
            unitUpdateControllerProvider,
            timeProviderProvider));
    // Both impl providers sit on memoized providers. The organization and status objects handed to
    // the loader are therefore built over single shared instances.
    this.unitOrganizationServiceImplProvider = DoubleCheck.provider(UnitOrganizationServiceImpl_Factory.create(unitOrganizationServiceProvider));
    this.unitStatusServiceImplProvider = DoubleCheck.provider(UnitStatusServiceImpl_Factory.create(statusServiceProvider));
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    // Both pollers read configurationServiceProvider, assigned on the line above. They are
    // memoized, so the connection handler receives one poller of each kind.
    this.unitPollerProvider = DoubleCheck.provider(UnitPoller_Factory.create(unitUpdateControllerProvider, configurationServiceProvider, unitServiceProvider, notificationServiceProvider));
    this.holdingsPollerProvider = DoubleCheck.provider(HoldingsPoller_Factory.create(unitModelProvider, notificationServiceProvider, configurationServiceProvider, unitServiceProvider, holdingReportServiceProvider, holdingTemplateServiceProvider));
    this.trackServiceProvider = InstanceFactory.create(trackServiceParam);
    // Assigned last because it depends on twelve providers, including both pollers and the
    // organization provider. It is the only consumer of trackServiceProvider and is built only
    // when inject first asks for it.
    this.unitStcConnectionHandlerProvider = DoubleCheck.provider(UnitStcConnectionHandler_Factory.create(unitModelProvider, unitPollerProvider, holdingsPollerProvider, unitServiceProvider, notificationServiceProvider, statusConfigurationProvider, holdingServiceProvider, holdingReportServiceProvider, holdingTemplateServiceProvider, statusServiceProvider, unitOrganizationServiceProvider, trackServiceProvider));
  }

  /**
   * Fills the loader's four members. A second loader passed here receives the same service and
   * handler objects, because all four providers are memoized.
   */
  @Override
  public void inject(UnitClientServiceLoader loader) {
    injectUnitClientServiceLoader(loader);
  }

  /**
   * The first get() on each provider builds that object and everything it needs, so the cost of
   * constructing the graph falls on the first inject. The order is holdings, organization, status,
   * then the connection handler. The same instance that was passed in is returned.
   */
  private UnitClientServiceLoader injectUnitClientServiceLoader(UnitClientServiceLoader instance) {
    UnitClientServiceLoader_MembersInjector.injectHoldingsService(instance, unitHoldingsServiceImplProvider.get());
    UnitClientServiceLoader_MembersInjector.injectOrganizationService(instance, unitOrganizationServiceImplProvider.get());
    UnitClientServiceLoader_MembersInjector.injectStatusService(instance, unitStatusServiceImplProvider.get());
    UnitClientServiceLoader_MembersInjector.injectUnitStcConnectionHandler(instance, unitStcConnectionHandlerProvider.get());
    return instance;
  }

  /**
   * Holds no state. create only validates its arguments and constructs a new component.
   */
  private static final class Factory implements UnitComponent.Factory {
    @Override
    public UnitComponent create(FftClientService fftService, SystemSettings systemSettings,
        TrackService trackService, NotificationService notificationService,
        ConfigurationService configurationService, UnitService unitService,
        PersistenceStorageInternal persistenceStorage, DatabaseService databaseService,
        TimeProvider timeProvider) {
      // Each checkNotNull throws NullPointerException for a null argument. A missing service
      // therefore fails here, before any provider exists, rather than later inside some get().
      Preconditions.checkNotNull(fftService);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(trackService);
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(unitService);
      Preconditions.checkNotNull(persistenceStorage);
      Preconditions.checkNotNull(databaseService);
      Preconditions.checkNotNull(timeProvider);
      // Each call yields a separate component, so singletons are per component and never shared
      // across create calls.
      return new DaggerUnitComponent(fftService, systemSettings, trackService, notificationService, configurationService, unitService, persistenceStorage, databaseService, timeProvider);
    }
  }
}
