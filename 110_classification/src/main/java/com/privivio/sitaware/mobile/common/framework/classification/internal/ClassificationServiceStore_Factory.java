/*
 * Builds ClassificationServiceStore from providers of the ClassificationsProvider and the
 * configuration service. Each get() pulls one of each and constructs a new store, which at once
 * reads and decodes the system classification setting. Callers that want one store must cache this
 * factory, as the component does with DoubleCheck. When given the component's uncached provider,
 * every get() also triggers a fresh ClassificationsProvider build.
 */
package com.privivio.sitaware.mobile.common.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassificationServiceStore_Factory implements Factory<ClassificationServiceStore> {
  private final Provider<ClassificationsProvider> classificationsProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public ClassificationServiceStore_Factory(
      Provider<ClassificationsProvider> classificationsProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.classificationsProvider = classificationsProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public ClassificationServiceStore get() {
    // Arguments are evaluated left to right, so a failing ClassificationsProvider build throws
    // before the configuration service provider is asked.
    return newInstance(classificationsProvider.get(), configurationServiceProvider.get());
  }

  public static ClassificationServiceStore_Factory create(
      Provider<ClassificationsProvider> classificationsProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new ClassificationServiceStore_Factory(classificationsProvider, configurationServiceProvider);
  }

  public static ClassificationServiceStore newInstance(
      ClassificationsProvider classificationsProvider,
      ConfigurationService configurationService) {
    return new ClassificationServiceStore(classificationsProvider, configurationService);
  }
}
