/*
 * Dagger Factory that builds NatoTargetNameProvider from a ConfigurationService obtained through
 * an injected Provider. Each factory holds its own provider reference, so create() returns a new
 * factory on every call instead of a shared one.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NatoTargetNameProvider_Factory implements Factory<NatoTargetNameProvider> {
  private final Provider<ConfigurationService> configurationProvider;

  public NatoTargetNameProvider_Factory(Provider<ConfigurationService> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NatoTargetNameProvider get() {
    // The configuration is fetched from the Provider on every call, and each call constructs a new
    // NatoTargetNameProvider that reads its prefix and range at that moment.
    return newInstance(configurationProvider.get());
  }

  public static NatoTargetNameProvider_Factory create(Provider<ConfigurationService> configurationProvider) {
    return new NatoTargetNameProvider_Factory(configurationProvider);
  }

  public static NatoTargetNameProvider newInstance(ConfigurationService configuration) {
    return new NatoTargetNameProvider(configuration);
  }
}
