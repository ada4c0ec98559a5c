/*
 * Fills the two package-visible @Inject fields of ClassificationServiceModuleLoader from
 * providers. An instance holds one provider per field. injectMembers asks each provider for a
 * value, the store first and then the implementation, and writes it through the static setters.
 * The component calls those static setters directly with its own cached providers and bypasses the
 * providers held here. That makes the setters the single place where the fields are assigned.
 */
package com.privivio.sitaware.mobile.common.framework.classification;

import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceImpl;
import com.privivio.sitaware.mobile.common.framework.classification.internal.ClassificationServiceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassificationServiceModuleLoader_MembersInjector implements MembersInjector<ClassificationServiceModuleLoader> {
  private final Provider<ClassificationServiceStore> classificationServiceStoreProvider;

  private final Provider<ClassificationServiceImpl> classificationServiceProvider;

  public ClassificationServiceModuleLoader_MembersInjector(
      Provider<ClassificationServiceStore> classificationServiceStoreProvider,
      Provider<ClassificationServiceImpl> classificationServiceProvider) {
    this.classificationServiceStoreProvider = classificationServiceStoreProvider;
    this.classificationServiceProvider = classificationServiceProvider;
  }

  public static MembersInjector<ClassificationServiceModuleLoader> create(
      Provider<ClassificationServiceStore> classificationServiceStoreProvider,
      Provider<ClassificationServiceImpl> classificationServiceProvider) {
    return new ClassificationServiceModuleLoader_MembersInjector(classificationServiceStoreProvider, classificationServiceProvider);
  }

  @Override
  public void injectMembers(ClassificationServiceModuleLoader instance) {
    // Each call asks the providers afresh. Whether the store written here is the one the
    // implementation wraps depends on the providers passed in, such as the component's cached
    // ones.
    injectClassificationServiceStore(instance, classificationServiceStoreProvider.get());
    injectClassificationService(instance, classificationServiceProvider.get());
  }

  public static void injectClassificationServiceStore(
      ClassificationServiceModuleLoader instance,
      ClassificationServiceStore classificationServiceStore) {
    instance.classificationServiceStore = classificationServiceStore;
  }

  public static void injectClassificationService(ClassificationServiceModuleLoader instance,
      ClassificationServiceImpl classificationService) {
    instance.classificationService = classificationService;
  }
}
