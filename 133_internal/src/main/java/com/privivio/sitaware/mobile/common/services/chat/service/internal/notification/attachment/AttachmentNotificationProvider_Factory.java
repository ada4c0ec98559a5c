/*
 * Supplies AttachmentNotificationProvider instances through Dagger's Factory interface. It holds
 * one Provider for each of the five constructor dependencies: the listener topic store, the
 * listener factory, the attachment store, the converter and the messaging dispatcher. get resolves
 * all five and hands them to newInstance, which calls the public constructor in the same parameter
 * order. create is a static shortcut for building this factory from the providers.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.attachment;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.notification.topic.InMemoryTopicStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentNotificationProvider_Factory implements Factory<AttachmentNotificationProvider> {
  /**
   * Each Provider field is read only inside get, so dependencies are resolved when an instance is
   * requested, not when the factory is built.
   */
  private final Provider<InMemoryTopicStore<AttachmentNotificationListener>> attachmentTopicStoreProvider;

  private final Provider<AttachmentNotificationListenerFactory> listenerFactoryProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  public AttachmentNotificationProvider_Factory(
      Provider<InMemoryTopicStore<AttachmentNotificationListener>> attachmentTopicStoreProvider,
      Provider<AttachmentNotificationListenerFactory> listenerFactoryProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConverterUtil> converterUtilProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider) {
    this.attachmentTopicStoreProvider = attachmentTopicStoreProvider;
    this.listenerFactoryProvider = listenerFactoryProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.converterUtilProvider = converterUtilProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
  }

  @Override
  public AttachmentNotificationProvider get() {
    // Providers are queried left to right in constructor order on every call, so each call yields
    // a new AttachmentNotificationProvider. Whether the dependencies themselves are shared depends
    // on what each Provider returns.
    return newInstance(attachmentTopicStoreProvider.get(), listenerFactoryProvider.get(), attachmentStoreProvider.get(), converterUtilProvider.get(), messagingDispatcherProvider.get());
  }

  public static AttachmentNotificationProvider_Factory create(
      Provider<InMemoryTopicStore<AttachmentNotificationListener>> attachmentTopicStoreProvider,
      Provider<AttachmentNotificationListenerFactory> listenerFactoryProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<ConverterUtil> converterUtilProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider) {
    return new AttachmentNotificationProvider_Factory(attachmentTopicStoreProvider, listenerFactoryProvider, attachmentStoreProvider, converterUtilProvider, messagingDispatcherProvider);
  }

  public static AttachmentNotificationProvider newInstance(
      InMemoryTopicStore<AttachmentNotificationListener> attachmentTopicStore,
      AttachmentNotificationListenerFactory listenerFactory, AttachmentStore attachmentStore,
      ConverterUtil converterUtil, MessagingDispatcher messagingDispatcher) {
    // Kept separate from get so callers that already hold the five dependencies can build a
    // provider without wrapping them in Provider objects.
    return new AttachmentNotificationProvider(attachmentTopicStore, listenerFactory, attachmentStore, converterUtil, messagingDispatcher);
  }
}
