/*
 * Creates ClassificationServiceImpl from a store provider. get() asks the provider for a store and
 * builds a new implementation each time. Single-instance behaviour therefore comes only from the
 * caller wrapping this factory, as the component does with DoubleCheck. newInstance serves callers
 * that already hold a store.
 */
package com.privivio.sitaware.mobile.common.framework.classification.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassificationServiceImpl_Factory implements Factory<ClassificationServiceImpl> {
  private final Provider<ClassificationServiceStore> classificationServiceStoreProvider;

  public ClassificationServiceImpl_Factory(
      Provider<ClassificationServiceStore> classificationServiceStoreProvider) {
    this.classificationServiceStoreProvider = classificationServiceStoreProvider;
  }

  @Override
  public ClassificationServiceImpl get() {
    return newInstance(classificationServiceStoreProvider.get());
  }

  public static ClassificationServiceImpl_Factory create(
      Provider<ClassificationServiceStore> classificationServiceStoreProvider) {
    return new ClassificationServiceImpl_Factory(classificationServiceStoreProvider);
  }

  public static ClassificationServiceImpl newInstance(
      ClassificationServiceStore classificationServiceStore) {
    return new ClassificationServiceImpl(classificationServiceStore);
  }
}
