/*
 * Dagger members injector for ChatHFModuleLoader. It holds one Provider for each of the loader's
 * seven @Inject fields. injectMembers asks every provider for a value and writes each value
 * straight into the matching field, in declaration order. The static inject methods each perform
 * one such write and can also be called on their own. Because the providers are asked on every
 * injectMembers call, injecting the same loader twice replaces all of its fields with whatever the
 * providers return the second time.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal;

import com.privivio.sitaware.mobile.common.services.chat.api.HFClientService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.HFPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AttachmentStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin.HFAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.provider.HFProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHFModuleLoader_MembersInjector implements MembersInjector<ChatHFModuleLoader> {
  /**
   * Each field is a Provider, including hfChatProvider and attachmentStatusNotificationProvider,
   * even though their names lack the Provider suffix used by the others.
   */
  private final Provider<HFClientService> hfClientServiceProvider;

  private final Provider<HFPoller> hfPollerProvider;

  private final Provider<HFProvider> hfChatProvider;

  private final Provider<HFDataService> hfDataServiceProvider;

  private final Provider<AttachmentStatusNotificationProvider> attachmentStatusNotificationProvider;

  private final Provider<HFAttachmentService> hfAttachmentServiceProvider;

  private final Provider<HFAttachmentPlugin> hfAttachmentPluginProvider;

  /**
   * The providers are stored as given and are not called here; nothing is created until
   * injectMembers runs.
   */
  public ChatHFModuleLoader_MembersInjector(Provider<HFClientService> hfClientServiceProvider,
      Provider<HFPoller> hfPollerProvider, Provider<HFProvider> hfChatProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<AttachmentStatusNotificationProvider> attachmentStatusNotificationProvider,
      Provider<HFAttachmentService> hfAttachmentServiceProvider,
      Provider<HFAttachmentPlugin> hfAttachmentPluginProvider) {
    this.hfClientServiceProvider = hfClientServiceProvider;
    this.hfPollerProvider = hfPollerProvider;
    this.hfChatProvider = hfChatProvider;
    this.hfDataServiceProvider = hfDataServiceProvider;
    this.attachmentStatusNotificationProvider = attachmentStatusNotificationProvider;
    this.hfAttachmentServiceProvider = hfAttachmentServiceProvider;
    this.hfAttachmentPluginProvider = hfAttachmentPluginProvider;
  }

  /**
   * Static shortcut to the constructor. Its parameter order matches the constructor's exactly, and
   * callers must pass the providers in that same order.
   */
  public static MembersInjector<ChatHFModuleLoader> create(
      Provider<HFClientService> hfClientServiceProvider, Provider<HFPoller> hfPollerProvider,
      Provider<HFProvider> hfChatProvider, Provider<HFDataService> hfDataServiceProvider,
      Provider<AttachmentStatusNotificationProvider> attachmentStatusNotificationProvider,
      Provider<HFAttachmentService> hfAttachmentServiceProvider,
      Provider<HFAttachmentPlugin> hfAttachmentPluginProvider) {
    return new ChatHFModuleLoader_MembersInjector(hfClientServiceProvider, hfPollerProvider, hfChatProvider, hfDataServiceProvider, attachmentStatusNotificationProvider, hfAttachmentServiceProvider, hfAttachmentPluginProvider);
  }

  /**
   * Calls get once on each provider for each call. Whether get returns a new object or a shared
   * one depends on the provider, not on this method. If a provider throws, the fields after it are
   * left unset.
   */
  @Override
  public void injectMembers(ChatHFModuleLoader instance) {
    injectHfClientService(instance, hfClientServiceProvider.get());
    injectHfPoller(instance, hfPollerProvider.get());
    injectHfChatProvider(instance, hfChatProvider.get());
    injectHfDataService(instance, hfDataServiceProvider.get());
    injectAttachmentStatusNotificationProvider(instance, attachmentStatusNotificationProvider.get());
    injectHfAttachmentService(instance, hfAttachmentServiceProvider.get());
    injectHfAttachmentPlugin(instance, hfAttachmentPluginProvider.get());
  }

  /**
   * A plain field write with no null check. It works because the loader's fields are
   * package-private and this class is in the same package.
   */
  public static void injectHfClientService(ChatHFModuleLoader instance,
      HFClientService hfClientService) {
    instance.hfClientService = hfClientService;
  }

  public static void injectHfPoller(ChatHFModuleLoader instance, HFPoller hfPoller) {
    instance.hfPoller = hfPoller;
  }

  public static void injectHfChatProvider(ChatHFModuleLoader instance, HFProvider hfChatProvider) {
    instance.hfChatProvider = hfChatProvider;
  }

  public static void injectHfDataService(ChatHFModuleLoader instance,
      HFDataService hfDataService) {
    instance.hfDataService = hfDataService;
  }

  public static void injectAttachmentStatusNotificationProvider(ChatHFModuleLoader instance,
      AttachmentStatusNotificationProvider attachmentStatusNotificationProvider) {
    instance.attachmentStatusNotificationProvider = attachmentStatusNotificationProvider;
  }

  public static void injectHfAttachmentService(ChatHFModuleLoader instance,
      HFAttachmentService hfAttachmentService) {
    instance.hfAttachmentService = hfAttachmentService;
  }

  public static void injectHfAttachmentPlugin(ChatHFModuleLoader instance,
      HFAttachmentPlugin hfAttachmentPlugin) {
    instance.hfAttachmentPlugin = hfAttachmentPlugin;
  }
}
