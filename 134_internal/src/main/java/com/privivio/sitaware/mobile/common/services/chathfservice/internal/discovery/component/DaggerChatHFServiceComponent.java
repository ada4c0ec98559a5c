/*
 * Wires the chat HF service objects together and hands them to a ChatHFModuleLoader. The six
 * services given to the factory are null-checked, stored, and wrapped as providers. initialize
 * then chains provider factories so each object receives its dependencies. Objects wrapped in
 * DoubleCheck are built once on their first get() and shared for the component's lifetime, while
 * the get* helpers and the other providers build a new object on each request. inject pulls the
 * finished objects and sets them on the loader, so the component must be built through factory()
 * before inject is called.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.ChatHFModuleLoader;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.ChatHFModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.HFClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusFetchController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusFetchController_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusPoller_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusResultController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusResultController_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.HFPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.HFPoller_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFFetchController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFFetchController_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AcknowledgedTransmissionsProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AcknowledgedTransmissionsProvider_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ActiveTransmissionsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ActiveTransmissionsNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AttachmentStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ConnectionStatesNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ConnectionStatesNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin.HFAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin.HFAttachmentPlugin_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.provider.HFProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFMultiTransferService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFMultiTransferService_Factory;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService_Factory;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChatHFServiceComponent implements ChatHFServiceComponent {
  /**
   * These four services are kept as plain fields because the get* helpers pass them straight to
   * constructors instead of going through a provider. The configuration service and system
   * settings are reached only through providers.
   */
  private final CommunicationControlService communicationControlService;

  private final ChatServiceInternal chatServiceInternal;

  private final TimeProvider timeProvider;

  private final NotificationService notificationService;

  /**
   * Provider fields start null and are filled only by initialize. A factory built from a provider
   * field before that field is assigned would capture null.
   */
  private Provider<ChatServiceInternal> chatServiceInternalProvider;

  private Provider<AttachmentStatusCache> attachmentStatusCacheProvider;

  private Provider<CommunicationControlService> communicationControlServiceProvider;

  private Provider<AttachmentStatusFetchController> attachmentStatusFetchControllerProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<AttachmentStatusResultController> attachmentStatusResultControllerProvider;

  private Provider<AttachmentStatusPoller> attachmentStatusPollerProvider;

  private Provider<HFAttachmentService> hFAttachmentServiceProvider;

  private Provider<HFService> hFServiceProvider;

  private Provider<HFDataService> hFDataServiceProvider;

  private Provider<SystemSettings> systemSettingsProvider;

  private Provider<ActiveTransmissionsNotificationProvider> activeTransmissionsNotificationProvider;

  private Provider<AcknowledgedTransmissionsProvider> acknowledgedTransmissionsProvider;

  private Provider<HFResultHandler> hFResultHandlerProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<ConnectionStatesNotificationProvider> connectionStatesNotificationProvider;

  private Provider<StcHFFetchController> stcHFFetchControllerProvider;

  private Provider<HFPoller> hFPollerProvider;

  private Provider<TimeProvider> timeProviderProvider;

  private Provider<StcHFPushController> stcHFPushControllerProvider;

  private Provider<HFMultiTransferService> hFMultiTransferServiceProvider;

  private Provider<HFAttachmentPlugin> hFAttachmentPluginProvider;

  /**
   * The plain fields are set before initialize runs. initialize itself uses only its parameters,
   * so the fields matter once a get* helper is called from inject.
   */
  private DaggerChatHFServiceComponent(
      NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam,
      ChatServiceInternal chatServiceInternalParam,
      CommunicationControlService communicationControlServiceParam,
      SystemSettings systemSettingsParam,
      TimeProvider timeProviderParam) {
    this.communicationControlService = communicationControlServiceParam;
    this.chatServiceInternal = chatServiceInternalParam;
    this.timeProvider = timeProviderParam;
    this.notificationService = notificationServiceParam;
    initialize(notificationServiceParam, configurationServiceParam, chatServiceInternalParam, communicationControlServiceParam, systemSettingsParam, timeProviderParam);
  }

  /**
   * Entry point for building the component. Each create on the returned Factory yields an
   * independent component with its own DoubleCheck singletons.
   */
  public static ChatHFServiceComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Not cached: every call constructs a separate HFDataService over the same chatServiceInternal.
   * So during one inject the push controller, the fetch controller and the loader each receive
   * their own instance.
   */
  private HFDataService getHFDataService() {
    return new HFDataService(chatServiceInternal);
  }

  /**
   * Builds a fresh push controller per call. The HF service and result handler come from
   * DoubleCheck providers and are the component-wide shared instances, while the data service is
   * new.
   */
  private StcHFPushController getStcHFPushController() {
    return new StcHFPushController(communicationControlService, hFServiceProvider.get(), getHFDataService(), chatServiceInternal, hFResultHandlerProvider.get(), timeProvider);
  }

  private ConnectionStatesNotificationProvider getConnectionStatesNotificationProvider() {
    return new ConnectionStatesNotificationProvider(notificationService);
  }

  /**
   * This fetch controller goes into HFClientServiceImpl. The poller receives a separate one built
   * through stcHFFetchControllerProvider in initialize; only the HF service and communication
   * control service behind them are the same instances.
   */
  private StcHFFetchController getStcHFFetchController() {
    return new StcHFFetchController(hFServiceProvider.get(), getHFDataService(), communicationControlService, getConnectionStatesNotificationProvider());
  }

  /**
   * Combines the shared attachment service with a newly built push controller and fetch
   * controller. Calling it creates the attachment service, HF service and result handler
   * singletons if nothing has requested them yet.
   */
  private HFClientServiceImpl getHFClientServiceImpl() {
    return new HFClientServiceImpl(hFAttachmentServiceProvider.get(), getStcHFPushController(), getStcHFFetchController());
  }

  /**
   * Wraps the shared multi-transfer service, whose factory was given stcHFPushControllerProvider
   * rather than getStcHFPushController. The first call here triggers creation of that singleton.
   */
  private HFProvider getHFProvider() {
    return new HFProvider(hFMultiTransferServiceProvider.get());
  }

  private AttachmentStatusNotificationProvider getAttachmentStatusNotificationProvider() {
    return new AttachmentStatusNotificationProvider(chatServiceInternal);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam,
      final ChatServiceInternal chatServiceInternalParam,
      final CommunicationControlService communicationControlServiceParam,
      final SystemSettings systemSettingsParam, final TimeProvider timeProviderParam) {
    // Order matters: each provider is passed to later factories as it stands at that moment, so it
    // must be assigned on an earlier line. For example, the cache provider must exist before the
    // fetch controller, result controller and attachment service factories take it.
    this.chatServiceInternalProvider = InstanceFactory.create(chatServiceInternalParam);
    // DoubleCheck makes the cache a single lazily built instance, so the fetch controller, result
    // controller and attachment service all see the same cache object.
    this.attachmentStatusCacheProvider = DoubleCheck.provider(AttachmentStatusCache_Factory.create());
    this.communicationControlServiceProvider = InstanceFactory.create(communicationControlServiceParam);
    this.attachmentStatusFetchControllerProvider = AttachmentStatusFetchController_Factory.create(attachmentStatusCacheProvider, chatServiceInternalProvider);
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.attachmentStatusResultControllerProvider = AttachmentStatusResultController_Factory.create(notificationServiceProvider, attachmentStatusCacheProvider);
    this.attachmentStatusPollerProvider = AttachmentStatusPoller_Factory.create(communicationControlServiceProvider, attachmentStatusFetchControllerProvider, attachmentStatusResultControllerProvider);
    this.hFAttachmentServiceProvider = DoubleCheck.provider(HFAttachmentService_Factory.create(chatServiceInternalProvider, attachmentStatusCacheProvider, attachmentStatusPollerProvider));
    this.hFServiceProvider = DoubleCheck.provider(HFService_Factory.create(chatServiceInternalProvider));
    // An unscoped data service provider, used by the result handler, fetch controller, push
    // controller and multi-transfer service factories. It is not wrapped in DoubleCheck, so this
    // component does not cache its objects.
    this.hFDataServiceProvider = HFDataService_Factory.create(chatServiceInternalProvider);
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    this.activeTransmissionsNotificationProvider = ActiveTransmissionsNotificationProvider_Factory.create(notificationServiceProvider);
    this.acknowledgedTransmissionsProvider = AcknowledgedTransmissionsProvider_Factory.create(notificationServiceProvider);
    // A single result handler is shared by the poller, the push controller provider and
    // getStcHFPushController, because all three read it through this DoubleCheck provider.
    this.hFResultHandlerProvider = DoubleCheck.provider(HFResultHandler_Factory.create(hFServiceProvider, hFDataServiceProvider, systemSettingsProvider, activeTransmissionsNotificationProvider, acknowledgedTransmissionsProvider));
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.connectionStatesNotificationProvider = ConnectionStatesNotificationProvider_Factory.create(notificationServiceProvider);
    this.stcHFFetchControllerProvider = StcHFFetchController_Factory.create(hFServiceProvider, hFDataServiceProvider, communicationControlServiceProvider, connectionStatesNotificationProvider);
    // The poller singleton combines configuration, a fetch controller from the unscoped provider
    // and the shared result handler.
    this.hFPollerProvider = DoubleCheck.provider(HFPoller_Factory.create(configurationServiceProvider, stcHFFetchControllerProvider, hFResultHandlerProvider, communicationControlServiceProvider));
    this.timeProviderProvider = InstanceFactory.create(timeProviderParam);
    this.stcHFPushControllerProvider = StcHFPushController_Factory.create(communicationControlServiceProvider, hFServiceProvider, hFDataServiceProvider, chatServiceInternalProvider, hFResultHandlerProvider, timeProviderProvider);
    // The multi-transfer service singleton is given the unscoped push controller provider, so its
    // controller is a different object from the one HFClientServiceImpl receives. The HF service
    // and result handler behind both are shared.
    this.hFMultiTransferServiceProvider = DoubleCheck.provider(HFMultiTransferService_Factory.create(hFDataServiceProvider, notificationServiceProvider, stcHFPushControllerProvider));
    // The attachment plugin shares the single attachment service that inject also passes straight
    // to the loader.
    this.hFAttachmentPluginProvider = DoubleCheck.provider(HFAttachmentPlugin_Factory.create(hFAttachmentServiceProvider));
  }

  @Override
  public void inject(final ChatHFModuleLoader chatHFModuleLoader) {
    // Each call re-runs the member injection. Singletons are reused across calls, while the client
    // service, HF provider, data service and attachment notification provider are rebuilt.
    injectChatHFModuleLoader(chatHFModuleLoader);
  }

  /**
   * Sets seven loader members in this order. On the first call, building the client service
   * creates the attachment service, HF service and result handler singletons before the poller is
   * requested.
   */
  private ChatHFModuleLoader injectChatHFModuleLoader(ChatHFModuleLoader instance) {
    ChatHFModuleLoader_MembersInjector.injectHfClientService(instance, getHFClientServiceImpl());
    // The poller is the shared DoubleCheck instance, so injecting a second loader hands it the
    // same poller.
    ChatHFModuleLoader_MembersInjector.injectHfPoller(instance, hFPollerProvider.get());
    ChatHFModuleLoader_MembersInjector.injectHfChatProvider(instance, getHFProvider());
    ChatHFModuleLoader_MembersInjector.injectHfDataService(instance, getHFDataService());
    ChatHFModuleLoader_MembersInjector.injectAttachmentStatusNotificationProvider(instance, getAttachmentStatusNotificationProvider());
    // This is the same attachment service instance as the one inside the client service injected
    // above.
    ChatHFModuleLoader_MembersInjector.injectHfAttachmentService(instance, hFAttachmentServiceProvider.get());
    ChatHFModuleLoader_MembersInjector.injectHfAttachmentPlugin(instance, hFAttachmentPluginProvider.get());
    return instance;
  }

  /**
   * Rejects any null argument with NullPointerException before the constructor runs, so no
   * partially wired component is created.
   */
  private static final class Factory implements ChatHFServiceComponent.Factory {
    @Override
    public ChatHFServiceComponent create(NotificationService notificationService,
        ConfigurationService configurationService, ChatServiceInternal chatServiceInternal,
        CommunicationControlService communicationControlService, SystemSettings systemSettings,
        TimeProvider timeProvider) {
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(chatServiceInternal);
      Preconditions.checkNotNull(communicationControlService);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(timeProvider);
      return new DaggerChatHFServiceComponent(notificationService, configurationService, chatServiceInternal, communicationControlService, systemSettings, timeProvider);
    }
  }
}
