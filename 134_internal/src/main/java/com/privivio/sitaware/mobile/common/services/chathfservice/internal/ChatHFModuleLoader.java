/*
 * Builds and runs the HF chat module. On start it fetches the six required services and passes
 * them to a Dagger component, which fills the injected fields. It then adds trackers for
 * attachment providers and plugin registries, registers the client service, chat provider, data
 * service and a notification provider, and subscribes to "stc/services" notifications. These
 * notifications start the poller when the communication control service connects and stop it when
 * it disconnects. On stopping, the loader unsubscribes, stops the poller and the attachment
 * service, and only then hands over to the base class. The allowHFPollerStarting flag is the only
 * state shared between the notification callback and the stop path.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.HFClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.HFPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.discovery.component.DaggerChatHFServiceComponent;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AttachmentStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin.HFAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.provider.HFProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataServiceApi;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ChatHFModuleLoader is responsible for loading and starting the HF chat services.
 */
public class ChatHFModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(ChatHFModuleLoader.class);

    /**
     * Every injected field is null until onStart runs the component's inject; nothing may read
     * these fields before that call.
     */
    @Inject
    HFClientService hfClientService;

    @Inject
    HFPoller hfPoller;

    @Inject
    HFProvider hfChatProvider;

    @Inject
    HFDataService hfDataService;

    @Inject
    AttachmentStatusNotificationProvider attachmentStatusNotificationProvider;

    @Inject
    HFAttachmentService hfAttachmentService;

    @Inject
    HFAttachmentPlugin hfAttachmentPlugin;

    /**
     * Guard for startPoller. True means the poller may be started; startPoller sets it false and
     * stopPoller sets it back to true. Example: the notifications connected, connected,
     * disconnected, connected give start, skip, stop, start, so repeated connect notices never
     * start the poller twice.
     */
    private boolean allowHFPollerStarting = true;

    /**
     * The notification service and "stc/services" subscription of the last onStart. onStopping
     * ends the subscription, so a stopped module does not start the poller again.
     */
    private NotificationService subscribedNotificationService;
    private UUID stcServicesSubscriptionId;

    /**
     * These six services are exactly the ones onStart fetches with getService and hands to the
     * component factory, so adding a dependency to the factory means adding it here too.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[]{NotificationService.class, ConfigurationService.class,
                CommunicationControlService.class, ChatServiceInternal.class, SystemSettings.class, TimeProvider.class};
    }

    @Override
    protected void onStart() {
        logger.info("onStart for ChatHFModuleLoader!");
        NotificationService notificationService = getService(NotificationService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        CommunicationControlService communicationControlService = getService(CommunicationControlService.class);
        ChatServiceInternal chatServiceInternal = getService(ChatServiceInternal.class);
        SystemSettings systemSettings = getService(SystemSettings.class);
        TimeProvider timeProvider = getService(TimeProvider.class);

        // Injection must come before every step below, because those steps read the injected
        // fields. The factory takes chatServiceInternal before communicationControlService, which
        // is not the order in which they were fetched above.
        DaggerChatHFServiceComponent.factory().create(notificationService, configurationService,
                chatServiceInternal, communicationControlService, systemSettings, timeProvider).inject(this);

        // The tracker callbacks use hfAttachmentService and hfAttachmentPlugin, which are already
        // set by this point, so the trackers can safely fire right away.
        listenForAttachmentProvider();
        listenForAttachmentPluginRegistry();

        registerService(hfClientService, HFClientService.class);

        registerService(hfChatProvider, ChatProvider.class);
        registerService(hfDataService, HFDataServiceApi.class);

        notificationService.registerNotificationProvider(attachmentStatusNotificationProvider);

        // The service and the returned id are both kept so that onStopping can unsubscribe from
        // the same notification service that took the subscription.
        subscribedNotificationService = notificationService;
        stcServicesSubscriptionId = notificationService.subscribe("stc/services", notification -> {
            // The callback assumes every notification on this topic is a
            // ConnectedStcServicesChangeNotification; any other type would throw
            // ClassCastException here.
            ConnectedStcServicesChangeNotification connectedStcServicesNotification = (ConnectedStcServicesChangeNotification) notification;
            // Changes that do not involve CommunicationControlService are ignored; only that
            // service's connected state drives the poller.
            if(connectedStcServicesNotification.getData().getServices().contains(CommunicationControlService.class)){
                if(connectedStcServicesNotification.getData().isConnected()){
                    startPoller();
                }else{
                    stopPoller();
                }
            }
        });
    }

    @Override
    public void onStopping(ServiceRegistry serviceRegistry) {
        // The subscription ends first, so no notification starts the poller again. Then the poller
        // stops, then the attachment service, and only then does the base class tear down. The
        // flag is also reset here so a later start can run the poller even when hfPoller is null
        // and stopPoller did nothing.
        subscribedNotificationService.unsubscribe(stcServicesSubscriptionId);
        stopPoller();
        allowHFPollerStarting = true;
        hfAttachmentService.stop();
        super.onStopping(serviceRegistry);
    }

    /**
     * Does nothing when the poller is null or already started, so a repeated connected
     * notification is harmless.
     */
    private void startPoller(){
        if(hfPoller != null && allowHFPollerStarting){
            hfPoller.startPoller();
            allowHFPollerStarting = false;
        }
    }

    /**
     * The flag is reset only when a poller exists; with a null poller the flag keeps its value,
     * which is why onStopping resets it itself.
     */
    private void stopPoller(){
        if(hfPoller != null) {
            hfPoller.stopPoller();
            allowHFPollerStarting = true;
        }
    }

    /**
     * Registers the HF attachment plugin in the attachment plugin registry while the registry is available.
     */
    private void listenForAttachmentPluginRegistry() {
        // Adds the HF plugin to each registry as it appears and removes it from that same registry
        // when the registry goes away.
        ServiceTracker<AttachmentPluginRegistry> listener = new ServiceTracker<AttachmentPluginRegistry>() {
            @Override
            protected void serviceAdded(AttachmentPluginRegistry attachmentPluginRegistry) {
                attachmentPluginRegistry.registerPlugin(hfAttachmentPlugin);
            }

            @Override
            protected void serviceRemoved(AttachmentPluginRegistry attachmentPluginRegistry) {
                attachmentPluginRegistry.unregisterPlugin(hfAttachmentPlugin);
            }
        };

        addServiceTracker(listener, AttachmentPluginRegistry.class);
    }

    /**
     * Hands the attachment provider to the HF attachment service while it is available.
     */
    private void listenForAttachmentProvider() {
        // The attachment service gets whichever provider was added last. removeAttachmentProvider
        // takes no argument, so when any tracked provider is removed, the stored provider is
        // cleared without checking which provider left.
        ServiceTracker<AttachmentProvider> listener = new ServiceTracker<AttachmentProvider>() {
            @Override
            protected void serviceAdded(AttachmentProvider attachmentProvider) {
                hfAttachmentService.setAttachmentProvider(attachmentProvider);
            }

            @Override
            protected void serviceRemoved(AttachmentProvider attachmentProvider) {
                hfAttachmentService.removeAttachmentProvider();
            }
        };

        addServiceTracker(listener, AttachmentProvider.class);
    }
}
