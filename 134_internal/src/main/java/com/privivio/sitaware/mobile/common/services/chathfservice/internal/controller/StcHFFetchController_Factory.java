/*
 * Builds StcHFFetchController instances for dependency injection by keeping one Provider per
 * constructor dependency. Each get() call asks every provider for a value and passes the four
 * results to newInstance, which calls the controller constructor. create is the static way to
 * build the factory from the providers, and newInstance can be called directly when the
 * dependencies are already at hand.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ConnectionStatesNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcHFFetchController_Factory implements Factory<StcHFFetchController> {
  private final Provider<HFService> hfServiceProvider;

  private final Provider<HFDataService> hfDataServiceProvider;

  private final Provider<CommunicationControlService>
      communicationControlServiceProvider;

  private final Provider<ConnectionStatesNotificationProvider>
      connectionStatesNotificationProvider;

  public StcHFFetchController_Factory(
      Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<ConnectionStatesNotificationProvider> connectionStatesNotificationProvider) {
    this.hfServiceProvider = hfServiceProvider;
    this.hfDataServiceProvider = hfDataServiceProvider;
    this.communicationControlServiceProvider = communicationControlServiceProvider;
    this.connectionStatesNotificationProvider = connectionStatesNotificationProvider;
  }

  @Override
  public StcHFFetchController get() {
    // Every call resolves all four providers again and constructs a new controller, so whether one
    // controller and its fetch token are reused depends on how callers scope this factory and its
    // providers.
    return newInstance(
        hfServiceProvider.get(),
        hfDataServiceProvider.get(),
        communicationControlServiceProvider.get(),
        connectionStatesNotificationProvider.get());
  }

  public static StcHFFetchController_Factory create(
      Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<ConnectionStatesNotificationProvider> connectionStatesNotificationProvider) {
    return new StcHFFetchController_Factory(
        hfServiceProvider,
        hfDataServiceProvider,
        communicationControlServiceProvider,
        connectionStatesNotificationProvider);
  }

  public static StcHFFetchController newInstance(
      HFService hfService,
      HFDataService hfDataService,
      CommunicationControlService communicationControlService,
      ConnectionStatesNotificationProvider connectionStatesNotificationProvider) {
    // Arguments go in the constructor's declared order (HF service, HF data service, communication
    // control service, notification provider), so reordering the constructor's parameters needs
    // the same change here.
    return new StcHFFetchController(
        hfService,
        hfDataService,
        communicationControlService,
        connectionStatesNotificationProvider);
  }
}
