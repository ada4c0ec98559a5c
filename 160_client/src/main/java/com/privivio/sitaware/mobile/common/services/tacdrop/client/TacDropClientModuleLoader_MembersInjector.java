/*
 * Sets the two injected fields of a TacDropClientModuleLoader from providers. injectMembers asks
 * each provider for a value, plugin registry first and client service second, and writes each
 * value straight into the loader's package-visible field through the static helpers. Those helpers
 * can also be called with ready values.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client;

import com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.TacDropClientService;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.plugin.PluginRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TacDropClientModuleLoader_MembersInjector implements MembersInjector<TacDropClientModuleLoader> {
  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<TacDropClientService> mainClientServiceProvider;

  public TacDropClientModuleLoader_MembersInjector(
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<TacDropClientService> mainClientServiceProvider) {
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.mainClientServiceProvider = mainClientServiceProvider;
  }

  public static MembersInjector<TacDropClientModuleLoader> create(
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<TacDropClientService> mainClientServiceProvider) {
    return new TacDropClientModuleLoader_MembersInjector(pluginRegistryProvider, mainClientServiceProvider);
  }

  @Override
  public void injectMembers(TacDropClientModuleLoader instance) {
    // Each provider is queried on every injectMembers call, so whether instances are shared
    // depends on the providers passed to create.
    injectPluginRegistry(instance, pluginRegistryProvider.get());
    injectMainClientService(instance, mainClientServiceProvider.get());
  }

  public static void injectPluginRegistry(TacDropClientModuleLoader instance,
      PluginRegistry pluginRegistry) {
    // Writing the field directly requires the loader's fields to stay non-private and in this
    // package.
    instance.pluginRegistry = pluginRegistry;
  }

  public static void injectMainClientService(TacDropClientModuleLoader instance,
      TacDropClientService mainClientService) {
    instance.mainClientService = mainClientService;
  }
}
