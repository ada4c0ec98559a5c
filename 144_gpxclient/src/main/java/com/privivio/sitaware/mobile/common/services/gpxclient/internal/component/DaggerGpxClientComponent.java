/*
 * Builds the GPX client's object graph with Dagger providers. The nested Factory checks five
 * services for null and passes them to the constructor, which keeps four of them as fields and
 * sets up a chain of providers in initialize. inject then fills the four members of a
 * GpxClientLoader from that chain. The receive controller, the send controller and both trace
 * stores sit behind DoubleCheck, so every injection in one component shares them, while each get
 * method builds a new listener, service, plugin, HonestyTraceProvider or GpxUtils on every call.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientLoader;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController_Factory;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController_Factory;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.notification.GpxNotificationListener;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin.HonestyTracesTacDropPlugin;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.GpxClientServiceProvider;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.HonestyTraceProvider;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.HonestyTraceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceInfoStore;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceInfoStore_Factory;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceSegmentStore;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities.HonestyTraceSegmentStore_Factory;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils_Factory;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGpxClientComponent implements GpxClientComponent {
  /**
   * The get methods below pass these four services straight into constructors, so they are kept as
   * plain fields; the DatabaseService needs no field because only the store providers use it.
   */
  private final PersistenceStorageInternal persistenceStorage;

  private final HonestyTraceService honestyTraceService;

  private final SystemSettings systemSetting;

  private final NotificationService notificationService;

  /**
   * These provider fields are assigned once, in initialize, and only read after that; every get
   * method depends on them being set.
   */
  private Provider<NotificationService> notificationServiceProvider;

  private Provider<DatabaseService> databaseServiceProvider;

  private Provider<HonestyTraceInfoStore> honestyTraceInfoStoreProvider;

  private Provider<HonestyTraceSegmentStore> honestyTraceSegmentStoreProvider;

  private Provider<HonestyTraceProvider> honestyTraceProvider;

  private Provider<PersistenceStorageInternal> persistenceStorageProvider;

  private Provider<GpxUtils> gpxUtilsProvider;

  private Provider<GpxReceiveController> gpxReceiveControllerProvider;

  private Provider<GpxSendController> gpxSendControllerProvider;

  /**
   * This constructor is reachable only through Factory.create, so all five arguments have already
   * passed the null checks. initialize must run here, before any get method reads the provider
   * fields.
   */
  private DaggerGpxClientComponent(
      HonestyTraceService honestyTraceServiceParam,
      SystemSettings systemSettingParam,
      NotificationService notificationServiceParam,
      DatabaseService databaseServiceParam,
      PersistenceStorageInternal persistenceStorageParam) {
    this.persistenceStorage = persistenceStorageParam;
    this.honestyTraceService = honestyTraceServiceParam;
    this.systemSetting = systemSettingParam;
    this.notificationService = notificationServiceParam;
    initialize(
        honestyTraceServiceParam,
        systemSettingParam,
        notificationServiceParam,
        databaseServiceParam,
        persistenceStorageParam);
  }

  /**
   * The returned factory holds no state, so calling this more than once is harmless. Each create
   * call on it builds a separate component with its own cached controllers and stores.
   */
  public static GpxClientComponent.Factory factory() {
    return new Factory();
  }

  private GpxNotificationListener getGpxNotificationListener() {
    // Each call builds a new listener, but it wraps the one cached receive controller. The
    // loader's listener and the service provider therefore act on the same controller.
    return new GpxNotificationListener(gpxReceiveControllerProvider.get());
  }

  /**
   * A new HonestyTraceProvider is built on each call. Its two stores come from DoubleCheck
   * providers, so every instance shares one info store and one segment store.
   */
  private HonestyTraceProvider getHonestyTraceProvider() {
    return new HonestyTraceProvider(
        honestyTraceInfoStoreProvider.get(), honestyTraceSegmentStoreProvider.get());
  }

  private GpxClientServiceProvider getGpxClientServiceProvider() {
    // The arguments are passed by position and must follow GpxClientServiceProvider's constructor
    // order. The trace provider passed here is a different instance from the one held by the
    // receive controller, although both wrap the same stores.
    return new GpxClientServiceProvider(
        persistenceStorage,
        getHonestyTraceProvider(),
        honestyTraceService,
        systemSetting,
        notificationService,
        gpxReceiveControllerProvider.get());
  }

  private GpxClientServiceImpl getGpxClientServiceImpl() {
    return new GpxClientServiceImpl(getGpxClientServiceProvider());
  }

  private HonestyTracesAttachmentPlugin getHonestyTracesAttachmentPlugin() {
    // Both plugins receive the same cached send and receive controllers, so GPX files they handle
    // go through one controller of each kind.
    return new HonestyTracesAttachmentPlugin(
        gpxSendControllerProvider.get(), gpxReceiveControllerProvider.get(), persistenceStorage);
  }

  private GpxUtils getGpxUtils() {
    // A new GpxUtils is built on each call. It is not the same object the controllers got from
    // gpxUtilsProvider, which is also unscoped.
    return new GpxUtils(persistenceStorage);
  }

  private HonestyTracesTacDropPlugin getHonestyTracesTacDropPlugin() {
    return new HonestyTracesTacDropPlugin(
        getGpxUtils(), gpxSendControllerProvider.get(), gpxReceiveControllerProvider.get());
  }

  private void initialize(
      final HonestyTraceService honestyTraceServiceParam,
      final SystemSettings systemSettingParam,
      final NotificationService notificationServiceParam,
      final DatabaseService databaseServiceParam,
      final PersistenceStorageInternal persistenceStorageParam) {
    // InstanceFactory wraps an object that is already built and returns that same object on every
    // get.
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.databaseServiceProvider = InstanceFactory.create(databaseServiceParam);
    // DoubleCheck creates the store lazily on the first get and then returns that cached instance.
    // Both stores share the single DatabaseService instance.
    this.honestyTraceInfoStoreProvider =
        DoubleCheck.provider(
            HonestyTraceInfoStore_Factory.create(databaseServiceProvider));
    this.honestyTraceSegmentStoreProvider =
        DoubleCheck.provider(
            HonestyTraceSegmentStore_Factory.create(databaseServiceProvider));
    // This provider is unscoped, so each get builds a new HonestyTraceProvider. Here only the
    // receive controller's factory pulls from it, and that controller is cached.
    this.honestyTraceProvider =
        HonestyTraceProvider_Factory.create(
            honestyTraceInfoStoreProvider, honestyTraceSegmentStoreProvider);
    this.persistenceStorageProvider = InstanceFactory.create(persistenceStorageParam);
    this.gpxUtilsProvider = GpxUtils_Factory.create(persistenceStorageProvider);
    // The three provider fields are read at this point and captured by the factory, so they must
    // be assigned first. Moving this statement above them would hand null providers to the
    // controller factory.
    this.gpxReceiveControllerProvider =
        DoubleCheck.provider(
            GpxReceiveController_Factory.create(
                notificationServiceProvider, honestyTraceProvider, gpxUtilsProvider));
    this.gpxSendControllerProvider =
        DoubleCheck.provider(GpxSendController_Factory.create(gpxUtilsProvider));
  }

  @Override
  public void inject(GpxClientLoader loader) {
    // The returned loader is discarded, because the members are set on the same object the caller
    // passed in.
    injectGpxClientLoader(loader);
  }

  private GpxClientLoader injectGpxClientLoader(GpxClientLoader instance) {
    // Each of the four getters builds its dependency when it is called. The first getter that
    // touches gpxReceiveControllerProvider causes the controller to be created, and later getters
    // reuse it.
    GpxClientLoader_MembersInjector.injectGpxNotificationListener(
        instance, getGpxNotificationListener());
    GpxClientLoader_MembersInjector.injectGpxClientService(instance, getGpxClientServiceImpl());
    GpxClientLoader_MembersInjector.injectHonestyTracesAttachmentPlugin(
        instance, getHonestyTracesAttachmentPlugin());
    GpxClientLoader_MembersInjector.injectDataSharePlugin(
        instance, getHonestyTracesTacDropPlugin());
    return instance;
  }

  private static final class Factory implements GpxClientComponent.Factory {
    @Override
    public GpxClientComponent create(
        HonestyTraceService honestyTraceService,
        SystemSettings systemSetting,
        NotificationService notificationService,
        DatabaseService databaseService,
        PersistenceStorageInternal persistenceStorage) {
      // checkNotNull throws a NullPointerException for a null argument, so a component is never
      // built with a missing service.
      Preconditions.checkNotNull(honestyTraceService);
      Preconditions.checkNotNull(systemSetting);
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(databaseService);
      Preconditions.checkNotNull(persistenceStorage);
      return new DaggerGpxClientComponent(
          honestyTraceService,
          systemSetting,
          notificationService,
          databaseService,
          persistenceStorage);
    }
  }
}
