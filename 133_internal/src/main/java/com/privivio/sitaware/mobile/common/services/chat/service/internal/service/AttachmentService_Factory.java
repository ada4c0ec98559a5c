/*
 * Builds AttachmentService instances for Dagger from six providers, one per constructor argument
 * of the service. The constructor and create() only store the providers; get() then pulls one
 * value from each and hands them to newInstance, which calls the AttachmentService constructor
 * directly. Nothing is cached here, so each get() yields a new service, and whether its
 * dependencies are shared with other objects depends only on what each provider returns.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentService_Factory implements Factory<AttachmentService> {
  /**
   * Providers are held rather than resolved values, so building this factory looks up none of the
   * dependencies; each one is pulled only when get() runs.
   */
  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<StcAttachmentConverter> stcAttachmentConverterProvider;

  private final Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider;

  private final Provider<ChatProvidersRegistry> chatProvidersRegistryProvider;

  public AttachmentService_Factory(Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<ChatProvidersRegistry> chatProvidersRegistryProvider) {
    this.converterUtilProvider = converterUtilProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.stcAttachmentConverterProvider = stcAttachmentConverterProvider;
    this.attachmentPluginRegistryProvider = attachmentPluginRegistryProvider;
    this.chatProvidersRegistryProvider = chatProvidersRegistryProvider;
  }

  @Override
  public AttachmentService get() {
    // Each provider is queried once per call, in the constructor's argument order; a provider that
    // fails or returns null surfaces here, since AttachmentService only assigns its arguments
    // without checking them.
    return newInstance(converterUtilProvider.get(), attachmentStoreProvider.get(), messagingServiceProvider.get(), stcAttachmentConverterProvider.get(), attachmentPluginRegistryProvider.get(), chatProvidersRegistryProvider.get());
  }

  public static AttachmentService_Factory create(Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<ChatProvidersRegistry> chatProvidersRegistryProvider) {
    // Same effect as calling the constructor: it stores the six providers and resolves none of
    // them.
    return new AttachmentService_Factory(converterUtilProvider, attachmentStoreProvider, messagingServiceProvider, stcAttachmentConverterProvider, attachmentPluginRegistryProvider, chatProvidersRegistryProvider);
  }

  public static AttachmentService newInstance(ConverterUtil converterUtil,
      AttachmentStore attachmentStore, MessagingService messagingService,
      StcAttachmentConverter stcAttachmentConverter,
      AttachmentPluginRegistry attachmentPluginRegistry,
      ChatProvidersRegistry chatProvidersRegistry) {
    // Skips the providers entirely, so a caller that already holds the six objects can build a
    // service without any factory instance.
    return new AttachmentService(converterUtil, attachmentStore, messagingService, stcAttachmentConverter, attachmentPluginRegistry, chatProvidersRegistry);
  }
}
