/*
 * Dagger factory that builds an AttachmentStatusFetchController from providers for the attachment
 * status cache and the chat service. The static create method wraps the two providers. Each get
 * call pulls one value from each provider and passes both to newInstance, so whether instances are
 * shared depends on the providers' scopes.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentStatusFetchController_Factory implements Factory<AttachmentStatusFetchController> {
  private final Provider<AttachmentStatusCache> attachmentStatusCacheProvider;

  private final Provider<ChatServiceInternal> chatServiceInternalProvider;

  public AttachmentStatusFetchController_Factory(
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider,
      Provider<ChatServiceInternal> chatServiceInternalProvider) {
    this.attachmentStatusCacheProvider = attachmentStatusCacheProvider;
    this.chatServiceInternalProvider = chatServiceInternalProvider;
  }

  @Override
  public AttachmentStatusFetchController get() {
    // Providers are resolved in the order of the constructor's parameters: the cache first, then
    // the chat service.
    return newInstance(attachmentStatusCacheProvider.get(), chatServiceInternalProvider.get());
  }

  public static AttachmentStatusFetchController_Factory create(
      Provider<AttachmentStatusCache> attachmentStatusCacheProvider,
      Provider<ChatServiceInternal> chatServiceInternalProvider) {
    return new AttachmentStatusFetchController_Factory(attachmentStatusCacheProvider, chatServiceInternalProvider);
  }

  /**
   * A static path that skips the providers, for callers that already hold both dependencies.
   */
  public static AttachmentStatusFetchController newInstance(
      AttachmentStatusCache attachmentStatusCache, ChatServiceInternal chatServiceInternal) {
    return new AttachmentStatusFetchController(attachmentStatusCache, chatServiceInternal);
  }
}
