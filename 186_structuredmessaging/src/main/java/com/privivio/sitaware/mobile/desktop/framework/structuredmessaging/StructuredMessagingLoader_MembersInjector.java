/*
 * Fills the two injected fields of a StructuredMessagingLoader from providers. injectMembers takes
 * one value from each provider on every call and assigns the fields directly, the client service
 * first and then the plugin. The static inject methods let a caller set a single field from a
 * value it already has, without using a provider.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.plugin.StructuredMessagingAttachmentPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StructuredMessagingLoader_MembersInjector implements MembersInjector<StructuredMessagingLoader> {
  private final Provider<StructuredMessagingClientService> structuredMessagingClientServiceProvider;

  private final Provider<StructuredMessagingAttachmentPlugin> structuredMessagingAttachmentPluginProvider;

  public StructuredMessagingLoader_MembersInjector(
      Provider<StructuredMessagingClientService> structuredMessagingClientServiceProvider,
      Provider<StructuredMessagingAttachmentPlugin> structuredMessagingAttachmentPluginProvider) {
    this.structuredMessagingClientServiceProvider = structuredMessagingClientServiceProvider;
    this.structuredMessagingAttachmentPluginProvider = structuredMessagingAttachmentPluginProvider;
  }

  public static MembersInjector<StructuredMessagingLoader> create(
      Provider<StructuredMessagingClientService> structuredMessagingClientServiceProvider,
      Provider<StructuredMessagingAttachmentPlugin> structuredMessagingAttachmentPluginProvider) {
    return new StructuredMessagingLoader_MembersInjector(structuredMessagingClientServiceProvider, structuredMessagingAttachmentPluginProvider);
  }

  /**
   * Each call asks both providers again, so whether the loader receives shared or new objects
   * depends on how those providers are scoped.
   */
  @Override
  public void injectMembers(StructuredMessagingLoader instance) {
    injectStructuredMessagingClientService(instance, structuredMessagingClientServiceProvider.get());
    injectStructuredMessagingAttachmentPlugin(instance, structuredMessagingAttachmentPluginProvider.get());
  }

  public static void injectStructuredMessagingClientService(
      StructuredMessagingLoader instance,
      StructuredMessagingClientService structuredMessagingClientService) {
    // A direct field write works because the field is package-private and this class is in the
    // same package.
    instance.structuredMessagingClientService = structuredMessagingClientService;
  }

  public static void injectStructuredMessagingAttachmentPlugin(
      StructuredMessagingLoader instance,
      StructuredMessagingAttachmentPlugin structuredMessagingAttachmentPlugin) {
    // The value is stored as given, with no null check, so a null from the provider leaves the
    // field null.
    instance.structuredMessagingAttachmentPlugin = structuredMessagingAttachmentPlugin;
  }
}
