/*
 * A Dagger Factory that builds HFDataService from a ChatServiceInternal provider. Every get() call
 * produces a new instance, and newInstance lets callers build one directly from an already
 * resolved service.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFDataService_Factory implements Factory<HFDataService> {
  private final Provider<ChatServiceInternal> chatServiceInternalProvider;

  public HFDataService_Factory(Provider<ChatServiceInternal> chatServiceInternalProvider) {
    this.chatServiceInternalProvider = chatServiceInternalProvider;
  }

  @Override
  public HFDataService get() {
    // The provider is queried on every call, so each HFDataService receives whatever instance the
    // provider returns at that moment.
    return newInstance(chatServiceInternalProvider.get());
  }

  public static HFDataService_Factory create(
      Provider<ChatServiceInternal> chatServiceInternalProvider) {
    return new HFDataService_Factory(chatServiceInternalProvider);
  }

  public static HFDataService newInstance(ChatServiceInternal chatServiceInternal) {
    return new HFDataService(chatServiceInternal);
  }
}
