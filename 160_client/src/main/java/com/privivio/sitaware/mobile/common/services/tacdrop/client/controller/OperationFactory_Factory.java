/*
 * Creates OperationFactory instances from four providers. create stores the providers for the
 * configuration service, plugin registry, drive finder and drive IO handler. Each get call asks
 * all four providers for a value and builds a new factory through newInstance, which can also be
 * called directly with ready dependencies.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OperationFactory_Factory implements Factory<OperationFactory> {
  // A provider is held rather than a value, so the configuration service is obtained only when get
  // runs.
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<DriveFinder> driveFinderProvider;

  private final Provider<DriveIOHandler> driveIOHandlerProvider;

  public OperationFactory_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<PluginRegistry> pluginRegistryProvider, Provider<DriveFinder> driveFinderProvider,
      Provider<DriveIOHandler> driveIOHandlerProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.driveFinderProvider = driveFinderProvider;
    this.driveIOHandlerProvider = driveIOHandlerProvider;
  }

  @Override
  public OperationFactory get() {
    // Providers are asked in constructor-argument order and a fresh OperationFactory is returned
    // each time; whether the dependencies themselves are shared is up to the providers.
    return newInstance(configurationServiceProvider.get(), pluginRegistryProvider.get(), driveFinderProvider.get(), driveIOHandlerProvider.get());
  }

  public static OperationFactory_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<PluginRegistry> pluginRegistryProvider, Provider<DriveFinder> driveFinderProvider,
      Provider<DriveIOHandler> driveIOHandlerProvider) {
    return new OperationFactory_Factory(configurationServiceProvider, pluginRegistryProvider, driveFinderProvider, driveIOHandlerProvider);
  }

  // Passes the arguments straight to the injectable constructor, with no checks of its own.
  public static OperationFactory newInstance(ConfigurationService configurationService,
      PluginRegistry pluginRegistry, DriveFinder driveFinder, DriveIOHandler driveIOHandler) {
    return new OperationFactory(configurationService, pluginRegistry, driveFinder, driveIOHandler);
  }
}
