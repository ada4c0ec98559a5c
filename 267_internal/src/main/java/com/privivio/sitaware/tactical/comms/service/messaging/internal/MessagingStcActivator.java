/*
 * Starts the STC messaging service once its required services exist and tears it down on stop.
 * onStart hands the configuration service to MessagingConfig, opens a registry for attachment
 * compression plugins, then builds shared parts: encoder factories from two QoS priorities, a DCS
 * manager, a track index, a receiver resolver and a DCS message handler. These feed a messaging
 * context, from which a LockedMessagingService is built and registered under several interfaces,
 * followed by a CCM data provider and a network association manager handed to QoS management.
 * stopService shuts the service down and clears the static configuration.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.messaging.MessagingStcSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggerDefaults;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionHistory;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionPersistence;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.UuidEncoder;
import com.privivio.sitaware.tactical.comms.service.externalid.ExternalIdProvider;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AdditionalTrackInformationProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.ExternalMessagingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.StaticChatRoomManager;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingAssociationManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.TrackIndex;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.ReceiverResolver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.DcsMessageHandler;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingDcsManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.EncoderFactories;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.pluginregistry.PluginRegistry;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm.CcmAttachmentConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm.CcmDataProviderImpl;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm.CcmMessageEncoder;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageDcsObjectDescriptorOptimized;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The OSGI activator responsible for starting/stopping the STC version of the messaging service.
 */
@DontObfuscateClass
public class MessagingStcActivator extends SitawareBundleActivator implements StoppableService {

    private static final Logger messagingStcActivatorLogger = LoggerFactory.getLogger(MessagingStcActivator.class);

    /**
     * Null until startMessagingStcService assigns it and again after stopMessagingStcService; the
     * id provider listener and the CCM provider setup both read it, so they depend on that
     * assignment having happened.
     */
    private MessagingStcImpl messagingStcService;

    /**
     * Volatile so that a thread running a compression plugin callback sees the registry instance
     * written during onStart.
     */
    private volatile PluginRegistry attachmentCompressionPluginManager;

    /**
     * Lists the services fetched with getService during onStart; the plugin and id provider types
     * are not listed here because they are tracked by listeners and may come and go.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                ConfigurationService.class,
                NetworkServiceFactory.class,
                PersistenceStorageInternal.class,
                StcManager.class,
                MissionManager.class,
                NetworkCompatibilityService.class,
                LocalFftService.class,
                License.class,
                QosManagementService.class,
                PerformanceLoggingController.class
        );
    }

    @Override
    protected void onStart() {

        // Stored statically in MessagingConfig first, because the QoS priority getters and the
        // query timeout read below go through MessagingConfig.
        ConfigurationService configurationService = getService(ConfigurationService.class);
        MessagingConfig.setConfigurationService(configurationService);

        // Any exception from the steps below is only logged, not rethrown; addStoppableService is
        // reached only if every earlier step succeeds.
        try {
            // Must run before startMessagingStcService: the messaging context is built from the
            // attachmentCompressionPluginManager field, which would still be null if this ran
            // later.
            startAttachmentCompressionPluginListener();

            // Get core components required for starting the messaging service
            int qosPriority = MessagingConfig.getDcsQosPriority();
            // Both priorities are passed to the encoder factories, the messaging context and the
            // CCM message encoder, so every send path uses the same pair.
            int overrideQosPriority = MessagingConfig.getOverrideDcsQosPriority();

            // One factory set is shared by the DCS manager and the CCM transmission persistence,
            // whose encoder comes from its primary factory.
            EncoderFactories encoderFactories = new EncoderFactories(
                    qosPriority,
                    overrideQosPriority);

            // Several of these services are passed on to more than one component, so they are
            // fetched once and reused.
            StcManager stcManager = getService(StcManager.class);
            MissionManager missionManager = getService(MissionManager.class);
            QosManagementService qosManagementService = getService(QosManagementService.class);
            NetworkCompatibilityService networkCompatibilityService = getService(NetworkCompatibilityService.class);

            // The manager gets its own single-thread executor by name and reads the message DCS
            // storage type from the settings at this point.
            MessagingDcsManager dcsManager = new MessagingDcsManager(
                    getService(NetworkServiceFactory.class),
                    missionManager,
                    encoderFactories,
                    networkCompatibilityService,
                    ExecutorServiceFactory.getDedicatedSingleThreadExecutor("MessagingDcsManagerExecutor"),
                    configurationService.readSetting(MessagingStcSettings.MESSAGE_DCS_STORAGE_TYPE));
            // The manager joins the message DCSs of the active missions only once it has a network
            // filter; messages are shared on every network.
            dcsManager.setNetworkFilter((message, networkName) -> true);

            License license = getService(License.class);
            LocalFftService localFftService = getService(LocalFftService.class);
            // One track index backs the receiver resolver, the DCS message handler and the
            // messaging context, so all three see the same track data.
            TrackIndex trackIndex = new TrackIndex(localFftService, missionManager, ExecutorServiceFactory.getMainExecutorService());

            // Create the message handling components
            ReceiverResolver receiverResolver = new ReceiverResolver(trackIndex);
            // Combines the DCS manager with receiver resolution; the same handler is later stored
            // in the messaging context.
            DcsMessageHandler dcsMessageHandler = new DcsMessageHandler(dcsManager, receiverResolver, trackIndex);

            // The same persistence is used by the messaging service and by the CCM transmission
            // history.
            PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);

            // Register performance loggers for chat and chat attachments
            PerformanceLoggingController performanceLoggingController = getService(PerformanceLoggingController.class);
            // Both loggers share one file pattern and the default formatter and pattern; they
            // differ in display name, logger name and the final boolean, which is false here and
            // true for the attachment logger.
            performanceLoggingController.registerPerformanceLogger("Chat",
                    MessagingPerfLogger.getLoggerName(),
                    "%l/node%n.MessagingServer.%d.%g.log",
                    PerformanceLoggerDefaults.DEFAULT_FORMATTER,
                    PerformanceLoggerDefaults.DEFAULT_PATTERN, false);
            performanceLoggingController.registerPerformanceLogger("Chat-Attachment",
                    MessagingPerfLogger.getAttachmentLoggerName(),
                    "%l/node%n.MessagingServer.%d.%g.log",
                    PerformanceLoggerDefaults.DEFAULT_FORMATTER,
                    PerformanceLoggerDefaults.DEFAULT_PATTERN, true);


            // Create and start the stc messaging service
            startMessagingStcService(getService(NetworkServiceFactory.class),
                    stcManager,
                    qosPriority,
                    overrideQosPriority,
                    dcsManager,
                    dcsMessageHandler,
                    persistenceStorage,
                    trackIndex, license);

            // Start the CCM data provider for messages
            startMsgDataProvider(messagingStcService, persistenceStorage, encoderFactories, qosPriority, overrideQosPriority, dcsManager);

            // Start the mission network association manager
            MessagingAssociationManager associationManager = new MessagingAssociationManager(stcManager,
                    missionManager,
                    qosManagementService,
                    dcsManager,
                    networkCompatibilityService,
                    configurationService,
                    ExecutorServiceFactory.getDedicatedSingleThreadExecutor("MessagingMissionNetworkAssociationManager"));

            qosManagementService.registerNetworkApplicationService(new MessagingNetworkApplicationService(associationManager));

            // Register the STC activator as a stoppable service
            addStoppableService(this);
            messagingStcActivatorLogger.info("Messaging STC service started");
        } catch (Exception ex) {
            messagingStcActivatorLogger.error("Failed to start MessagingService, this can be due to missing "
                    + "Network Services or wrong configuration.", ex);
        }
    }

    /**
     * Starts and registers the Messaging-stc service (object that is used for interfacing with the service)
     * as various application services (ex. {@link MessagingService}).
     */
    private void startMessagingStcService(NetworkServiceFactory networkServiceFactory,
                                          StcManager stcManager,
                                          int qosPriority,
                                          int overrideQosPriority,
                                          MessagingDcsManager dcsManager,
                                          DcsMessageHandler dcsMessageHandler,
                                          PersistenceStorageInternal persistenceStorage,
                                          TrackIndex trackIndex,
                                          License license) {

        // Create context object
        MessagingContext messagingContext = new MessagingContext(
                networkServiceFactory, attachmentCompressionPluginManager, stcManager, dcsManager, qosPriority,
                overrideQosPriority, dcsMessageHandler, persistenceStorage, trackIndex);
        // The DCS manager is given the context before the service object exists, so it already has
        // it when the service is built.
        dcsManager.setMessagingHandling(messagingContext);

        // The private chat option is a license feature check evaluated once here, so a change in
        // the license takes effect only on the next start.
        messagingStcService = new LockedMessagingService(messagingContext, license.hasFeature("sitaware-frontline@version/private-chat-add-sender-as-receiver"), MessagingConfig.getServiceQueryTimeoutMs());

        // The track information provider and the user registration listener both come from the
        // core inside the new service.
        registerService(AdditionalTrackInformationProvider.class, messagingStcService.getMessagingCore().getTrackInformationProvider());
        registerService(UserService.UserRegistrationListener.class, messagingStcService.getMessagingCore().getUserRegistrationListener());
        // The core is also registered as a static chat room manager web service, separately from
        // the MessagingService registration below.
        registerAsWebService(StaticChatRoomManager.class, messagingStcService.getMessagingCore());
        // Both listeners are started before MessagingService is registered, while
        // messagingStcService is already set for the id provider callback.
        startExternalMessagingPluginListener(messagingStcService);
        startExternalMessageIdProviderListener();
        registerAsWebService(MessagingService.class, messagingStcService);
        registerService(MessagingServiceStreaming.class, messagingStcService);
    }


    /**
     * Starts and registers a CCM data provider for messages.
     * @param impl The stc messaging service object
     * @param persistenceStorage The system persistence
     * @param encoderFactories The encoder factory set
     * @param qosPriority QOS priority to use for sending
     * @param overrideQosPriority Override QOS priority to use when sending
     * @param dcsManager The DCS manager used for sending data
     */
    private void startMsgDataProvider(MessagingStcImpl impl,
                                      PersistenceStorageInternal persistenceStorage,
                                      EncoderFactories encoderFactories,
                                      int qosPriority,
                                      int overrideQosPriority,
                                      MessagingDcsManager dcsManager) {

        // Transmission history is persisted under the key "MSG" with UUID keys and an encoder from
        // the primary factory created for the current compatibility version; messages are encoded
        // by a DefaultObjectEncoder over the optimized message descriptor, and attachments are
        // converted through the service object passed in.
        CcmDataProviderImpl dataProvider = new CcmDataProviderImpl(
                dcsManager,
                new DcsTransmissionHistory(
                        new DcsTransmissionPersistence(
                                persistenceStorage,
                                "MSG",
                                new UuidEncoder(),
                                encoderFactories
                                        .getPrimaryFactory()
                                        .createEncoder(
                                                false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion
                                        )
                        )
                ),
                new CcmMessageEncoder(
                        new DefaultObjectEncoder(
                                new MessageDcsObjectDescriptorOptimized(),
                                true, false),
                        qosPriority,
                        overrideQosPriority),
                new CcmAttachmentConverter(impl));

        // Registered last, after the whole object graph is built, so the provider is complete when
        // it is published.
        registerService(CcmDataProvider.class, dataProvider);
    }

    /**
     * Starts listening for registration of {@link ExternalMessagingPlugin} plugins.
     * @param impl The stc messaging service
     */
    private void startExternalMessagingPluginListener(MessagingStcImpl impl) {
        // Only additions are acted on; removal events and null services return early without
        // touching the external plugin registry.
        this.addServiceListener((service, added) -> {
            ExternalMessagingPlugin plugin = service;
            try {
                if (!added || plugin == null) {
                    return;
                }

                // Add the given plugin
                impl.getExternalPluginRegistry().register(plugin);
            } catch (MessagingServiceException ex) {
                // A failed registration is logged and swallowed, so one rejected plugin does not
                // stop later plugins from registering.
                messagingStcActivatorLogger.error("Could not register ExternalMessagingPlugin", ex);
            }
        }, ExternalMessagingPlugin.class);
    }

    /**
     * Listens for updates to the {@link MessageAttachmentCompressingPlugin}
     */
    private void startAttachmentCompressionPluginListener() {
        // A fresh registry is created on every start, before the listener is attached, so
        // callbacks never see a null field.
        this.attachmentCompressionPluginManager = new PluginRegistry();

        this.addServiceListener((service, added) -> {
            MessageAttachmentCompressingPlugin plugin = (service);

            // Additions register the plugin and removals unregister it, keeping the registry in
            // step with the published compression plugins.
            if (added) {
                this.attachmentCompressionPluginManager.register(plugin);
            } else {
                this.attachmentCompressionPluginManager.unregister(plugin);
            }
        }, MessageAttachmentCompressingPlugin.class);
    }


    /**
     * Start listening for registered external IdProviders.
     */
    private void startExternalMessageIdProviderListener() {
        this.addServiceListener((service, added) -> {
            ExternalIdProvider provider = service;
            // Only providers whose supported object type is Message are taken; providers for other
            // types are ignored.
            if(added && provider.getSupportedObjectType().equals(Message.class)) {
                messagingStcService.setExternalIdProvider(provider);
            }
            else if(!added) {
                // Copies the field once so that the null check and the later calls use the same
                // reference even if stopMessagingStcService clears the field meanwhile.
                MessagingStcImpl impl = messagingStcService;
                // Clears the provider only when the removed one equals the current one, so
                // removing an unrelated provider leaves the active one in place.
                if (impl != null && impl.getExternalIdProvider() != null && impl.getExternalIdProvider().equals(provider)) {
                    impl.setExternalIdProvider(null);
                }
            }
        }, ExternalIdProvider.class);

    }

    /**
     * Stops the stc messaging service.
     */
    private void stopMessagingStcService() {
        // The null check makes stopping harmless when start failed before the service was created,
        // or when stop runs twice.
        if (messagingStcService != null) {
            messagingStcService.shutdown();
            // Clearing the field lets the id provider removal callback skip the service once it
            // has been shut down.
            messagingStcService = null;
        }
    }

    @Override
    public void stopService() {
        // Shuts the service down before clearing the static configuration, the reverse of the
        // order used in onStart.
        stopMessagingStcService();
        MessagingConfig.setConfigurationService(null);
    }
}
