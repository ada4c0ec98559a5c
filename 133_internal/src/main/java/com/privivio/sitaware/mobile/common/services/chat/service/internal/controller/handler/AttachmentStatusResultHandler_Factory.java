/*
 * Builds AttachmentStatusResultHandler objects for Dagger dependency injection. The eight
 * providers are held from construction onward. Each get() call asks every provider for one value
 * and hands the values to newInstance, which calls the handler's constructor with the same
 * arguments in the same order. create is the static entry point that wraps the providers in a
 * factory. newInstance lets a caller that already holds the dependencies build a handler directly,
 * without providers.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class AttachmentStatusResultHandler_Factory implements Factory<AttachmentStatusResultHandler> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched until get() is called.
   */
  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  private final Provider<MessagingDispatcher> messagingDispatcherProvider;

  private final Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider;

  private final Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider;

  private final Provider<StcFileUtil> stcFileUtilProvider;

  private final Provider<StcAttachmentConverter> stcAttachmentConverterProvider;

  /**
   * Supplies the executor that the handler submits attachment saves to. The handler's constructor
   * marks that parameter with a single-threaded executor qualifier, while this field carries no
   * qualifier of its own.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  public AttachmentStatusResultHandler_Factory(Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<StcFileUtil> stcFileUtilProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.converterUtilProvider = converterUtilProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
    this.messagingDispatcherProvider = messagingDispatcherProvider;
    this.attachmentsStatusCacheProvider = attachmentsStatusCacheProvider;
    this.attachmentPluginRegistryProvider = attachmentPluginRegistryProvider;
    this.stcFileUtilProvider = stcFileUtilProvider;
    this.stcAttachmentConverterProvider = stcAttachmentConverterProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public AttachmentStatusResultHandler get() {
    // Each call fetches fresh values from all eight providers and builds a new handler, so whether
    // two handlers share a dependency depends only on what each provider returns. The argument
    // order mirrors newInstance and the handler's constructor, and because every parameter type is
    // distinct, a reorder that breaks this fails to compile.
    return newInstance(converterUtilProvider.get(), attachmentStoreProvider.get(), messagingDispatcherProvider.get(), attachmentsStatusCacheProvider.get(), attachmentPluginRegistryProvider.get(), stcFileUtilProvider.get(), stcAttachmentConverterProvider.get(), executorServiceProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It does no validation, so a null provider only surfaces
   * as a NullPointerException when get() calls it.
   */
  public static AttachmentStatusResultHandler_Factory create(
      Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      Provider<MessagingDispatcher> messagingDispatcherProvider,
      Provider<AttachmentsStatusCache> attachmentsStatusCacheProvider,
      Provider<AttachmentPluginRegistry> attachmentPluginRegistryProvider,
      Provider<StcFileUtil> stcFileUtilProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new AttachmentStatusResultHandler_Factory(converterUtilProvider, attachmentStoreProvider, messagingDispatcherProvider, attachmentsStatusCacheProvider, attachmentPluginRegistryProvider, stcFileUtilProvider, stcAttachmentConverterProvider, executorServiceProvider);
  }

  /**
   * Passes its arguments straight through to the handler's injected constructor. A change to that
   * constructor's parameter list must therefore be made here, in get(), in create and in this
   * factory's constructor together.
   */
  public static AttachmentStatusResultHandler newInstance(ConverterUtil converterUtil,
      AttachmentStore attachmentStore, MessagingDispatcher messagingDispatcher,
      AttachmentsStatusCache attachmentsStatusCache, AttachmentPluginRegistry attachmentPluginRegistry,
      StcFileUtil stcFileUtil, StcAttachmentConverter stcAttachmentConverter,
      ExecutorService executorService) {
    return new AttachmentStatusResultHandler(converterUtil, attachmentStore, messagingDispatcher, attachmentsStatusCache, attachmentPluginRegistry, stcFileUtil, stcAttachmentConverter, executorService);
  }
}
