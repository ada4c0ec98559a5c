/*
 * Supplies MessageCustomAttributeService objects to Dagger. create or the constructor keeps the
 * MessageStore provider, and each get() asks it for a store and builds a service through
 * newInstance, which code holding a store can call directly.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageCustomAttributeService_Factory implements Factory<MessageCustomAttributeService> {
  private final Provider<MessageStore> messageStoreProvider;

  public MessageCustomAttributeService_Factory(Provider<MessageStore> messageStoreProvider) {
    this.messageStoreProvider = messageStoreProvider;
  }

  @Override
  public MessageCustomAttributeService get() {
    // Each call builds a separate service, and any sharing of the store comes from how its
    // provider is scoped.
    return newInstance(messageStoreProvider.get());
  }

  public static MessageCustomAttributeService_Factory create(
      Provider<MessageStore> messageStoreProvider) {
    return new MessageCustomAttributeService_Factory(messageStoreProvider);
  }

  public static MessageCustomAttributeService newInstance(MessageStore messageStore) {
    return new MessageCustomAttributeService(messageStore);
  }
}
