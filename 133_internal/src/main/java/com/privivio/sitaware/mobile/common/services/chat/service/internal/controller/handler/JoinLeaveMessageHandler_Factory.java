/*
 * Supplies JoinLeaveMessageHandler instances for Dagger by holding one Provider per constructor
 * dependency and resolving them only when a handler is requested. The static create method wraps
 * the five providers, get pulls a value from each provider and passes the values to newInstance,
 * and newInstance calls the handler's constructor directly. Every get call builds a new handler,
 * so handler state is not shared between calls made through this factory.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinLeaveMessageHandler_Factory implements Factory<JoinLeaveMessageHandler> {
  private final Provider<AddressService> addressServiceProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public JoinLeaveMessageHandler_Factory(Provider<AddressService> addressServiceProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<ConversationStore> conversationStoreProvider, Provider<TimeProvider> timeProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.addressServiceProvider = addressServiceProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.timeProvider = timeProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public JoinLeaveMessageHandler get() {
    // Providers are resolved on each call, in the handler constructor's parameter order: address
    // service, message store, conversation store, time provider, configuration service. This
    // argument list must change whenever that constructor's signature changes.
    return newInstance(addressServiceProvider.get(), messageStoreProvider.get(),
        conversationStoreProvider.get(), timeProvider.get(), configurationServiceProvider.get());
  }

  /**
   * Only stores the providers, so no dependency is obtained until get runs.
   */
  public static JoinLeaveMessageHandler_Factory create(
      Provider<AddressService> addressServiceProvider, Provider<MessageStore> messageStoreProvider,
      Provider<ConversationStore> conversationStoreProvider, Provider<TimeProvider> timeProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new JoinLeaveMessageHandler_Factory(addressServiceProvider, messageStoreProvider,
        conversationStoreProvider, timeProvider, configurationServiceProvider);
  }

  /**
   * Builds a handler from dependencies that are already resolved, without going through any
   * Provider.
   */
  public static JoinLeaveMessageHandler newInstance(AddressService addressService,
      MessageStore messageStore, ConversationStore conversationStore, TimeProvider timeProvider,
      ConfigurationService configurationService) {
    return new JoinLeaveMessageHandler(addressService, messageStore, conversationStore, timeProvider, configurationService);
  }
}
