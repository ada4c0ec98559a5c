/*
 * Supplies NetworkConfigurationServiceImpl instances to Dagger from four providers, one per
 * constructor argument. get() pulls a fresh value from every provider and passes them, in
 * constructor order, to newInstance. As a result, each call builds a new service that reads the
 * MISSION_IDS setting again, and nothing is cached here.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConfigurationServiceImpl_Factory implements Factory<NetworkConfigurationServiceImpl> {
  /**
   * The provider fields are stored as given and queried only inside get(). Dependencies are
   * resolved when a service is built, not when the factory is created.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<NetworkConfigurationManager> networkConfigurationManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<UpdateController> updateControllerProvider;

  public NetworkConfigurationServiceImpl_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NetworkConfigurationManager> networkConfigurationManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<UpdateController> updateControllerProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.networkConfigurationManagerProvider = networkConfigurationManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.updateControllerProvider = updateControllerProvider;
  }

  @Override
  public NetworkConfigurationServiceImpl get() {
    return newInstance(configurationServiceProvider.get(), networkConfigurationManagerProvider.get(), missionManagerProvider.get(), updateControllerProvider.get());
  }

  /**
   * Static creation helper equivalent to the constructor.
   */
  public static NetworkConfigurationServiceImpl_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NetworkConfigurationManager> networkConfigurationManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<UpdateController> updateControllerProvider) {
    return new NetworkConfigurationServiceImpl_Factory(configurationServiceProvider, networkConfigurationManagerProvider, missionManagerProvider, updateControllerProvider);
  }

  /**
   * Builds the service directly from dependencies that are already resolved, without going through
   * the providers. The argument order matches the NetworkConfigurationServiceImpl constructor.
   */
  public static NetworkConfigurationServiceImpl newInstance(
      ConfigurationService configurationService, NetworkConfigurationManager networkConfigurationManager,
      MissionManager missionManager, UpdateController updateController) {
    return new NetworkConfigurationServiceImpl(configurationService, networkConfigurationManager, missionManager, updateController);
  }
}
