/*
 * Dagger Factory that builds an AttachmentDownloadManager from five Providers, one per constructor
 * argument. create() only stores the providers, and nothing is resolved until get() runs. Each
 * get() call asks every provider for its current value and hands the values to newInstance, so
 * each call makes a new manager. Because the manager's constructor reloads pending attachments
 * from the store into the status cache, every get() call repeats that reload. newInstance builds a
 * manager straight from supplied dependencies without any providers.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentDownloadManager_Factory implements Factory<AttachmentDownloadManager> {
  /**
   * Providers are held instead of values so that each get() resolves its dependencies at the
   * moment it is called.
   */
  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<StcObjectFactory> stcObjectFactoryProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  private final Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  public AttachmentDownloadManager_Factory(Provider<AttachmentStore> attachmentStoreProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider) {
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.stcObjectFactoryProvider = stcObjectFactoryProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.attachmentStatusPollerProvider = attachmentStatusPollerProvider;
    this.attachmentsStatusCacheProvider = attachmentsStatusCacheProvider;
  }

  @Override
  public AttachmentDownloadManager get() {
    // Providers are read from left to right in constructor order: store, object factory, messaging
    // service, poller, then cache.
    return newInstance(attachmentStoreProvider.get(), stcObjectFactoryProvider.get(), messagingServiceProvider.get(), attachmentStatusPollerProvider.get(), attachmentsStatusCacheProvider.get());
  }

  public static AttachmentDownloadManager_Factory create(
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider) {
    return new AttachmentDownloadManager_Factory(attachmentStoreProvider, stcObjectFactoryProvider, messagingServiceProvider, attachmentStatusPollerProvider, attachmentsStatusCacheProvider);
  }

  public static AttachmentDownloadManager newInstance(AttachmentStore attachmentStore,
      StcObjectFactory stcObjectFactory, MessagingService messagingService,
      AttachmentStatusPoller attachmentStatusPoller,
      AttachmentsStatusCache attachmentsStatusCache) {
    // Passes the arguments through unchanged; the constructor reads the store and fills the cache
    // before this returns.
    return new AttachmentDownloadManager(attachmentStore, stcObjectFactory, messagingService, attachmentStatusPoller, attachmentsStatusCache);
  }
}
