/*
 * Sets up and runs the client side of chat messaging. The constructor builds the attachment, chat
 * room, conversation, message control, polling and UI controllers around one shared
 * ReceivingCallSigns object, and registers several OSGi services. Service listeners then attach
 * and detach plugins and the MessagingService as they appear and disappear. Each MessagingService
 * change is passed to every consumer by setMessagingService. Outgoing messages are pruned of stale
 * chat room receivers, validated, and sent on a dedicated single thread while the caller waits.
 * The compose and open methods validate input on the calling thread and hand display work to the
 * Swing or JavaFX thread. dispose shuts the poller and both executors down.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.MessagingException;
import com.privivio.sitaware.bm.messaging.ReceiversEmptyException;
import com.privivio.sitaware.bm.messaging.banner.MessagingNotifyProvider;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsDialogFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.controller.ChatRoomController;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagingServicePoller;
import com.privivio.sitaware.bm.messaging.internal.conversation.ConversationController;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipant;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomModel;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactsUIController;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageValidator;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The implementation of the Messaging. Implements the interface Messaging.
 */
class ChatImpl implements Messaging, StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(ChatImpl.class);

    /**
     * Built once in the constructor from the static MessagingCallSign state. The same instance is
     * shared with the chat room controller, the poller and the UI controller. getCallSign reads
     * the user's own call sign from it.
     */
    private ReceivingCallSigns receivingCallSigns;

    private final AttachmentController attachmentController;

    private final ChatUIController uiController;

    /**
     * Controller for the conversation provider plugins.
     */
    private final ConversationProviderController conversationProviderController;

    /**
     * Controller for the contacts ui.
     */
    private final ContactsUIController contactsUIController;

    /**
     * Handles the communication with MessagingService.
     */
    private MessagingServicePoller messagingServicePoller;

    /**
     * Executor used for sending messages.
     */
    private ExecutorService messagingExecutor;

    /**
     * Handles the message plugin implementations.
     */
    private final MessagePluginHandler messagePluginHandler;

    /**
     * Controls message actions such as send and receive messages.
     */
    private final MessageControlImpl messageControl;

    /**
     * Provides notification banners.
     */
    private MessagingNotifyProvider messageNotifyProvider;

    /**
     * Kept as a field because sendMessage asks it for all chat rooms to filter receivers, and
     * because it later receives the supported feature flags and the MessagingService.
     */
    private final ChatRoomController chatRoomController;

    /**
     * Executor used by the chat room controller.
     */
    private final ExecutorService chatRoomExecutor;

    /**
     * Construction order matters: MessagingCallSign must hold the configuration and own call sign
     * before createReceivingCallSigns reads them, and several controllers are linked by setters
     * after creation. classificationsService, application and osk are passed on without a null
     * check here.
     */
    public ChatImpl(BundleContext bundleContext, PersistenceStorage storage,
            ConversationStorage conversationStorage, MessagesController messagesController,
            ConfigurationService configuration, ClassificationsService classificationsService, UserInformation userInformation,
            ApplicationSettingsComponent applicationSettingsComponent, SidePanel sidePanel, Application application,
            OnScreenKeyboardController osk, License license) throws InvalidClassificationException {
        ArgumentValidation.assertNotNull("configuration", configuration);
        ArgumentValidation.assertNotNull("storage", storage);
        ArgumentValidation.assertNotNull("conversationStorage", conversationStorage);
        ArgumentValidation.assertNotNull("messagesController", messagesController);
        ArgumentValidation.assertNotNull("userInformation", userInformation);
        ArgumentValidation.assertNotNull("bundleContext", bundleContext);
        ArgumentValidation.assertNotNull("applicationSettingsComponent", applicationSettingsComponent);
        ArgumentValidation.assertNotNull("sidePanel", sidePanel);
        ArgumentValidation.assertNotNull("license", license);

        // These static setters must run before createReceivingCallSigns, which reads its own,
        // additional, chat room and classification entries back from MessagingCallSign.
        MessagingCallSign.setConfiguration(configuration);
        MessagingCallSign.setOwnCallSign(userInformation.getCallSign());
        receivingCallSigns = createReceivingCallSigns();

        // Dedicated single thread for sending messages
        messagingExecutor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("MessagingClient");

        // Create controller for the conversation plugin providers
        conversationProviderController =
                new ConversationProviderController();

        // Create controller for the attachments
        attachmentController = new AttachmentController(storage, configuration, license);

         // Create the chat room controller
        ClassificationsProvider classificationsProvider = ClassificationUtil.getFrontlineClassificationsProvider(configuration,
                classificationsService, Locale.getDefault(), false);
        // The conversation controller is created before the chat room controller and the message
        // control that it later needs, so those links are filled in afterwards through setters.
        ConversationControllerImpl conversationController = new ConversationControllerImpl(
                conversationStorage, messagesController, classificationsProvider);
        // A separate executor created with a count of 1 for chat room work. It is kept in a field
        // so dispose can shut it down.
        chatRoomExecutor = ExecutorServiceFactory.getExecutorService("ChatRoomControllerExecutorService", 1);
        chatRoomController = new ChatRoomController(conversationController, configuration,
                userInformation, receivingCallSigns,
                new ChatRoomModel(storage),
                chatRoomExecutor,
                classificationsProvider);

        // Closes the two-way link: the chat room controller was built with the conversation
        // controller, and now the conversation controller gets the chat room controller back.
        conversationController.setChatRoomController(chatRoomController);

        // The plugin handler exists before any MessagePlugin2 listener is registered, so plugins
        // found later always have a handler to register with.
        messagePluginHandler = new MessagePluginHandler();
        messageControl = new MessageControlImpl(conversationController, attachmentController, messagePluginHandler);
        // The message control needs the conversation controller at construction, and the
        // conversation controller gets the message control afterwards, which completes the cycle.
        conversationController.setMessageControl(messageControl);

        // The poll interval comes from configuration and falls back to the setting's default when
        // the value is unset.
        messagingServicePoller = new MessagingServicePoller(chatRoomController, attachmentController,
                receivingCallSigns, conversationController, getReceiveMessagesInterval(configuration),
                messageControl);

        // Create the contacts dialog controller factory
        ContactsDialogFactory<ProviderAddress> contactsDialogFactory = new ContactsDialogFactory<>(bundleContext);

        // Registered with a null properties argument, as are the ConversationController and
        // function key registrations below.
        BMServiceUtil.registerService(bundleContext, ContactsControllerFactory.class, contactsDialogFactory,
                null);

        BMServiceUtil.registerService(bundleContext, ConversationController.class, conversationController,
                    null);

        // Create contacts ui controller
        contactsUIController = new ContactsUIController(contactsDialogFactory);

        // Create ui controller

        uiController = new ChatUIController(conversationProviderController, conversationController,
                messageControl, messagesController, sidePanel, applicationSettingsComponent, attachmentController,
                chatRoomController, osk, configuration, contactsUIController, application,
                receivingCallSigns, license, bundleContext);

        // Register contacts provider plugin for settings configuration
        SettingsContactsProvider settingsContactsProvider = new SettingsContactsProvider(configuration);
        // This and the address book provider are registered as ContactsProvider services before
        // the contacts listeners exist; the chat room provider is registered only after them.
        BMServiceUtil.registerService(bundleContext, ContactsProvider.class, settingsContactsProvider);

        // Register address book service
        AddressBookContactsProvider addressBookContactsProvider = new AddressBookContactsProvider(storage);
        BMServiceUtil.registerService(bundleContext, ContactsProvider.class, addressBookContactsProvider);

        // Register function key provider
        MessagingFunctionKeyProvider messagingFunctionKeyProvider = new MessagingFunctionKeyProvider(uiController);
        BMServiceUtil.registerService(bundleContext, FunctionKeyProvider.class, messagingFunctionKeyProvider, null);

        // Register the service listeners
        registerServiceListeners(bundleContext);

        // The notify provider receives this instance, gets every message event through
        // addMessageListener, and gets its HyperlinkCreator from the hyperlink listener registered
        // above.
        messageNotifyProvider = new MessagingNotifyProvider(this, applicationSettingsComponent);
        BMServiceUtil.registerService(bundleContext, BannerProvider.class, messageNotifyProvider);
        messageControl.addMessageListener(messageNotifyProvider);
        uiController.setMessageNotifyProvider(messageNotifyProvider);

        // Registered after setMessageNotifyProvider.
        uiController.registerUnreadMessagesStatusBarComponent(bundleContext);

        // Register contacts provider to be able to select chat rooms as contacts
        ChatRoomContactsProvider chatRoomContactsProvider = new ChatRoomContactsProvider(chatRoomController);
        // Requires the chat room controller, which already exists here.
        BMServiceUtil.registerService(bundleContext, ContactsProvider.class, chatRoomContactsProvider);

        logger.debug("Messaging Application started");
    }

    /**
     * Service stop shares its teardown with dispose.
     */
    @Override
    public void stopService() {
        dispose();
    }

    /**
     * Registers the seven listeners. Two of them track ContactsProvider: one feeds the
     * conversation provider controller and the other feeds the contacts UI controller.
     */
    private void registerServiceListeners(BundleContext bundleContext) {
        registerMessagingServiceListener(bundleContext);
        registerMessageProviderPluginServiceListerener(bundleContext);
        registerContactsProviderPluginServiceListerener(bundleContext);
        registerAttachmentPluginServiceListener(bundleContext);
        registerMessagePlugin2ServiceListener(bundleContext);
        registerHyperlinkCreatorListener(bundleContext);
        registerContactsProviderListener(bundleContext);

    }

    /**
     * Adds each non-null ContactsProvider to the contacts UI. Removals are ignored while
     * ApplicationState is STOPPING, so the list is left alone during shutdown.
     */
    private void registerContactsProviderListener(BundleContext bundleContext) {
        BmServiceListener listener = new BmServiceListener<ContactsProvider>(bundleContext, ContactsProvider.class) {
            @Override
            protected void serviceAdded(ContactsProvider provider) {
                if (provider != null) {
                    contactsUIController.addContactsProvider(provider);
                }
            }

            @Override
            protected void serviceRemoved(ContactsProvider provider) {
                if (provider != null && ApplicationState.getState() != ApplicationState.STOPPING) {
                    contactsUIController.removeContactsProvider(provider);
                }
            }
        };
        listener.register();
    }

    private void registerMessagePlugin2ServiceListener(BundleContext bundleContext) {
        // Same pattern for MessagePlugin2: null services are skipped, and unregistering is skipped
        // while the application is stopping.
        BmServiceListener messagePlugin2ServiceListener = new BmServiceListener<MessagePlugin2>(bundleContext, MessagePlugin2.class) {
            @Override
            protected void serviceAdded(MessagePlugin2 plugin) {
                if (plugin != null) {
                    messagePluginHandler.registerPlugin(plugin);
                }
            }

            @Override
            protected void serviceRemoved(MessagePlugin2 plugin) {
                if (plugin != null && ApplicationState.getState() != ApplicationState.STOPPING) {
                    messagePluginHandler.unRegisterPlugin(plugin);
                }
            }
        };
        messagePlugin2ServiceListener.register();
    }

    private void registerAttachmentPluginServiceListener(BundleContext bundleContext) {
        BmServiceListener attachmentPluginServiceListener = new BmServiceListener<AttachmentPlugin>(bundleContext, AttachmentPlugin.class) {
            @Override
            protected void serviceAdded(AttachmentPlugin plugin) {
                if (plugin != null) {
                    attachmentController.registerAttachmentPlugin(plugin);
                }
            }

            // Only removal is moved to the JavaFX thread through Platform.runLater, so it runs
            // later, not inside this callback. Adding happens directly on the thread that delivers
            // the event.
            @Override
            protected void serviceRemoved(AttachmentPlugin plugin) {
                if (plugin != null && ApplicationState.getState() != ApplicationState.STOPPING) {
                    // Unregister on the FX thread
                    Platform.runLater(() -> attachmentController.unRegisterAttachmentPlugin(plugin));
                }
            }
        };
        attachmentPluginServiceListener.register();
    }

    /**
     * Register a service listener for message provider plugins.
     *
     * @param bundleContext the bundle context.
     */
    private void registerMessageProviderPluginServiceListerener(BundleContext bundleContext) {
        // Unlike the listeners above, these callbacks pass the service on without a null check or
        // a STOPPING check.
        BmServiceListener messageProviderPluginServiceListener = new BmServiceListener<MessageProviderPlugin>(
                bundleContext, MessageProviderPlugin.class) {
            @Override
            protected void serviceAdded(MessageProviderPlugin service) {
                conversationProviderController.addMessageProviderPlugin(service);
            }

            @Override
            protected void serviceRemoved(MessageProviderPlugin service) {
               conversationProviderController.removeMessageProviderPlugin(service);
            }
        };
        messageProviderPluginServiceListener.register();
    }

    /**
     * Register a service listener for contacts provider plugins.
     *
     * @param bundleContext the bundle context.
     */
    private void registerContactsProviderPluginServiceListerener(BundleContext bundleContext) {
        // Feeds ContactsProvider services to the conversation provider controller, separately from
        // the contacts UI listener, again without null or stopping checks.
        BmServiceListener contactsProviderPluginServiceListener = new BmServiceListener<ContactsProvider>(
                bundleContext, ContactsProvider.class) {
            @Override
            protected void serviceAdded(ContactsProvider service) {
                conversationProviderController.addContactsProviderPlugin(service);
            }

            @Override
            protected void serviceRemoved(ContactsProvider service) {
                conversationProviderController.removeContactsProviderPlugin(service);
            }
        };
        contactsProviderPluginServiceListener.register();
    }

    /**
     * Uses the serviceAdded overload that also receives the service version string, because the
     * version decides which features are enabled and whether a proxy is needed.
     */
    private void registerMessagingServiceListener(BundleContext bundleContext) {
        BmServiceListener messagingServiceListener = new BmServiceListener<MessagingService>(
                bundleContext, MessagingService.class) {
            @Override
            protected void serviceAdded(MessagingService service, String version) {

                // Feature flags are recorded before the TAC_CHAT check. A version without chat
                // support still adds whatever other features it reports.
                setAvailableFeatures(chatRoomController, version);

                if (!MessagingUtil.isFeatureSupported(MessagingUtil.Feature.TAC_CHAT, version)) {
                    // The error dialog is built and shown on the JavaFX thread. Returning early
                    // leaves every consumer with the service it already had, which is null if none
                    // was set before.
                    Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(R.R.getString("UnsupportedStcVersion.Header"),
                            R.R.getString("UnsupportedStcVersion.Text"), true, false,
                            ConfirmDialogFactory.ConfirmDialogType.error).show());
                    logger.error("Connected STC does not support chat: " + version + " Minimum version is: "
                            + "1.5");
                    return;
                }

                // A version missing PROTECTED_AND_STATIC_CHAT or CLASSIFIED_CHAT gets its service
                // wrapped in MessagingServiceCompatibilityProxy before being handed out.
                if (shouldInjectMessagingServiceProxy(version)) {
                    setMessagingService(new MessagingServiceCompatibilityProxy(service));
                } else {
                    setMessagingService(service);
                }
            }

            @Override
            protected void serviceRemoved(MessagingService messagingService) {
                // Removal clears the service in every consumer by passing null through
                // setMessagingService.
                setMessagingService(null);
            }
        };
        messagingServiceListener.register();
    }

    /**
     * Checks every Feature value against the version and adds the supported ones. It only adds;
     * nothing here removes a feature once it has been added.
     */
    private void setAvailableFeatures(ChatRoomController chatRoomController, String version) {
        for (MessagingUtil.Feature feature : MessagingUtil.Feature.values()) {
            if (MessagingUtil.isFeatureSupported(feature, version)) {
                chatRoomController.addAvailableFeature(feature);
            }
        }
    }

    /**
     * For example, a version that supports PROTECTED_AND_STATIC_CHAT but not CLASSIFIED_CHAT gives
     * false || true, which is true, so the proxy is used. Only a version supporting both features
     * gets the raw service.
     */
    private boolean shouldInjectMessagingServiceProxy(String version) {
        return !MessagingUtil.isFeatureSupported(MessagingUtil.Feature.PROTECTED_AND_STATIC_CHAT, version)
                || !MessagingUtil.isFeatureSupported(MessagingUtil.Feature.CLASSIFIED_CHAT, version);
    }

    private void registerHyperlinkCreatorListener(BundleContext bundleContext) {
        BmServiceListener hyperLinkCreatorListener = new BmServiceListener<HyperlinkCreator>(
                bundleContext, HyperlinkCreator.class) {
            @Override
            protected void serviceAdded(HyperlinkCreator service) {
                messageNotifyProvider.setHyperlinkCreator(service);
            }

            @Override
            protected void serviceRemoved(HyperlinkCreator service) {
                messageNotifyProvider.setHyperlinkCreator(null);
            }
        };
        hyperLinkCreatorListener.register();
    }

    /**
     * Combines the own call sign, additional call signs, selected chat room tuples and
     * classification tuples from MessagingCallSign. If no own call sign is configured,
     * getUserCallSign returns null and self is built with that null.
     */
    private ReceivingCallSigns createReceivingCallSigns() {
        ChatParticipant self = new ChatParticipant(getUserCallSign(MessagingCallSign.getOwnCallSign()));
        ChatParticipants additional = ChatParticipants.fromCallSigns(MessagingCallSign.getAdditionalCallSigns());
        ChatParticipants chatRooms = ChatParticipants.fromStringPasswords(MessagingCallSign.getSelectedChatRoomTuples());
        ChatParticipants classifiedChatParticipants = ChatParticipants.fromStringClassifications(
                MessagingCallSign.getSelectedClassificationTuples());

        ReceivingCallSigns receivingCallSigns = new ReceivingCallSigns(self, additional, chatRooms);
        receivingCallSigns.setClassifiedChatParticipants(classifiedChatParticipants);

        return receivingCallSigns;
    }

    /**
     * Destroys the UI first, then stops polling, then shuts down the send and chat room executors.
     * Under ExecutorService.shutdown, tasks already submitted still run but new ones are refused.
     */
    void dispose() {
        uiController.destroy();
        messagingServicePoller.shutdown();
        messagingExecutor.shutdown();
        chatRoomExecutor.shutdown();
    }

    /**
     * Set the implementation of {@link MessagingService} which will be used to send and receive messages.
     *
     * @param service the MessagingService
     */
    private void setMessagingService(MessagingService service) {
        // The same instance, possibly the compatibility proxy or null, goes to the poller, the
        // message control, the attachment controller, the chat room controller and the
        // ChatRoomPasswordValidator singleton, so they always share one service.
        messagingServicePoller.setMessagingService(service);
        messageControl.setService(service);
        attachmentController.setMessagingService(service);
        chatRoomController.setMessagingService(service);
        ChatRoomPasswordValidator.getInstance().setMessagingService(service);

        logger.debug("MessagingService set in Messaging Application : " + service);
    }

    /**
     * Gets the call sign string of the given call sign.
     *
     * @returns
     * - call sign if configured
     * - null if call sign has not been configured.
     */
    private String getUserCallSign(CallSign callSign) {
        // A missing call sign is logged and turned into null instead of throwing, so construction
        // continues.
        if (callSign == null) {
            logger.error("User call sign has not been specified in the configuration of the client.");
            return null;
        }
        return callSign.getCallSignString();
    }

    /**
     * Gets messages interval from configuration
     *
     * @return message interval if configured, else the default value.
     */
    private int getReceiveMessagesInterval(ConfigurationService configuration) {
        // A null result means the setting is absent. An explicitly configured value is used as it
        // is, without a range check here.
        Integer value = configuration.readSetting(MessagingSettings.RECEIVE_MESSAGES_INTERVAL);
        if (value == null) {
            logger.info("Update interval for fetching messages has not been specified in the configuration of the client. "
                            + "Using the default value.");
            return MessagingSettings.RECEIVE_MESSAGES_INTERVAL.getDefaultValue();
        }
        return value;
    }

    /**
     * @return the call sign of the user
     */
    String getCallSign() {
        // Gives the own participant's display name. sendMessage and composeMessage stamp it as the
        // sender.
        return receivingCallSigns.getOwnCallSign().getDisplayName();
    }

    /**
     * Overwrites the sender with the user's call sign and removes receivers for chat rooms that
     * are expired or unknown. This changes the caller's message object in place.
     * ReceiversEmptyException is thrown if nothing is left, and IllegalArgumentException if the
     * validator rejects the message. The send then runs on the single messaging thread, and the
     * caller blocks until it finishes.
     */
    @Override
    public Message sendMessage(Message message) throws MessagingServiceException, MessagingException {
        ArgumentValidation.assertNotNull("message", message);
        message.setSender(getCallSign());

        removeExpiredChatRooms(message);

        if (message.getReceivers().getReceiver().isEmpty()) {
            throw new ReceiversEmptyException();
        }

        // Validate message and throw exception if not valid
        MessageValidator messageValidator = new MessageValidator();
        // The validator fills this list with details, but only the boolean result is used. The
        // IllegalArgumentException does not carry those details.
        List<Exception> exceptions = new LinkedList<>();
        if (!messageValidator.validate(message, exceptions)) {
            throw new IllegalArgumentException("Message is not valid.");
        }

        // Sends go through the dedicated single-thread executor, so concurrent callers are
        // serialised, one send at a time, in submission order.
        Future<Message> future = messagingExecutor.submit(() -> messageControl.sendMessageDirectToServer(message));

        try {
            return future.get();
        } catch (InterruptedException e) {
            throw new RuntimeException("Failed to send message", e);
        } catch (ExecutionException e) {
            // The exception is chosen by the cause's type, but the new exception wraps the
            // ExecutionException itself, so callers reach the original failure through
            // getCause().getCause(). Any other cause becomes a RuntimeException.
            if (e.getCause() instanceof MessagingServiceException) {
                throw new MessagingServiceException("Failed to send message", e);
            } else if (e.getCause() instanceof MessagingException) {
                throw new MessagingException("Failed to send message", e);
            }
            throw new RuntimeException("Failed to send message", e);
        }
    }

    /**
     * Collects the lowercased names of all non-expired chat rooms. Then, for each receiver whose
     * name starts with the chat room or protected chat room prefix, it removes that receiver if
     * its lowercased name is not in the set. For example, a message to an expired room plus a
     * plain call sign keeps only the call sign. Plain receivers are never removed.
     */
    private void removeExpiredChatRooms(Message message) {
        List<String> chatRoomNames = new ArrayList<>();
        List<ChatRoomItem> chatRooms = this.chatRoomController.getAllChatRooms();
        for (ChatRoomItem chatRoom : chatRooms) {
            if (!chatRoom.isExpired()) {
                chatRoomNames.add(chatRoom.getName().toLowerCase());
            }
        }

        List<Receiver> receivers = message.getReceivers().getReceiver();

        // Iterate backwards through the list when removing elements
        for (int i = receivers.size() - 1; i >= 0; i--) {
            Receiver receiver = receivers.get(i);

            String name = receiver.getName();
            boolean isChatRoom = name.startsWith(MessagingConstants.ChatRoomType.CHAT_ROOM.value())
                    || name.startsWith(MessagingConstants.ChatRoomType.PROTECTED_CHAT_ROOM.value());

            if (isChatRoom && !chatRoomNames.contains(name.toLowerCase())) {
                receivers.remove(i);
            }
        }
    }

    /**
     * Returns null without using the receipt.
     */
    @Override
    public Message sendReceipt(Message receipt) throws MessagingServiceException, MessagingException {
        return null;
    }

    /**
     * The subject parameter is dropped. The four-argument overload always sets the item's subject
     * to an empty string.
     */
    @Override
    public void composeMessage(String subject, String messageText, PriorityType priority,
            List<CustomAttributeEntry> customAttributes, List<Attachment> attachments) {
        composeMessage(messageText, priority, customAttributes, attachments);
    }

    /**
     * Validates the text and attachments by placing each in an otherwise valid probe message, so
     * invalid input throws IllegalArgumentException before any UI opens. The priority is copied
     * even when null. Custom attributes are converted only when non-empty. A new message key and
     * the sender are set, and then the contacts dialog opens with false as its flag.
     */
    @Override
    public void composeMessage(String messageText, PriorityType priority,
            List<CustomAttributeEntry> customAttributes, List<Attachment> attachments) {
        // Create the MessageItem
        MessageItem item = new MessageItem();

        // Validate the message-text
        if (messageText != null) {
            validateMessageText(messageText);
            item.setMessageText(messageText);
        }

        item.setPriority(priority);

        // Validate the attachments and add them to the MessageItem
        if (attachments != null) {
            validateAttachments(attachments);
            item.setAttachments(MessageConverter.convertAttachments(attachments));
        }

        if (customAttributes != null && !customAttributes.isEmpty()) {
            item.setCustomAttributes(MessageConverter.convertCustomAttributes(customAttributes));
        }

        item.setSender(getCallSign());
        item.setSubject("");
        item.setMessageKey(MessagingUtil.generateMessageKey());
        item.setMessageType(MessagingUtil.getMessageType());

        openContactsDialogAndSend(item);
    }

    /**
     * Validation runs synchronously on the caller's thread. The UI choice is deferred to the Swing
     * event thread: a null message or one with no receivers opens the contacts dialog with flag
     * true, and otherwise the private message view opens for the original Message.
     */
    @Override
    public void composeMessage(Message message) {
        // Validate the message
        MessageItem item = validateAndGetMessageItem(message);

        SwingUtilities.invokeLater(() -> {
            if (message == null || message.getReceivers().getReceiver().isEmpty()) {

                uiController.showContactDialogAndSend(item, true);
            } else {
                uiController.showPrivateMessageForMessageItem(message);
            }
        });
    }

    /**
     * A null message produces an empty MessageItem instead of an exception. Only non-null subject,
     * text and attachments are validated.
     */
    private MessageItem validateAndGetMessageItem(Message message) {
        if (message != null) {
            if (message.getSubject() != null) {
                validateSubject(message.getSubject());
            }
            if (message.getMessageText() != null) {
                validateMessageText(message.getMessageText());
            }
            if (message.getAttachments() != null) {
                validateAttachments(message.getAttachments().getAttachment());
            }
        }

        return message != null ? MessageConverter.convert(message) : new MessageItem();
    }

    /**
     * Runs through Platform.runLater so the dialog is created on the JavaFX thread, and the method
     * returns before it appears.
     */
    private void openContactsDialogAndSend(MessageItem item) {
        // ContactsDialog must run in FX thread
        Platform.runLater(() -> uiController.showContactDialogAndSend(item, false));
    }

    /**
     * Passes the attachment to the attachment controller's download controller.
     */
    @Override
    public void startAttachmentDownload(Attachment attachment) {
        attachmentController.getAttachmentDownloadController().startDownload(attachment);
    }

    /**
     * Opens a message in a view. The method is not synchronous and returns before the message is displayed.
     * @param message the message to be displayed in the view.
     */
    @Override
    public void openMessage(Message message) {
        // Conversion happens on the caller's thread. Message listeners are notified on the Swing
        // event thread, and only then is the conversation opened on the JavaFX thread, so the
        // opened notification always comes before the display request.
        MessageItem item = MessageConverter.convert(message);
        SwingUtilities.invokeLater(() -> {
            messageControl.notifyMessageOpened(message);
            Platform.runLater(() -> uiController.openConversationWithMessage(item, false));
        });
    }

    /**
     * Close the message screen if it is open
     */
    @Override
    public void closeMessageDialog() {
        // Closes the side panel through the UI controller.
        uiController.closeSidePanel();
    }

    /**
     * Puts the subject into a message from MessageUtil.createValidMessage. Because every other
     * field stays as created, a failed check is reported as a subject problem.
     */
    private void validateSubject(String subject) {
        if (subject != null) {
            Message msg = MessageUtil.createValidMessage();
            msg.setSubject(subject);

            validate(msg, "Subject text is not valid");
        }
    }

    private void validateMessageText(String messageText) {
        if (messageText != null) {
            // Uses the same probe approach for the body text: only the text field is replaced
            // before validation.
            Message msg = MessageUtil.createValidMessage();
            msg.setMessageText(messageText);

            validate(msg, "Message text is not valid");
        }
    }

    private void validateAttachments(List<Attachment> attachments) {
        if (attachments != null) {
            Message msg = MessageUtil.createValidMessage();
            // The attachments are copied into a new Attachments container from ObjectFactory, so
            // the probe message is validated with exactly the caller's list.
            ObjectFactory objectFactory = new ObjectFactory();
            Attachments messageAttachments = objectFactory.createAttachments();
            messageAttachments.getAttachment().addAll(attachments);
            msg.setAttachments(messageAttachments);

            validate(msg, "One or more attachments are invalid");
        }
    }

    /**
     * Shared by the three probe validators. It throws IllegalArgumentException with the given text
     * when validation fails, and the collected exceptions are discarded.
     */
    private void validate(Message msg, String exceptionMessage) {
        MessageValidator validator = new MessageValidator();
        List<Exception> exceptions = new ArrayList<>();

        boolean valid = validator.validate(msg, exceptions);
        if (!valid) {
            throw new IllegalArgumentException(exceptionMessage);
        }
    }

    /**
     * Gives access to the AttachmentController.
     *
     * @return The AttachmentController.
     */
    public AttachmentController getAttachmentController() {
        // Gives the same controller that the poller, the UI controller and the message control
        // use.
        return attachmentController;
    }

}
