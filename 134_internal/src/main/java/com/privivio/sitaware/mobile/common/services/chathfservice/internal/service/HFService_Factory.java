/*
 * Builds HFService objects for Dagger from a single provider of the chat storage service, which
 * HFService uses to create addresses and messages.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFService_Factory implements Factory<HFService> {
  private final Provider<ChatServiceInternal> chatServiceInternalProvider;

  public HFService_Factory(Provider<ChatServiceInternal> chatServiceInternalProvider) {
    this.chatServiceInternalProvider = chatServiceInternalProvider;
  }

  @Override
  public HFService get() {
    // The provider is queried on each call, so every get() returns a new HFService with an empty
    // recipient map.
    return newInstance(chatServiceInternalProvider.get());
  }

  public static HFService_Factory create(
      Provider<ChatServiceInternal> chatServiceInternalProvider) {
    return new HFService_Factory(chatServiceInternalProvider);
  }

  public static HFService newInstance(ChatServiceInternal chatServiceInternal) {
    return new HFService(chatServiceInternal);
  }
}
