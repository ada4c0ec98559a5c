/*
 * Builds HFAttachmentService for a Dagger graph. It holds one provider each for
 * ChatServiceInternal, AttachmentStatusCache and AttachmentStatusPoller. Each get call resolves
 * all three and passes them to newInstance in constructor order.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFAttachmentService_Factory implements Factory<HFAttachmentService> {
  private final Provider<ChatServiceInternal> chatServiceInternalProvider;

  private final Provider<AttachmentStatusCache> attachmentStatusCacheProvider;

  private final Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  public HFAttachmentService_Factory(Provider<ChatServiceInternal> chatServiceInternalProvider,
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider) {
    this.chatServiceInternalProvider = chatServiceInternalProvider;
    this.attachmentStatusCacheProvider = attachmentStatusCacheProvider;
    this.attachmentStatusPollerProvider = attachmentStatusPollerProvider;
  }

  @Override
  public HFAttachmentService get() {
    // Each dependency is fetched at the moment get runs, so whether the same cache or poller is
    // reused depends on how those providers are scoped, not on this factory.
    return newInstance(chatServiceInternalProvider.get(), attachmentStatusCacheProvider.get(), attachmentStatusPollerProvider.get());
  }

  public static HFAttachmentService_Factory create(
      Provider<ChatServiceInternal> chatServiceInternalProvider,
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider,
      Provider<AttachmentStatusPoller> attachmentStatusPollerProvider) {
    // Only wraps the three providers; nothing is resolved until get is called.
    return new HFAttachmentService_Factory(chatServiceInternalProvider, attachmentStatusCacheProvider, attachmentStatusPollerProvider);
  }

  public static HFAttachmentService newInstance(ChatServiceInternal chatServiceInternal,
      AttachmentStatusCache attachmentStatusCache,
      AttachmentStatusPoller attachmentStatusPoller) {
    // The argument order must match the HFAttachmentService constructor; since the three
    // parameters have distinct types, a mismatch fails to compile.
    return new HFAttachmentService(chatServiceInternal, attachmentStatusCache, attachmentStatusPoller);
  }
}
