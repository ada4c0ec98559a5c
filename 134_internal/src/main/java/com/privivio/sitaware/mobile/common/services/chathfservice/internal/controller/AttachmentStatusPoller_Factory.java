/*
 * Dagger factory for AttachmentStatusPoller that holds one provider for each constructor argument:
 * the communication control service, the fetch controller and the result controller. Every get
 * call resolves all three providers and builds a new poller through newInstance. The static create
 * and newInstance methods are the alternatives for wiring with providers or with instances already
 * at hand. This class keeps no poller between calls.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentStatusPoller_Factory implements Factory<AttachmentStatusPoller> {
  /**
   * Supplies the service that the poller passes to its superclass constructor.
   */
  private final Provider<CommunicationControlService> communicationControlServiceProvider;

  private final Provider<AttachmentStatusFetchController> attachmentStatusFetchControllerProvider;

  private final Provider<AttachmentStatusResultController> attachmentStatusResultControllerProvider;

  public AttachmentStatusPoller_Factory(
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<AttachmentStatusFetchController> attachmentStatusFetchControllerProvider,
      Provider<AttachmentStatusResultController> attachmentStatusResultControllerProvider) {
    this.communicationControlServiceProvider = communicationControlServiceProvider;
    this.attachmentStatusFetchControllerProvider = attachmentStatusFetchControllerProvider;
    this.attachmentStatusResultControllerProvider = attachmentStatusResultControllerProvider;
  }

  @Override
  public AttachmentStatusPoller get() {
    // The argument order must match the AttachmentStatusPoller constructor. All three types
    // differ, so swapping two of them fails to compile.
    return newInstance(communicationControlServiceProvider.get(), attachmentStatusFetchControllerProvider.get(), attachmentStatusResultControllerProvider.get());
  }

  public static AttachmentStatusPoller_Factory create(
      Provider<CommunicationControlService> communicationControlServiceProvider,
      Provider<AttachmentStatusFetchController> attachmentStatusFetchControllerProvider,
      Provider<AttachmentStatusResultController> attachmentStatusResultControllerProvider) {
    return new AttachmentStatusPoller_Factory(communicationControlServiceProvider, attachmentStatusFetchControllerProvider, attachmentStatusResultControllerProvider);
  }

  public static AttachmentStatusPoller newInstance(
      CommunicationControlService communicationControlService,
      AttachmentStatusFetchController attachmentStatusFetchController,
      AttachmentStatusResultController attachmentStatusResultController) {
    return new AttachmentStatusPoller(communicationControlService, attachmentStatusFetchController, attachmentStatusResultController);
  }
}
