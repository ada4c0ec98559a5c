/*
 * Adapts ClassificationsProviderModule's static provider method to the Provider interface. Each
 * get() pulls both services from the held providers and calls the module, with no caching. Callers
 * that need one shared result must wrap or cache it themselves, as the component does for the
 * store built from it. The static method can be called directly when both services are already at
 * hand.
 */
package com.privivio.sitaware.mobile.common.framework.classification.discovery.module;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that provides an instance of {@link ClassificationsProvider} through {@link ClassificationsProviderModule}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassificationsProviderModule_GetClassificationsProviderFactory implements Factory<ClassificationsProvider> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<ClassificationsService> classificationsServiceProvider;

  public ClassificationsProviderModule_GetClassificationsProviderFactory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<ClassificationsService> classificationsServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.classificationsServiceProvider = classificationsServiceProvider;
  }

  @Override
  public ClassificationsProvider get() {
    return getClassificationsProvider(configurationServiceProvider.get(), classificationsServiceProvider.get());
  }

  public static ClassificationsProviderModule_GetClassificationsProviderFactory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<ClassificationsService> classificationsServiceProvider) {
    return new ClassificationsProviderModule_GetClassificationsProviderFactory(configurationServiceProvider, classificationsServiceProvider);
  }

  public static ClassificationsProvider getClassificationsProvider(
      ConfigurationService configurationService, ClassificationsService classificationsService) {
    // A null from the module becomes a NullPointerException with this message, so a null
    // ClassificationsProvider never reaches the store. An InvalidClassificationException in the
    // module already surfaces as ClassificationProviderInitException before this check runs.
    return Preconditions.checkNotNull(ClassificationsProviderModule.getClassificationsProvider(configurationService, classificationsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
