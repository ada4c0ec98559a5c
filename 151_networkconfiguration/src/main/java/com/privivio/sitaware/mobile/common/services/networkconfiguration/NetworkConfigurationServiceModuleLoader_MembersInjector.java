/*
 * Fills the three @Inject fields of NetworkConfigurationServiceModuleLoader from Dagger providers.
 * On each call, injectMembers asks every provider for one value and assigns it through a static
 * helper, in the order service, update controller, mission poller. The helpers write the loader's
 * package-private fields directly, which requires this class to share the loader's package.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.MissionPoller;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkConfigurationServiceModuleLoader_MembersInjector implements MembersInjector<NetworkConfigurationServiceModuleLoader> {
  /**
   * The providers are stored without being queried; a value is obtained only when injectMembers is
   * called.
   */
  private final Provider<NetworkConfigurationService> networkConfigurationServiceProvider;

  private final Provider<UpdateController> updateControllerProvider;

  private final Provider<MissionPoller> missionPollerProvider;

  public NetworkConfigurationServiceModuleLoader_MembersInjector(
      Provider<NetworkConfigurationService> networkConfigurationServiceProvider,
      Provider<UpdateController> updateControllerProvider,
      Provider<MissionPoller> missionPollerProvider) {
    this.networkConfigurationServiceProvider = networkConfigurationServiceProvider;
    this.updateControllerProvider = updateControllerProvider;
    this.missionPollerProvider = missionPollerProvider;
  }

  /**
   * Static creation helper equivalent to the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<NetworkConfigurationServiceModuleLoader> create(
      Provider<NetworkConfigurationService> networkConfigurationServiceProvider,
      Provider<UpdateController> updateControllerProvider,
      Provider<MissionPoller> missionPollerProvider) {
    return new NetworkConfigurationServiceModuleLoader_MembersInjector(networkConfigurationServiceProvider, updateControllerProvider, missionPollerProvider);
  }

  @Override
  public void injectMembers(NetworkConfigurationServiceModuleLoader instance) {
    injectNetworkConfigurationService(instance, networkConfigurationServiceProvider.get());
    injectUpdateController(instance, updateControllerProvider.get());
    injectMissionPoller(instance, missionPollerProvider.get());
  }

  /**
   * Each static setter overwrites its field, so injecting the same loader twice replaces the
   * earlier values. A setter can also be called on its own to set just one field.
   */
  public static void injectNetworkConfigurationService(
      NetworkConfigurationServiceModuleLoader instance,
      NetworkConfigurationService networkConfigurationService) {
    instance.networkConfigurationService = networkConfigurationService;
  }

  public static void injectUpdateController(NetworkConfigurationServiceModuleLoader instance,
      UpdateController updateController) {
    instance.updateController = updateController;
  }

  public static void injectMissionPoller(NetworkConfigurationServiceModuleLoader instance,
      MissionPoller missionPoller) {
    instance.missionPoller = missionPoller;
  }
}
