/*
 * Builds the object graph for the network configuration service and fills in a
 * NetworkConfigurationServiceModuleLoader. Five services supplied from outside enter through
 * Factory.create, which rejects nulls and passes them to the constructor. initialize wraps these
 * services as fixed providers and chains them into memoized providers for MissionPoller,
 * NetworkAdapterPoller, UpdateController and NetworkConfigurationServiceImpl. inject then reads
 * from those providers, so every loader injected by one component receives the same service,
 * controller and poller objects.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceImpl;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.MissionPoller;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.MissionPoller_Factory;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.NetworkAdapterPoller;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.NetworkAdapterPoller_Factory;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController_Factory;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNetworkConfigurationComponent implements NetworkConfigurationComponent {
  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<NetworkConfigurationManager> networkConfigurationManagerProvider;

  private Provider<MissionManager> missionManagerProvider;

  private Provider<NotificationService> notificationServiceProvider;

  /**
   * Providers for objects built here are wrapped in DoubleCheck: the first get constructs the
   * object, and every later get returns that same object.
   */
  private Provider<MissionPoller> missionPollerProvider;

  private Provider<NetworkAdapterPoller> networkAdapterPollerProvider;

  private Provider<ZeroizePoller> zeroizePollerProvider;

  private Provider<UpdateController> updateControllerProvider;

  private Provider<NetworkConfigurationServiceImpl> networkConfigurationServiceImplProvider;

  /**
   * Private, so instances come only from the nested Factory, which has already checked every
   * argument for null.
   */
  private DaggerNetworkConfigurationComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam, MissionManager missionManagerParam,
      ZeroizePoller zeroizePollerParam,
      NetworkConfigurationManager networkConfigurationManagerParam) {

    initialize(notificationServiceParam, configurationServiceParam, missionManagerParam, zeroizePollerParam, networkConfigurationManagerParam);

  }

  /**
   * Each call returns a new Factory, and each create on it gives a separate component with its own
   * set of scoped objects.
   */
  public static NetworkConfigurationComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The order of assignments matters because each _Factory.create receives the fields' current
   * values. A provider must be assigned before any line that passes it on, or that factory would
   * capture null. For example, zeroizePollerProvider is set only after the pollers but just before
   * UpdateController's factory, which is its only user here.
   */
  private void initialize(final NotificationService notificationServiceParam, final ConfigurationService configurationServiceParam, final MissionManager missionManagerParam, final ZeroizePoller zeroizePollerParam, final NetworkConfigurationManager networkConfigurationManagerParam) {

    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.networkConfigurationManagerProvider = InstanceFactory.create(networkConfigurationManagerParam);
    this.missionManagerProvider = InstanceFactory.create(missionManagerParam);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    // DoubleCheck makes the poller a single object per component, matching the @Singleton scope.
    // Without it, each get would build a fresh poller.
    this.missionPollerProvider = DoubleCheck.provider(MissionPoller_Factory.create(missionManagerProvider, notificationServiceProvider, configurationServiceProvider));
    this.networkAdapterPollerProvider = DoubleCheck.provider(NetworkAdapterPoller_Factory.create(configurationServiceProvider, networkConfigurationManagerProvider, notificationServiceProvider));
    this.zeroizePollerProvider = InstanceFactory.create(zeroizePollerParam);
    this.updateControllerProvider = DoubleCheck.provider(UpdateController_Factory.create(missionPollerProvider, networkAdapterPollerProvider, zeroizePollerProvider));
    // The service implementation is given the same updateControllerProvider, so it shares the
    // UpdateController instance that inject later hands to the loader.
    this.networkConfigurationServiceImplProvider = DoubleCheck.provider(NetworkConfigurationServiceImpl_Factory.create(configurationServiceProvider, networkConfigurationManagerProvider, missionManagerProvider, updateControllerProvider));
  }

  @Override
  public void inject(NetworkConfigurationServiceModuleLoader loader) {
    injectNetworkConfigurationServiceModuleLoader(loader);
  }

  /**
   * Fills the loader's three members in place and returns the same instance. The first get on the
   * service provider may construct the whole chain of pollers and controller, and the later gets
   * reuse those cached objects.
   */
  private NetworkConfigurationServiceModuleLoader injectNetworkConfigurationServiceModuleLoader(
      NetworkConfigurationServiceModuleLoader instance) {
    NetworkConfigurationServiceModuleLoader_MembersInjector.injectNetworkConfigurationService(instance, networkConfigurationServiceImplProvider.get());

    NetworkConfigurationServiceModuleLoader_MembersInjector.injectUpdateController(instance, updateControllerProvider.get());

    NetworkConfigurationServiceModuleLoader_MembersInjector.injectMissionPoller(instance, missionPollerProvider.get());
    return instance;
  }

  private static final class Factory implements NetworkConfigurationComponent.Factory {
    @Override
    public NetworkConfigurationComponent create(NotificationService notificationService,
        ConfigurationService configurationService, MissionManager missionManager,
        ZeroizePoller zeroizePoller, NetworkConfigurationManager networkConfigurationManager) {
      // Fails fast with a NullPointerException before any provider is built. The five checks
      // mirror the five @BindsInstance parameters.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(missionManager);
      Preconditions.checkNotNull(zeroizePoller);
      Preconditions.checkNotNull(networkConfigurationManager);
      return new DaggerNetworkConfigurationComponent(notificationService, configurationService, missionManager, zeroizePoller, networkConfigurationManager);
    }
  }
}
