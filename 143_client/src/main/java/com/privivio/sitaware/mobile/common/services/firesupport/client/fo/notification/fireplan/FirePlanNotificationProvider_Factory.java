/*
 * Supplies FirePlanNotificationProvider instances for dependency injection: get resolves a
 * FirePlanController from the held provider and passes it to the provider's constructor through
 * newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirePlanNotificationProvider_Factory implements Factory<FirePlanNotificationProvider> {
  private final Provider<FirePlanController> firePlanControllerProvider;

  public FirePlanNotificationProvider_Factory(
      Provider<FirePlanController> firePlanControllerProvider) {
    this.firePlanControllerProvider = firePlanControllerProvider;
  }

  @Override
  public FirePlanNotificationProvider get() {
    // Nothing is cached here, so each call builds a new notification provider and resolves the
    // controller again.
    return newInstance(firePlanControllerProvider.get());
  }

  public static FirePlanNotificationProvider_Factory create(
      Provider<FirePlanController> firePlanControllerProvider) {
    return new FirePlanNotificationProvider_Factory(firePlanControllerProvider);
  }

  /**
   * Lets a caller that already holds a controller build the provider without wrapping it in a
   * Provider.
   */
  public static FirePlanNotificationProvider newInstance(FirePlanController firePlanController) {
    return new FirePlanNotificationProvider(firePlanController);
  }
}
