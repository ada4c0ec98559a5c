/*
 * Dagger Factory for AttachmentStatusPoller that holds one Provider for each of its four
 * constructor arguments. get() resolves the fetch controller, result controller, status cache and
 * messaging service and passes them to newInstance. Each call therefore returns a new poller, so a
 * single shared poller depends on how this factory is held rather than on the factory itself.
 * create() stores the providers without resolving them.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentStatusPoller_Factory implements Factory<AttachmentStatusPoller> {
  private final Provider<StcAttachmentFetchController> fetchControllerProvider;

  private final Provider<StcAttachmentResultController> resultControllerProvider;

  private final Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  private final Provider<MessagingService> serviceProvider;

  public AttachmentStatusPoller_Factory(
      Provider<StcAttachmentFetchController> fetchControllerProvider,
      Provider<StcAttachmentResultController> resultControllerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<MessagingService> serviceProvider) {
    this.fetchControllerProvider = fetchControllerProvider;
    this.resultControllerProvider = resultControllerProvider;
    this.attachmentsStatusCacheProvider = attachmentsStatusCacheProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AttachmentStatusPoller get() {
    // Resolves every provider again on each call, so each poller gets whatever instances the
    // providers return at that moment.
    return newInstance(fetchControllerProvider.get(), resultControllerProvider.get(), attachmentsStatusCacheProvider.get(), serviceProvider.get());
  }

  public static AttachmentStatusPoller_Factory create(
      Provider<StcAttachmentFetchController> fetchControllerProvider,
      Provider<StcAttachmentResultController> resultControllerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<MessagingService> serviceProvider) {
    return new AttachmentStatusPoller_Factory(fetchControllerProvider, resultControllerProvider, attachmentsStatusCacheProvider, serviceProvider);
  }

  /**
   * Builds the poller straight from supplied dependencies; the poller's interval and name are
   * fixed inside its constructor.
   */
  public static AttachmentStatusPoller newInstance(
      StcAttachmentFetchController fetchController,
      StcAttachmentResultController resultController,
      AttachmentsStatusCache attachmentsStatusCache, MessagingService service) {
    return new AttachmentStatusPoller(fetchController, resultController, attachmentsStatusCache, service);
  }
}
