/*
 * Wires up the fire support client objects for three loaders: a forward observer loader, a shared
 * loader and a gun commander loader. Factory checks the eleven outside services for null and hands
 * them to the private constructor. The constructor's initialize step wraps each service in a
 * provider and chains stores, controllers, Stc pollers, connection handlers and notification
 * providers onto them in dependency order. Almost every derived provider is cached, so the first
 * get() builds an object and later calls return that same object. Nothing is built during wiring;
 * objects are created only when an inject method pulls them into a loader's fields, so loaders
 * served by one component share state such as the single transaction model.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.FoClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.FoClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.ForwardObserverClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.ForwardObserverClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.ForwardObserverClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionExecutionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionExecutionController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionStateChangeProcessor;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionStateChangeProcessor_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanTransactionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanTransactionController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FoController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FoController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModelImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModelImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlanNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMissionNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.FoStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.FoStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.FoStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.FoStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.ForwardObserverStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.ForwardObserverStcUpdater_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.TemplateController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.TemplateController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.FcsClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.FcsClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.FcsClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunCommanderClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunStatusClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunStatusClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.GunStatusClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionExecutionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionExecutionController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionStateChangeProcessor;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionStateChangeProcessor_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileStorage;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileStorage_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin.FcsAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsFilePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsFilePoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsModelUpdater_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.FcsIntegrationNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.FcsIntegrationNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMissionNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.GunCommanderStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.GunCommanderStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan.GunFirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan.GunFirePlanStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus.GunStatusStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus.GunStatusStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GlobalFieldsUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.JsonConverter;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.JsonConverter_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedClientLoader;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedFireSupportClientService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedFireSupportClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.SharedFireSupportClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunStoreController_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GlobalFieldsUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GlobalFieldsUpdateNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdateNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.GlobalFieldsPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.GlobalFieldsPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.SharedStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.SharedStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm.FireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm.FireMissionStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun.GunStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun.GunStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionStcControllerImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionStcControllerImpl_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionsStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionsStcPoller_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore_Factory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelImpl;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelImpl_Factory;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider field per binding plus two plain service references, and has no other state.
 * Instances come only from factory(), because the constructor is private. Each component owns its
 * own caches, so two components built from the same services never share stores, controllers or
 * pollers.
 */
public final class DaggerFireSupportServiceComponent implements FireSupportServiceComponent {
  /**
   * Kept as a direct reference rather than read through notificationServiceProvider, because all
   * three loader injectors hand this exact object to their loaders. Both paths yield the same
   * object, since InstanceFactory returns what it wraps.
   */
  private final NotificationService notificationService;

  /**
   * Stored for the same reason as notificationService: the shared and gun commander loaders
   * receive the raw JsonService directly. The forward observer loader does not take it.
   */
  private final JsonService jsonService;

  /**
   * None of the provider fields can be final, because they are assigned in initialize, which is a
   * method rather than the constructor body. Each is assigned exactly once and is never changed
   * afterwards.
   */
  private Provider<DatabaseService> databaseServiceProvider;

  private Provider<JsonService> jsonServiceProvider;

  /**
   * This is the converter from the shared package, and both the target store and the fire mission
   * store use it. The gun side has its own converter class further down.
   */
  private Provider<JsonConverter> jsonConverterProvider;

  private Provider<TargetStore> targetStoreProvider;

  private Provider<TargetNotificationProvider> targetNotificationProvider;

  private Provider<NotificationService> notificationServiceProvider;

  /**
   * System settings go to most controllers that also take the transaction model: store, plan,
   * execution, plan transaction and the gun commander execution chain. They also go to several Stc
   * controllers and updaters.
   */
  private Provider<SystemSettings> systemSettingsProvider;

  /**
   * Kept as the concrete type because the factory produces TransactionModelImpl. Seven bindings
   * consume it through an unchecked cast that views it as a provider of the TransactionModel
   * interface.
   */
  private Provider<TransactionModelImpl> transactionModelImplProvider;

  private Provider<FireMissionStore> fireMissionStoreProvider;

  private Provider<FireMissionStoreController> fireMissionStoreControllerProvider;

  /**
   * Wraps the caller's FireSupportService, which every Stc controller, poller and updater in this
   * component reaches through this provider.
   */
  private Provider<FireSupportService> fireSupportServiceProvider;

  private Provider<FirePlanStcController> firePlanStcControllerProvider;

  private Provider<FirePlanController> firePlanControllerProvider;

  private Provider<FireMissionNotificationProvider> fireMissionNotificationProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<NatoTargetNameProvider> natoTargetNameProvider;

  private Provider<TargetStcController> targetStcControllerProvider;

  private Provider<TargetController> targetControllerProvider;

  private Provider<TargetStcPoller> targetStcPollerProvider;

  private Provider<FireMissionStcController> fireMissionStcControllerProvider;

  /**
   * Stored as the implementation type because two consumers view it through different interfaces:
   * the FO poller sees it as a ModelUpdater and FoController sees it as a FoModel.
   */
  private Provider<FoModelImpl> foModelImplProvider;

  private Provider<FoStcPoller> foStcPollerProvider;

  private Provider<ForwardObserverStcUpdater> forwardObserverStcUpdaterProvider;

  /**
   * Unlike almost every neighbour, this provider is not wrapped in DoubleCheck in initialize, so
   * this field itself caches nothing.
   */
  private Provider<FirePlanStcPoller> firePlanStcPollerProvider;

  private Provider<FoStcConnectionHandler> foStcConnectionHandlerProvider;

  private Provider<RejectedFireMissionNotificationProvider> rejectedFireMissionNotificationProvider;

  private Provider<RejectedFirePlanNotificationProvider> rejectedFirePlanNotificationProvider;

  private Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider;

  private Provider<FireMissionStateChangeProcessor> fireMissionStateChangeProcessorProvider;

  private Provider<FoController> foControllerProvider;

  private Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  private Provider<TemplateController> templateControllerProvider;

  private Provider<FirePlanTransactionController> firePlanTransactionControllerProvider;

  /**
   * The forward observer facade, and the last forward observer binding assigned. FoClientLoader
   * receives it as its ForwardObserverClientService.
   */
  private Provider<ForwardObserverClientServiceImpl> forwardObserverClientServiceImplProvider;

  private Provider<GlobalFieldsController> globalFieldsControllerProvider;

  private Provider<GlobalFieldsUpdateNotificationProvider> globalFieldsUpdateNotificationProvider;

  private Provider<TransactionStcControllerImpl> transactionStcControllerImplProvider;

  private Provider<TransactionsStcPoller> transactionsStcPollerProvider;

  private Provider<GlobalFieldsPoller> globalFieldsPollerProvider;

  private Provider<FireMissionStcPoller> fireMissionStcPollerProvider;

  /**
   * Fully qualified because this JsonConverter comes from the gun util package and would clash
   * with the shared JsonConverter imported above. Only the gun store uses it.
   */
  private Provider<com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.JsonConverter> gunJsonConverterProvider;

  /**
   * Like firePlanStcPollerProvider, this one is left without DoubleCheck, so every get() goes back
   * to GunStore_Factory.
   */
  private Provider<GunStore> gunStoreProvider;

  private Provider<GunStoreController> gunStoreControllerProvider;

  private Provider<GunStcPoller> gunStcPollerProvider;

  private Provider<TrackService> trackServiceProvider;

  private Provider<GunNameCacheController> gunNameCacheControllerProvider;

  private Provider<SharedStcConnectionHandler> sharedStcConnectionHandlerProvider;

  private Provider<GunNameUpdateNotificationProvider> gunNameUpdateNotificationProvider;

  private Provider<GunNotificationProvider> gunNotificationProvider;

  private Provider<SharedFireSupportClientServiceImpl> sharedFireSupportClientServiceImplProvider;

  private Provider<GunCommanderFireMissionCache> gunCommanderFireMissionCacheProvider;

  private Provider<GunCommanderFireMissionNotificationProvider> gunCommanderFireMissionNotificationProvider;

  private Provider<RejectedGunCommanderFireMissionNotificationProvider> rejectedGunCommanderFireMissionNotificationProvider;

  /**
   * Wraps the caller's Fcs integration API. Only fcsIntegrationServiceProvider reads it;
   * everything else that needs Fcs integration goes through that cached wrapper.
   */
  private Provider<FcsIntegrationServiceApi> fcsIntegrationServiceApiProvider;

  private Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider;

  private Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider;

  private Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider;

  private Provider<GunStatusNotificationProvider> gunStatusNotificationProvider;

  private Provider<GunCommanderFireMissionController> gunCommanderFireMissionControllerProvider;

  private Provider<GunCommanderFirePlanController> gunCommanderFirePlanControllerProvider;

  private Provider<GunFirePlanStcPoller> gunFirePlanStcPollerProvider;

  private Provider<GunCommanderFireMissionStcPoller> gunCommanderFireMissionStcPollerProvider;

  private Provider<GunCommanderFireMissionStcController> gunCommanderFireMissionStcControllerProvider;

  private Provider<FeatureService> featureServiceProvider;

  /**
   * Only the gun commander Stc connection handler depends on this availability service and on
   * featureServiceProvider above it.
   */
  private Provider<FireSupportFeatureAvailabilityService> fireSupportFeatureAvailabilityServiceProvider;

  private Provider<FcsNotificationService> fcsNotificationServiceProvider;

  private Provider<FcsModelUpdater> fcsModelUpdaterProvider;

  private Provider<FcsPoller> fcsPollerProvider;

  private Provider<FcsFileStorage> fcsFileStorageProvider;

  private Provider<FcsFileController> fcsFileControllerProvider;

  private Provider<FcsFilePoller> fcsFilePollerProvider;

  private Provider<GunStatusStcPoller> gunStatusStcPollerProvider;

  private Provider<GunCommanderStcConnectionHandler> gunCommanderStcConnectionHandlerProvider;

  private Provider<FcsIntegrationNotificationProvider> fcsIntegrationNotificationProvider;

  private Provider<FcsNotificationProvider> fcsNotificationProvider;

  private Provider<GunFirePlanNotificationProvider> gunFirePlanNotificationProvider;

  private Provider<MetFileService> metFileServiceProvider;

  private Provider<FcsClientServiceImpl> fcsClientServiceImplProvider;

  private Provider<GunCommanderFireMissionExecutionController> gunCommanderFireMissionExecutionControllerProvider;

  private Provider<GunCommanderFireMissionStateChangeProcessor> gunCommanderFireMissionStateChangeProcessorProvider;

  private Provider<GunCommanderClientServiceImpl> gunCommanderClientServiceImplProvider;

  private Provider<GunStatusClientServiceImpl> gunStatusClientServiceImplProvider;

  /**
   * Reached only from Factory.create, which has already rejected every null argument. Only two of
   * the eleven arguments are kept as fields. The others stay reachable solely through the
   * providers that initialize builds around them.
   */
  private DaggerFireSupportServiceComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam, DatabaseService databaseServiceParam,
      FireSupportService fireSupportServiceParam, JsonService jsonServiceParam,
      SystemSettings systemSettingsParam,
      PersistenceStorageInternal persistenceStorageInternalParam,
      FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityServiceParam,
      TrackService trackServiceParam, FcsIntegrationServiceApi fcsIntegrationServiceApiParam,
      FeatureService featureServiceParam) {

    this.notificationService = notificationServiceParam;
    this.jsonService = jsonServiceParam;
    // Every argument is forwarded so initialize can wrap it. When this returns, every provider
    // field is set, but no store, controller or poller has been built yet.
    initialize(notificationServiceParam, configurationServiceParam, databaseServiceParam, fireSupportServiceParam, jsonServiceParam, systemSettingsParam, persistenceStorageInternalParam, fireSupportFeatureAvailabilityServiceParam, trackServiceParam, fcsIntegrationServiceApiParam, featureServiceParam);

  }

  /**
   * Each call returns a new stateless Factory, and each create call on it yields an independent
   * component with its own cached objects.
   */
  public static FireSupportServiceComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Not backed by a provider field: each call goes through
   * FirePlanNotificationProvider_Factory.newInstance with the cached FirePlanController. Every
   * loader injected from this component is therefore given a notification provider built over one
   * shared plan controller.
   */
  private FirePlanNotificationProvider getFirePlanNotificationProvider() {
    return FirePlanNotificationProvider_Factory.newInstance(firePlanControllerProvider.get());
  }

  /**
   * Uses new on every call, so each gun commander loader gets its own plugin object. The
   * FcsFileController inside it is the cached one that FcsFilePoller also receives.
   */
  private FcsAttachmentPlugin getFcsAttachmentPlugin() {
    return new FcsAttachmentPlugin(fcsFileControllerProvider.get());
  }

  /**
   * Follows the same pattern as the Fcs plugin: a new plugin on each call, over the cached
   * MetFileService that FcsClientServiceImpl is also built with.
   */
  private MetAttachmentPlugin getMetAttachmentPlugin() {
    return new MetAttachmentPlugin(metFileServiceProvider.get());
  }

  /**
   * The suppressed warnings come from the raw double casts below, such as
   * (Provider<TransactionModel>) (Provider). They are needed because a
   * Provider<TransactionModelImpl> is not a Provider<TransactionModel> under Java's invariant
   * generics, even though the implementation satisfies the interface. Each statement reads the
   * current values of the provider fields it names. A field must therefore be assigned before any
   * line that passes it, and moving a line above its dependencies would hand that factory a null.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final DatabaseService databaseServiceParam,
      final FireSupportService fireSupportServiceParam, final JsonService jsonServiceParam,
      final SystemSettings systemSettingsParam,
      final PersistenceStorageInternal persistenceStorageInternalParam,
      final FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityServiceParam,
      final TrackService trackServiceParam, final FcsIntegrationServiceApi fcsIntegrationServiceApiParam,
      final FeatureService featureServiceParam) {
    // InstanceFactory wraps a caller-supplied object so get() returns that same object every time.
    // These outside services therefore need no DoubleCheck.
    this.databaseServiceProvider = InstanceFactory.create(databaseServiceParam);
    this.jsonServiceProvider = InstanceFactory.create(jsonServiceParam);
    // DoubleCheck.provider builds lazily and caches the first instance, returning it from every
    // later get() on this component. Almost every derived binding below is wrapped this way; the
    // two exceptions are the fire plan poller and the gun store.
    this.jsonConverterProvider = DoubleCheck.provider(JsonConverter_Factory.create(jsonServiceProvider));
    // Relies on the database and converter providers assigned just above. For example, reaching
    // TargetNotificationProvider means building TargetStore, which in turn needs the database
    // service and the JsonConverter made from JsonService.
    this.targetStoreProvider = DoubleCheck.provider(TargetStore_Factory.create(databaseServiceProvider, jsonConverterProvider));
    this.targetNotificationProvider = DoubleCheck.provider(TargetNotificationProvider_Factory.create(targetStoreProvider));
    // Notification service is wrapped only now because the first bindings needing a provider of it
    // appear on the next lines.
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    // Takes no dependencies. Because it is cached, this one TransactionModelImpl is what every
    // transaction model consumer in the component receives. That includes the store, plan,
    // execution and plan transaction controllers, TransactionStcControllerImpl and the two gun
    // commander mission controllers.
    this.transactionModelImplProvider = DoubleCheck.provider(TransactionModelImpl_Factory.create());
    // Built from the same database and converter providers as the target store, but as a separate
    // cached object.
    this.fireMissionStoreProvider = DoubleCheck.provider(FireMissionStore_Factory.create(databaseServiceProvider, jsonConverterProvider));
    // The single cached store controller. FirePlanController, FireMissionExecutionController and
    // the shared FireMissionStcPoller all build on it, so fire mission changes from forward
    // observer and shared code meet in one object.
    this.fireMissionStoreControllerProvider = DoubleCheck.provider(FireMissionStoreController_Factory.create(fireMissionStoreProvider, notificationServiceProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, systemSettingsProvider));
    this.fireSupportServiceProvider = InstanceFactory.create(fireSupportServiceParam);
    // Plan Stc controller needs only the remote service and settings. It is reused by the plan
    // controller, the plan transaction controller and the FO connection handler.
    this.firePlanStcControllerProvider = DoubleCheck.provider(FirePlanStcController_Factory.create(fireSupportServiceProvider, systemSettingsProvider));
    // Needs both the store controller and the plan Stc controller, so those lines must stay above
    // it. The plan controller then feeds the fire plan poller, the plan transaction controller and
    // the uncached FirePlanNotificationProvider.
    this.firePlanControllerProvider = DoubleCheck.provider(FirePlanController_Factory.create(notificationServiceProvider, systemSettingsProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, fireMissionStoreControllerProvider, firePlanStcControllerProvider));
    // Built over the raw fire mission store rather than its controller. The same cached instance
    // is injected into both the forward observer loader and the shared loader.
    this.fireMissionNotificationProvider = DoubleCheck.provider(FireMissionNotificationProvider_Factory.create(fireMissionStoreProvider));
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    // Needs only configuration. The target controller and ForwardObserverClientServiceImpl receive
    // this same cached name provider.
    this.natoTargetNameProvider = DoubleCheck.provider(NatoTargetNameProvider_Factory.create(configurationServiceProvider));
    this.targetStcControllerProvider = DoubleCheck.provider(TargetStcController_Factory.create(fireSupportServiceProvider));
    // Combines target naming, target storage, notifications and TargetStcController.
    // TargetStcPoller, ForwardObserverClientServiceImpl and FoClientLoader all receive this one
    // controller.
    this.targetControllerProvider = DoubleCheck.provider(TargetController_Factory.create(natoTargetNameProvider, targetStoreProvider, notificationServiceProvider, targetStcControllerProvider));
    this.targetStcPollerProvider = DoubleCheck.provider(TargetStcPoller_Factory.create(configurationServiceProvider, fireSupportServiceProvider, targetControllerProvider));
    this.fireMissionStcControllerProvider = DoubleCheck.provider(FireMissionStcController_Factory.create(fireSupportServiceProvider, systemSettingsProvider));
    this.foModelImplProvider = DoubleCheck.provider(FoModelImpl_Factory.create());
    // FoModelImpl is handed to this poller as a ModelUpdater of ForwardObserverChangeSet, and
    // further down to FoController as a FoModel. The cached provider means both receive the same
    // model object.
    this.foStcPollerProvider = DoubleCheck.provider(FoStcPoller_Factory.create((Provider<ModelUpdater<ForwardObserverChangeSet>>) (Provider) foModelImplProvider, configurationServiceProvider, fireSupportServiceProvider));
    this.forwardObserverStcUpdaterProvider = DoubleCheck.provider(ForwardObserverStcUpdater_Factory.create(fireSupportServiceProvider, systemSettingsProvider));
    // No DoubleCheck here, so this provider keeps no instance of its own, and each get() asks
    // FirePlanStcPoller_Factory again. FoStcConnectionHandler is the only binding given this
    // provider.
    this.firePlanStcPollerProvider = FirePlanStcPoller_Factory.create(configurationServiceProvider, fireSupportServiceProvider, firePlanControllerProvider);
    // Gathers the seven Stc pollers, controllers and updater defined above, plus notifications. It
    // is also the only place the target poller, the FO poller, the updater and the fire plan
    // poller are consumed.
    this.foStcConnectionHandlerProvider = DoubleCheck.provider(FoStcConnectionHandler_Factory.create(notificationServiceProvider, targetStcPollerProvider, fireMissionStcControllerProvider, firePlanStcControllerProvider, targetStcControllerProvider, foStcPollerProvider, forwardObserverStcUpdaterProvider, firePlanStcPollerProvider));
    // Takes no dependencies, as does the rejected fire plan provider on the next line. Both are
    // cached and injected only into FoClientLoader.
    this.rejectedFireMissionNotificationProvider = DoubleCheck.provider(RejectedFireMissionNotificationProvider_Factory.create());
    this.rejectedFirePlanNotificationProvider = DoubleCheck.provider(RejectedFirePlanNotificationProvider_Factory.create());
    // Execution controller takes four inputs: the store controller, its Stc controller, the shared
    // transaction model and settings. The plan transaction controller and the gun commander
    // execution controller repeat this shape.
    this.fireMissionExecutionControllerProvider = DoubleCheck.provider(FireMissionExecutionController_Factory.create(fireMissionStoreControllerProvider, fireMissionStcControllerProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, systemSettingsProvider));
    // Sits on top of the execution controller. ForwardObserverClientServiceImpl receives both, so
    // calls through either reach the same cached execution controller.
    this.fireMissionStateChangeProcessorProvider = DoubleCheck.provider(FireMissionStateChangeProcessor_Factory.create(fireMissionExecutionControllerProvider, systemSettingsProvider));
    // Pairs the fire mission store with FoModelImpl viewed as FoModel, the same object the FO
    // poller updates.
    this.foControllerProvider = DoubleCheck.provider(FoController_Factory.create(fireMissionStoreProvider, (Provider<FoModel>) (Provider) foModelImplProvider));
    this.persistenceStorageInternalProvider = InstanceFactory.create(persistenceStorageInternalParam);
    // Templates are kept in persistence storage and use the raw JsonService provider rather than
    // the shared JsonConverter.
    this.templateControllerProvider = DoubleCheck.provider(TemplateController_Factory.create(persistenceStorageInternalProvider, jsonServiceProvider));
    // Plan-side counterpart of the execution controller: the plan controller, the plan Stc
    // controller, the shared transaction model and settings.
    this.firePlanTransactionControllerProvider = DoubleCheck.provider(FirePlanTransactionController_Factory.create(firePlanControllerProvider, firePlanStcControllerProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, systemSettingsProvider));
    // Assembled from nine providers that must all be assigned above. This facade is injected into
    // FoClientLoader as its ForwardObserverClientService.
    this.forwardObserverClientServiceImplProvider = DoubleCheck.provider(ForwardObserverClientServiceImpl_Factory.create(targetControllerProvider, targetStoreProvider, fireMissionStoreProvider, natoTargetNameProvider, fireMissionExecutionControllerProvider, fireMissionStateChangeProcessorProvider, foControllerProvider, templateControllerProvider, firePlanTransactionControllerProvider));
    // Needs only notifications. The raw cast on the global fields poller lets the same cached
    // controller also act as that poller's GlobalFieldsUpdater.
    this.globalFieldsControllerProvider = DoubleCheck.provider(GlobalFieldsController_Factory.create(notificationServiceProvider));
    // Built over the same cached controller, so the notification provider and the poller both
    // refer to that one controller.
    this.globalFieldsUpdateNotificationProvider = DoubleCheck.provider(GlobalFieldsUpdateNotificationProvider_Factory.create(globalFieldsControllerProvider));
    // Wraps the shared transaction model for the Stc side.
    this.transactionStcControllerImplProvider = DoubleCheck.provider(TransactionStcControllerImpl_Factory.create((Provider<TransactionModel>) (Provider) transactionModelImplProvider));
    // Hands TransactionStcControllerImpl to the poller as a ModelUpdater of
    // TransactionResultChangeSet, the same cast-based view used for FoModelImpl.
    this.transactionsStcPollerProvider = DoubleCheck.provider(TransactionsStcPoller_Factory.create((Provider<ModelUpdater<TransactionResultChangeSet>>) (Provider) transactionStcControllerImplProvider, fireSupportServiceProvider, configurationServiceProvider));
    // Argument order here differs from the other pollers (service, configuration, updater),
    // matching what GlobalFieldsPoller_Factory.create declares.
    this.globalFieldsPollerProvider = DoubleCheck.provider(GlobalFieldsPoller_Factory.create(fireSupportServiceProvider, configurationServiceProvider, (Provider<GlobalFieldsUpdater>) (Provider) globalFieldsControllerProvider));
    // This shared poller takes the store controller, not the raw store.
    this.fireMissionStcPollerProvider = DoubleCheck.provider(FireMissionStcPoller_Factory.create(fireMissionStoreControllerProvider, configurationServiceProvider, fireSupportServiceProvider));
    // Built from the same JsonService provider as the shared converter, but it is a different
    // class, and only GunStore uses it.
    this.gunJsonConverterProvider = DoubleCheck.provider(com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.JsonConverter_Factory.create(jsonServiceProvider));
    // No DoubleCheck, so GunStoreController and GunNotificationProvider each obtain their store
    // through GunStore_Factory. Whether they end up with one object therefore rests on that
    // factory, not on this component.
    this.gunStoreProvider = GunStore_Factory.create(databaseServiceProvider, gunJsonConverterProvider);
    // Cached store controller that the shared gun poller builds on.
    this.gunStoreControllerProvider = DoubleCheck.provider(GunStoreController_Factory.create(gunStoreProvider, notificationServiceProvider));
    this.gunStcPollerProvider = DoubleCheck.provider(GunStcPoller_Factory.create(gunStoreControllerProvider, configurationServiceProvider, fireSupportServiceProvider));
    this.trackServiceProvider = InstanceFactory.create(trackServiceParam);
    // Gun names are resolved through TrackService. The shared Stc connection handler, the name
    // update notification provider and SharedFireSupportClientServiceImpl all use this one cached
    // cache controller.
    this.gunNameCacheControllerProvider = DoubleCheck.provider(GunNameCacheController_Factory.create(notificationServiceProvider, trackServiceProvider));
    // Collects the transactions, global fields, fire mission and gun pollers along with the gun
    // name cache. This handler is injected only into SharedClientLoader.
    this.sharedStcConnectionHandlerProvider = DoubleCheck.provider(SharedStcConnectionHandler_Factory.create(notificationServiceProvider, transactionsStcPollerProvider, globalFieldsPollerProvider, fireMissionStcPollerProvider, gunStcPollerProvider, gunNameCacheControllerProvider));
    this.gunNameUpdateNotificationProvider = DoubleCheck.provider(GunNameUpdateNotificationProvider_Factory.create(gunNameCacheControllerProvider));
    this.gunNotificationProvider = DoubleCheck.provider(GunNotificationProvider_Factory.create(gunStoreProvider));
    // Facade for the shared loader, built over the global fields controller and the gun name
    // cache, both of which other bindings here also use.
    this.sharedFireSupportClientServiceImplProvider = DoubleCheck.provider(SharedFireSupportClientServiceImpl_Factory.create(globalFieldsControllerProvider, gunNameCacheControllerProvider));
    // No dependencies. This cache is the common point of the gun commander side: the mission
    // notification provider, GunCommanderFireMissionController and GunCommanderClientServiceImpl
    // all receive it.
    this.gunCommanderFireMissionCacheProvider = DoubleCheck.provider(GunCommanderFireMissionCache_Factory.create());
    this.gunCommanderFireMissionNotificationProvider = DoubleCheck.provider(GunCommanderFireMissionNotificationProvider_Factory.create(gunCommanderFireMissionCacheProvider));
    this.rejectedGunCommanderFireMissionNotificationProvider = DoubleCheck.provider(RejectedGunCommanderFireMissionNotificationProvider_Factory.create());
    this.fcsIntegrationServiceApiProvider = InstanceFactory.create(fcsIntegrationServiceApiParam);
    // Wraps the outside Fcs API once. The gun status updater, both Fcs pollers, the file
    // controller, the gun commander connection handler, the integration notification provider and
    // FcsClientServiceImpl all depend on this cached wrapper.
    this.fcsIntegrationServiceProvider = DoubleCheck.provider(FcsIntegrationServiceProvider_Factory.create(fcsIntegrationServiceApiProvider));
    // Status updater combines the remote service, configuration and Fcs integration.
    this.gunStatusStcUpdaterProvider = DoubleCheck.provider(GunStatusStcUpdater_Factory.create(fireSupportServiceProvider, configurationServiceProvider, fcsIntegrationServiceProvider));
    // Status controller works through the status updater. The status notification provider, the
    // status poller and GunStatusClientServiceImpl share this controller.
    this.gunCommanderStatusControllerProvider = DoubleCheck.provider(GunCommanderStatusController_Factory.create(gunStatusStcUpdaterProvider, notificationServiceProvider));
    this.gunStatusNotificationProvider = DoubleCheck.provider(GunStatusNotificationProvider_Factory.create(gunCommanderStatusControllerProvider));
    // Takes the mission cache, notifications, the shared transaction model and tracks. It feeds
    // the plan controller, the mission poller and the gun execution controller.
    this.gunCommanderFireMissionControllerProvider = DoubleCheck.provider(GunCommanderFireMissionController_Factory.create(gunCommanderFireMissionCacheProvider, notificationServiceProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, trackServiceProvider));
    // Gun plan controller works through the mission controller rather than a store controller,
    // unlike the forward observer plan controller.
    this.gunCommanderFirePlanControllerProvider = DoubleCheck.provider(GunCommanderFirePlanController_Factory.create(notificationServiceProvider, gunCommanderFireMissionControllerProvider, systemSettingsProvider));
    // Gun plan poller also takes TrackService, which the forward observer plan poller does not.
    this.gunFirePlanStcPollerProvider = DoubleCheck.provider(GunFirePlanStcPoller_Factory.create(configurationServiceProvider, fireSupportServiceProvider, gunCommanderFirePlanControllerProvider, trackServiceProvider));
    // Assigned before FcsModelUpdater, which needs it.
    this.gunCommanderFireMissionStcPollerProvider = DoubleCheck.provider(GunCommanderFireMissionStcPoller_Factory.create(gunCommanderFireMissionControllerProvider, configurationServiceProvider, fireSupportServiceProvider));
    this.gunCommanderFireMissionStcControllerProvider = DoubleCheck.provider(GunCommanderFireMissionStcController_Factory.create(fireSupportServiceProvider));
    // Feature services are wrapped only here, next to their single consumer, the gun commander
    // connection handler.
    this.featureServiceProvider = InstanceFactory.create(featureServiceParam);
    this.fireSupportFeatureAvailabilityServiceProvider = InstanceFactory.create(fireSupportFeatureAvailabilityServiceParam);
    this.fcsNotificationServiceProvider = DoubleCheck.provider(FcsNotificationService_Factory.create(notificationServiceProvider));
    // Links Fcs notifications to the gun commander mission poller, which is why that poller is
    // assigned a few lines above.
    this.fcsModelUpdaterProvider = DoubleCheck.provider(FcsModelUpdater_Factory.create(fcsNotificationServiceProvider, gunCommanderFireMissionStcPollerProvider));
    // Fcs poller uses the integration wrapper, the notification service wrapper, the model updater
    // and configuration.
    this.fcsPollerProvider = DoubleCheck.provider(FcsPoller_Factory.create(fcsIntegrationServiceProvider, fcsNotificationServiceProvider, fcsModelUpdaterProvider, configurationServiceProvider));
    this.fcsFileStorageProvider = DoubleCheck.provider(FcsFileStorage_Factory.create(configurationServiceProvider));
    // File controller stores files through FcsFileStorage. Both the file poller and each
    // FcsAttachmentPlugin receive this same cached controller.
    this.fcsFileControllerProvider = DoubleCheck.provider(FcsFileController_Factory.create(fcsIntegrationServiceProvider, fcsFileStorageProvider));
    this.fcsFilePollerProvider = DoubleCheck.provider(FcsFilePoller_Factory.create(fcsIntegrationServiceProvider, fcsFileControllerProvider, configurationServiceProvider));
    this.gunStatusStcPollerProvider = DoubleCheck.provider(GunStatusStcPoller_Factory.create(gunCommanderStatusControllerProvider, configurationServiceProvider, fireSupportServiceProvider));
    // Takes eleven providers, more than any other binding in this component. They include both
    // feature services, the Fcs and file pollers and the status poller, all of which must be
    // assigned above.
    this.gunCommanderStcConnectionHandlerProvider = DoubleCheck.provider(GunCommanderStcConnectionHandler_Factory.create(notificationServiceProvider, gunFirePlanStcPollerProvider, gunCommanderFireMissionStcPollerProvider, gunCommanderFireMissionStcControllerProvider, gunStatusStcUpdaterProvider, featureServiceProvider, fireSupportFeatureAvailabilityServiceProvider, fcsIntegrationServiceProvider, fcsPollerProvider, fcsFilePollerProvider, gunStatusStcPollerProvider));
    this.fcsIntegrationNotificationProvider = DoubleCheck.provider(FcsIntegrationNotificationProvider_Factory.create(fcsIntegrationServiceProvider));
    // No dependencies; injected only into GunCommanderClientLoader.
    this.fcsNotificationProvider = DoubleCheck.provider(FcsNotificationProvider_Factory.create());
    this.gunFirePlanNotificationProvider = DoubleCheck.provider(GunFirePlanNotificationProvider_Factory.create(gunCommanderFirePlanControllerProvider));
    // Cached MetFileService, shared by FcsClientServiceImpl and every MetAttachmentPlugin.
    this.metFileServiceProvider = DoubleCheck.provider(MetFileService_Factory.create(configurationServiceProvider));
    // Fcs client facade combining the met file service, Fcs integration and both notification
    // services.
    this.fcsClientServiceImplProvider = DoubleCheck.provider(FcsClientServiceImpl_Factory.create(metFileServiceProvider, fcsIntegrationServiceProvider, notificationServiceProvider, fcsNotificationServiceProvider));
    // Gun counterpart of the forward observer execution controller, with the same four-part shape
    // and the same transaction model.
    this.gunCommanderFireMissionExecutionControllerProvider = DoubleCheck.provider(GunCommanderFireMissionExecutionController_Factory.create(gunCommanderFireMissionControllerProvider, gunCommanderFireMissionStcControllerProvider, (Provider<TransactionModel>) (Provider) transactionModelImplProvider, systemSettingsProvider));
    // Processor on top of the gun execution controller, mirroring the forward observer pair.
    this.gunCommanderFireMissionStateChangeProcessorProvider = DoubleCheck.provider(GunCommanderFireMissionStateChangeProcessor_Factory.create(gunCommanderFireMissionExecutionControllerProvider, systemSettingsProvider));
    // Gun commander facade over the mission cache and the state change processor.
    this.gunCommanderClientServiceImplProvider = DoubleCheck.provider(GunCommanderClientServiceImpl_Factory.create(gunCommanderFireMissionCacheProvider, gunCommanderFireMissionStateChangeProcessorProvider));
    // Last binding assigned; the status client facade is built over the cached status controller.
    this.gunStatusClientServiceImplProvider = DoubleCheck.provider(GunStatusClientServiceImpl_Factory.create(gunCommanderStatusControllerProvider));
  }

  /**
   * Fills the loader's fields in place; the helper's return value is dropped because the caller
   * already holds the loader.
   */
  @Override
  public void inject(FoClientLoader loader) {
    injectFoClientLoader(loader);
  }

  /**
   * Same in-place pattern for the shared loader.
   */
  @Override
  public void inject(SharedClientLoader loader) {
    injectSharedClientLoader(loader);
  }

  /**
   * Same in-place pattern for the gun commander loader.
   */
  @Override
  public void inject(GunCommanderClientLoader loader) {
    injectGunCommanderClientLoader(loader);
  }

  /**
   * Sets nine fields in this order. The first get() on a cached provider builds that object and
   * everything it depends on, so the first call does most of the construction. For example, the
   * target notification provider pulls in TargetStore, the JsonConverter and the database service.
   * Later calls for other loaders reuse cached objects, except the fire plan notification
   * provider, which comes from a fresh newInstance call each time.
   */
  private FoClientLoader injectFoClientLoader(FoClientLoader instance) {
    // Uses the stored reference, not a provider; it is the same object the providers wrap.
    FoClientLoader_MembersInjector.injectNotificationService(instance, notificationService);
    FoClientLoader_MembersInjector.injectTargetNotificationProvider(instance, targetNotificationProvider.get());
    FoClientLoader_MembersInjector.injectFirePlanNotificationProvider(instance, getFirePlanNotificationProvider());
    FoClientLoader_MembersInjector.injectFireMissionNotificationProvider(instance, fireMissionNotificationProvider.get());
    FoClientLoader_MembersInjector.injectFoStcConnectionHandler(instance, foStcConnectionHandlerProvider.get());
    FoClientLoader_MembersInjector.injectTargetController(instance, targetControllerProvider.get());
    FoClientLoader_MembersInjector.injectRejectedFireMissionNotificationProvider(instance, rejectedFireMissionNotificationProvider.get());
    FoClientLoader_MembersInjector.injectRejectedFirePlanNotificationProvider(instance, rejectedFirePlanNotificationProvider.get());
    FoClientLoader_MembersInjector.injectForwardObserverClientService(instance, forwardObserverClientServiceImplProvider.get());
    return instance;
  }

  /**
   * Sets eight fields. The fire mission notification provider is the cached object the forward
   * observer loader also gets, so both loaders hold one instance.
   */
  private SharedClientLoader injectSharedClientLoader(SharedClientLoader instance) {
    SharedClientLoader_MembersInjector.injectNotificationService(instance, notificationService);
    SharedClientLoader_MembersInjector.injectGlobalFieldsUpdateNotificationProvider(instance, globalFieldsUpdateNotificationProvider.get());
    SharedClientLoader_MembersInjector.injectSharedStcConnectionHandler(instance, sharedStcConnectionHandlerProvider.get());
    // Raw JsonService from the stored field; this loader does not receive the shared
    // JsonConverter.
    SharedClientLoader_MembersInjector.injectJsonService(instance, jsonService);
    SharedClientLoader_MembersInjector.injectFireMissionNotificationProvider(instance, fireMissionNotificationProvider.get());
    SharedClientLoader_MembersInjector.injectGunNameUpdateNotificationProvider(instance, gunNameUpdateNotificationProvider.get());
    SharedClientLoader_MembersInjector.injectGunNotificationProvider(instance, gunNotificationProvider.get());
    SharedClientLoader_MembersInjector.injectSharedFireSupportClientService(instance, sharedFireSupportClientServiceImplProvider.get());
    return instance;
  }

  /**
   * Sets fourteen fields. The two attachment plugins are created fresh on every call. All other
   * provider-backed values here are cached, so repeated injection reuses them.
   */
  private GunCommanderClientLoader injectGunCommanderClientLoader(GunCommanderClientLoader instance) {
    GunCommanderClientLoader_MembersInjector.injectNotificationService(instance, notificationService);
    GunCommanderClientLoader_MembersInjector.injectGunFireMissionNotificationProvider(instance, gunCommanderFireMissionNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectRejectedGunFireMissionNotificationProvider(instance, rejectedGunCommanderFireMissionNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectGunStatusNotificationProvider(instance, gunStatusNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectGunStcConnectionHandler(instance, gunCommanderStcConnectionHandlerProvider.get());
    GunCommanderClientLoader_MembersInjector.injectFcsIntegrationNotificationProvider(instance, fcsIntegrationNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectFcsNotificationProvider(instance, fcsNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectGunFirePlanNotificationProvider(instance, gunFirePlanNotificationProvider.get());
    GunCommanderClientLoader_MembersInjector.injectJsonService(instance, jsonService);
    // Each loader gets its own plugin object, but all plugins wrap the single cached
    // FcsFileController.
    GunCommanderClientLoader_MembersInjector.injectFcsAttachmentPlugin(instance, getFcsAttachmentPlugin());
    GunCommanderClientLoader_MembersInjector.injectMetAttachmentPlugin(instance, getMetAttachmentPlugin());
    GunCommanderClientLoader_MembersInjector.injectFcsClientService(instance, fcsClientServiceImplProvider.get());
    GunCommanderClientLoader_MembersInjector.injectGunCommanderClientService(instance, gunCommanderClientServiceImplProvider.get());
    GunCommanderClientLoader_MembersInjector.injectGunStatusClientService(instance, gunStatusClientServiceImplProvider.get());
    return instance;
  }

  /**
   * Stateless implementation returned by factory(), so it does not matter which instance a caller
   * uses.
   */
  private static final class Factory implements FireSupportServiceComponent.Factory {
    @Override
    public FireSupportServiceComponent create(NotificationService notificationService,
        ConfigurationService configurationService, DatabaseService databaseService,
        FireSupportService fireSupportService, JsonService jsonService,
        SystemSettings systemSettings,
        PersistenceStorageInternal persistenceStorageInternal,
        FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService,
        TrackService trackService, FcsIntegrationServiceApi fcsIntegrationServiceApi,
        FeatureService featureService) {
      // The arguments are checked one by one before construction. A null therefore fails here with
      // a NullPointerException instead of surfacing later inside some provider's get().
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(databaseService);
      Preconditions.checkNotNull(fireSupportService);
      Preconditions.checkNotNull(jsonService);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(persistenceStorageInternal);
      Preconditions.checkNotNull(fireSupportFeatureAvailabilityService);
      Preconditions.checkNotNull(trackService);
      Preconditions.checkNotNull(fcsIntegrationServiceApi);
      Preconditions.checkNotNull(featureService);
      // Arguments pass in the constructor's parameter order, which is also the order initialize
      // receives them.
      return new DaggerFireSupportServiceComponent(notificationService, configurationService, databaseService, fireSupportService, jsonService, systemSettings, persistenceStorageInternal, fireSupportFeatureAvailabilityService, trackService, fcsIntegrationServiceApi, featureService);
    }
  }
}
