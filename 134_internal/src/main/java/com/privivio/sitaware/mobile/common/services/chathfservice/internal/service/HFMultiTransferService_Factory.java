/*
 * Builds HFMultiTransferService objects for Dagger from three providers, one per constructor
 * argument. Each get() call asks every provider for a value and constructs a new service. Because
 * that constructor subscribes to the connection-state and active-transmission topics, each
 * instance built this way registers its own listeners.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFMultiTransferService_Factory implements Factory<HFMultiTransferService> {
  private final Provider<HFDataService> hfDataServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<StcHFPushController> stcHFPushControllerProvider;

  public HFMultiTransferService_Factory(Provider<HFDataService> hfDataServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StcHFPushController> stcHFPushControllerProvider) {
    this.hfDataServiceProvider = hfDataServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.stcHFPushControllerProvider = stcHFPushControllerProvider;
  }

  @Override
  public HFMultiTransferService get() {
    // Arguments are passed in the constructor's order: data service, notification service, then
    // push controller. The three types differ, so a wrong order fails to compile.
    return newInstance(hfDataServiceProvider.get(), notificationServiceProvider.get(), stcHFPushControllerProvider.get());
  }

  public static HFMultiTransferService_Factory create(
      Provider<HFDataService> hfDataServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StcHFPushController> stcHFPushControllerProvider) {
    return new HFMultiTransferService_Factory(hfDataServiceProvider, notificationServiceProvider, stcHFPushControllerProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the service without providers,
   * and the listener subscriptions still happen.
   */
  public static HFMultiTransferService newInstance(HFDataService hfDataService,
      NotificationService notificationService, StcHFPushController stcHFPushController) {
    return new HFMultiTransferService(hfDataService, notificationService, stcHFPushController);
  }
}
