/*
 * Builds the object graph for the classification module from the two services handed to the
 * factory. The factory rejects null services. initialize then wires a chain of providers: the two
 * service instances feed the classifications-provider factory, whose result, together with the
 * configuration service, feeds the store, which feeds the service implementation. The store and
 * implementation providers are wrapped in DoubleCheck, so each component yields one store and one
 * implementation for its lifetime. The implementation always wraps that same store, and inject
 * hands both cached objects to the module loader.
 */
package com.privivio.sitaware.mobile.common.framework.classification.discovery.component;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.framework.classification.discovery.module.ClassificationsProviderModule_GetClassificationsProviderFactory;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceImpl;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceStore;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceStore_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerClassificationServiceComponent implements ClassificationServiceComponent {
  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<ClassificationsService> classificationsServiceProvider;

  // Not wrapped in DoubleCheck, so each get() builds a new ClassificationsProvider. Its only
  // reader is the cached store factory, so a build happens once per successful store creation.
  private Provider<ClassificationsProvider> getClassificationsProvider;

  private Provider<ClassificationServiceStore> classificationServiceStoreProvider;

  private Provider<ClassificationServiceImpl> classificationServiceImplProvider;

  private DaggerClassificationServiceComponent(ConfigurationService configurationServiceParam,
      ClassificationsService classificationsServiceParam) {

      initialize(configurationServiceParam, classificationsServiceParam);

  }

  public static ClassificationServiceComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final ConfigurationService configurationServiceParam,
      final ClassificationsService classificationsServiceParam) {
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.classificationsServiceProvider = InstanceFactory.create(classificationsServiceParam);
    this.getClassificationsProvider = ClassificationsProviderModule_GetClassificationsProviderFactory.create(configurationServiceProvider, classificationsServiceProvider);
    // Order matters here: each provider is created from ones assigned on the lines above, so
    // moving a line up would pass null into a factory.
    this.classificationServiceStoreProvider = DoubleCheck.provider(ClassificationServiceStore_Factory.create(getClassificationsProvider, configurationServiceProvider));
    this.classificationServiceImplProvider = DoubleCheck.provider(ClassificationServiceImpl_Factory.create(classificationServiceStoreProvider));
  }

  @Override
  public void inject(ClassificationServiceModuleLoader instance) {
    injectClassificationServiceModuleLoader(instance);
  }

  private ClassificationServiceModuleLoader injectClassificationServiceModuleLoader(
      ClassificationServiceModuleLoader instance) {
    // The store is fetched before the implementation. Building the implementation fetches the
    // store again, and both reads return the same DoubleCheck instance.
    ClassificationServiceModuleLoader_MembersInjector.injectClassificationServiceStore(instance, classificationServiceStoreProvider.get());
    ClassificationServiceModuleLoader_MembersInjector.injectClassificationService(instance, classificationServiceImplProvider.get());
    return instance;
  }

  private static final class Factory implements ClassificationServiceComponent.Factory {
    @Override
    public ClassificationServiceComponent create(ConfigurationService configurationService,
        ClassificationsService classificationsService) {
      // A null service fails here, before any provider is wired.
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(classificationsService);
      return new DaggerClassificationServiceComponent(configurationService, classificationsService);
    }
  }
}
