/*
 * Builds ChatProviderImpl for Dagger from five Providers, one per constructor dependency. Each
 * get() asks every Provider once, in constructor order, and passes the results to a new
 * ChatProviderImpl, so each call yields a fresh provider object. Whether the dependencies
 * themselves are shared depends on how each Provider is bound. create() is a static form of the
 * constructor, and newInstance builds directly from instances already at hand, without any
 * Provider.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentDownloadManager;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingPushController;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatProviderImpl_Factory implements Factory<ChatProviderImpl> {
  /**
   * Providers are kept instead of their values, so each dependency is resolved at every get()
   * rather than when the factory is built.
   */
  private final Provider<AttachmentDownloadManager> attachmentDownloadManagerProvider;

  private final Provider<StcMessagingPushController> stcMessagingPushControllerProvider;

  private final Provider<StcObjectFactory> stcObjectFactoryProvider;

  private final Provider<ConverterUtil> converterUtilProvider;

  private final Provider<AttachmentUtil> attachmentUtilProvider;

  public ChatProviderImpl_Factory(
      Provider<AttachmentDownloadManager> attachmentDownloadManagerProvider,
      Provider<StcMessagingPushController> stcMessagingPushControllerProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentUtil> attachmentUtilProvider) {
    this.attachmentDownloadManagerProvider = attachmentDownloadManagerProvider;
    this.stcMessagingPushControllerProvider = stcMessagingPushControllerProvider;
    this.stcObjectFactoryProvider = stcObjectFactoryProvider;
    this.converterUtilProvider = converterUtilProvider;
    this.attachmentUtilProvider = attachmentUtilProvider;
  }

  @Override
  public ChatProviderImpl get() {
    // Arguments follow the ChatProviderImpl constructor order; all five types differ, so a swapped
    // pair would fail to compile.
    return newInstance(
        attachmentDownloadManagerProvider.get(),
        stcMessagingPushControllerProvider.get(),
        stcObjectFactoryProvider.get(),
        converterUtilProvider.get(),
        attachmentUtilProvider.get());
  }

  /**
   * Same as calling the constructor; no dependency is resolved here.
   */
  public static ChatProviderImpl_Factory create(
      Provider<AttachmentDownloadManager> attachmentDownloadManagerProvider,
      Provider<StcMessagingPushController> stcMessagingPushControllerProvider,
      Provider<StcObjectFactory> stcObjectFactoryProvider,
      Provider<ConverterUtil> converterUtilProvider,
      Provider<AttachmentUtil> attachmentUtilProvider) {
    return new ChatProviderImpl_Factory(
        attachmentDownloadManagerProvider,
        stcMessagingPushControllerProvider,
        stcObjectFactoryProvider,
        converterUtilProvider,
        attachmentUtilProvider);
  }

  /**
   * get() routes through this, so any change to how ChatProviderImpl is constructed needs to
   * happen in one place only.
   */
  public static ChatProviderImpl newInstance(
      AttachmentDownloadManager attachmentDownloadManager,
      StcMessagingPushController stcMessagingPushController,
      StcObjectFactory stcObjectFactory,
      ConverterUtil converterUtil,
      AttachmentUtil attachmentUtil) {
    return new ChatProviderImpl(
        attachmentDownloadManager,
        stcMessagingPushController,
        stcObjectFactory,
        converterUtil,
        attachmentUtil);
  }
}
