/*
 * Supplies TargetController instances through Dagger's Factory interface. It holds one provider
 * each for the name provider, target store, notification service and STC target controller. On
 * every call, get asks each provider for a fresh value and passes the four to newInstance, which
 * calls the constructor. The class is not itself a singleton, so callers that need the single
 * shared controller must rely on scoping that wraps this factory.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TargetController_Factory implements Factory<TargetController> {
  private final Provider<NatoTargetNameProvider> nameProvider;

  private final Provider<TargetStore> targetStoreProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TargetStcController> targetStcControllerProvider;

  public TargetController_Factory(Provider<NatoTargetNameProvider> nameProvider,
      Provider<TargetStore> targetStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TargetStcController> targetStcControllerProvider) {
    this.nameProvider = nameProvider;
    this.targetStoreProvider = targetStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.targetStcControllerProvider = targetStcControllerProvider;
  }

  @Override
  public TargetController get() {
    // Arguments follow the constructor's parameter order; swapping two providers of different
    // types would not compile, since each has its own type.
    return newInstance(nameProvider.get(), targetStoreProvider.get(), notificationServiceProvider.get(), targetStcControllerProvider.get());
  }

  public static TargetController_Factory create(Provider<NatoTargetNameProvider> nameProvider,
      Provider<TargetStore> targetStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TargetStcController> targetStcControllerProvider) {
    return new TargetController_Factory(nameProvider, targetStoreProvider, notificationServiceProvider, targetStcControllerProvider);
  }

  /**
   * Builds a controller straight from already resolved dependencies with no provider lookup; get
   * delegates here after resolving its providers.
   */
  public static TargetController newInstance(NatoTargetNameProvider nameProvider,
      TargetStore targetStore, NotificationService notificationService,
      TargetStcController targetStcController) {
    return new TargetController(nameProvider, targetStore, notificationService, targetStcController);
  }
}
