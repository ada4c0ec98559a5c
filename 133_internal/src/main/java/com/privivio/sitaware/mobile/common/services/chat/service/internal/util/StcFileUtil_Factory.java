/*
 * Builds StcFileUtil for dependency injection from one Provider per constructor argument. On every
 * call, get asks each provider for a value and hands the four values to newInstance in constructor
 * order, so each call yields a new StcFileUtil. Whether dependencies are shared between those
 * instances depends on the providers. create and newInstance are static shortcuts for building the
 * factory or the object directly.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcFileUtil_Factory implements Factory<StcFileUtil> {
  /**
   * Providers are stored rather than their values, so each dependency is fetched only when get
   * runs.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<StcAttachmentConverter> stcAttachmentConverterProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  public StcFileUtil_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AttachmentStore> attachmentStoreProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.stcAttachmentConverterProvider = stcAttachmentConverterProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.attachmentStoreProvider = attachmentStoreProvider;
  }

  @Override
  public StcFileUtil get() {
    return newInstance(configurationServiceProvider.get(), stcAttachmentConverterProvider.get(), messagingServiceProvider.get(), attachmentStoreProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the providers in the same order.
   */
  public static StcFileUtil_Factory create(Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AttachmentStore> attachmentStoreProvider) {
    return new StcFileUtil_Factory(configurationServiceProvider, stcAttachmentConverterProvider, messagingServiceProvider, attachmentStoreProvider);
  }

  /**
   * Bypasses the providers when the four dependencies are already at hand.
   */
  public static StcFileUtil newInstance(ConfigurationService configurationService,
      StcAttachmentConverter stcAttachmentConverter, MessagingService messagingService,
      AttachmentStore attachmentStore) {
    return new StcFileUtil(configurationService, stcAttachmentConverter, messagingService, attachmentStore);
  }
}
