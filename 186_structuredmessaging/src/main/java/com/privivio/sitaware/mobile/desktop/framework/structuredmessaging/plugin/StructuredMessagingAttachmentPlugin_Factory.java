/*
 * Supplies StructuredMessagingAttachmentPlugin instances for the injection graph and holds
 * providers for the plugin's two dependencies. create wraps the providers in a factory. Each get
 * call asks both providers for a value and builds a fresh plugin through newInstance, so no plugin
 * is kept between calls. newInstance takes ready values instead of providers and calls the
 * plugin's constructor directly.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.plugin;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service.StructuredMessageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StructuredMessagingAttachmentPlugin_Factory implements Factory<StructuredMessagingAttachmentPlugin> {
  private final Provider<StructuredMessageService> structuredMessageServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public StructuredMessagingAttachmentPlugin_Factory(
      Provider<StructuredMessageService> structuredMessageServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.structuredMessageServiceProvider = structuredMessageServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public StructuredMessagingAttachmentPlugin get() {
    // The providers are read in constructor-argument order: the structured message service first,
    // then the notification service.
    return newInstance(structuredMessageServiceProvider.get(), notificationServiceProvider.get());
  }

  public static StructuredMessagingAttachmentPlugin_Factory create(
      Provider<StructuredMessageService> structuredMessageServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new StructuredMessagingAttachmentPlugin_Factory(structuredMessageServiceProvider, notificationServiceProvider);
  }

  public static StructuredMessagingAttachmentPlugin newInstance(
      StructuredMessageService structuredMessageService, NotificationService notificationService) {
    return new StructuredMessagingAttachmentPlugin(structuredMessageService, notificationService);
  }
}
