/*
 * Starts the CCM messaging module. It fetches the platform services and builds the storage,
 * controllers and message list UI, then wires them together and publishes a banner provider, a
 * contacts provider and a message provider plugin for other modules. Some objects are created
 * first and linked later through setters, because the pane needs the message list controller while
 * that controller and the attachment UI controller need the pane. Attachment plugins and the
 * hyperlink creator arrive later through service listeners, which feed the attachment plugin
 * handler and the pane. The activator registers itself as a stoppable service so that stopService
 * can shut down the model updater built in onStart.
 */
package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.ccm.internal.banner.CcmBannerProvider;
import com.privivio.sitaware.bm.ccm.internal.controller.AttachmentDownloadController;
import com.privivio.sitaware.bm.ccm.internal.controller.AttachmentListController;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmStorage;
import com.privivio.sitaware.bm.ccm.internal.controller.DataSelectionController;
import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.controller.ModelUpdater;
import com.privivio.sitaware.bm.ccm.internal.controller.NewMessageController;
import com.privivio.sitaware.bm.ccm.internal.controller.RadioStatusController;
import com.privivio.sitaware.bm.ccm.internal.controller.SendResumeExecutorService;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AddAttachmentUIController;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentController;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentStorage;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmContactsProvider;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderPlugin;
import com.privivio.sitaware.bm.ccm.internal.settings.Settings;
import com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListPane;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.filters.JoinedChatRoomFilter;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Activator class for the CCM-module.
 */
public class CcmActivator extends SitawareBundleActivator implements StoppableService {

    /**
     * Kept as a field because stopService shuts it down; it is assigned near the end of onStart,
     * and the activator is registered as stoppable only after that.
     */
    private ModelUpdater modelUpdater;
    /**
     * A field rather than a local because the attachment plugin listener lambda reads it each time
     * a plugin service appears or disappears.
     */
    private AttachmentPluginHandler attachmentPluginHandler;
    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Each of these services is fetched with getService in onStart, so this list must stay in
        // step with the lookups there.
        return Arrays.asList(
                ConfigurationService.class,
                MessagingService.class,
                PersistenceStorage.class,
                ApplicationSettingsComponent.class,
                UserInformation.class,
                CommunicationControlService.class,
                OnScreenKeyboardController.class,
                Application.class,
                License.class,
                SidePanel.class,
                ContactsControllerFactory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        License license = getService(License.class);
        SidePanel sidePanelManager = getService(SidePanel.class);

        // One attachment storage instance is shared by the plugin handler, the download
        // controller, the attachment controller and the message list controller.
        AttachmentStorage attachmentStorage = new AttachmentStorage(persistenceStorage);
        attachmentPluginHandler = new AttachmentPluginHandler(persistenceStorage, attachmentStorage, license);
        // The handler is created before the listener is added, since the listener callback calls
        // registerPlugin on it as soon as a plugin service shows up.
        registerAttachmentPluginServiceListener();

        ConfigurationService configurationService = getService(ConfigurationService.class);
        ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
        UserInformation userInformation = getService(UserInformation.class);
        CommunicationControlService communicationControlService = getService(CommunicationControlService.class);
        MessagingService messagingService = getService(MessagingService.class);
        OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
        Application application = getService(Application.class);
        ContactsControllerFactory contactsControllerFactory = getService(ContactsControllerFactory.class);

        // Stores the user's call sign in static shared state so that
        // MessagingCallSign.isOwnCallSign can recognise own messages; this happens before any
        // controller is built.
        MessagingCallSign.setOwnCallSign(userInformation.getCallSign());
        CcmStorage storage = new CcmStorage(persistenceStorage);
        RadioStatusController radioStatusController = new RadioStatusController(communicationControlService);

        AttachmentDownloadController attachmentDownloadController = new AttachmentDownloadController(configurationService, messagingService, attachmentStorage);
        AttachmentListController attachmentListController = new AttachmentListController(messagingService, communicationControlService, attachmentDownloadController);
        // The data selection controller gets its own contacts controller, built from the settings,
        // address book and chat room providers.
        DataSelectionController dataSelectionController = new DataSelectionController(configurationService, communicationControlService, attachmentListController, createContactsController(contactsControllerFactory));

        SendResumeExecutorService sendResumeExecutorService = new SendResumeExecutorService(communicationControlService, radioStatusController);

        CcmBannerProvider bannerProvider = new CcmBannerProvider();
        // The same banner provider object is also handed to the message list controller below, so
        // the registered service and the controller share one instance.
        registerService(BannerProvider.class, bannerProvider);

        // Create the ccm message controller
        AttachmentController attachmentController = new AttachmentController(attachmentStorage);
        NewMessageController newMessageController = new NewMessageController(dataSelectionController, userInformation,
                communicationControlService, storage, attachmentController, sendResumeExecutorService,
                radioStatusController);
        MessageListController messageListController = new MessageListController(communicationControlService,
                storage, attachmentPluginHandler, radioStatusController, sendResumeExecutorService,
                bannerProvider, newMessageController, attachmentStorage);

        // Create the ccm message UI
        MessageListPane messageListPane = new MessageListPane(applicationSettingsComponent, messageListController,
                false, osk, application, newMessageController, configurationService.readSetting(Settings.MAX_MESSAGES_TO_SHOW_IN_CONVERSATION));
        // The hyperlink creator may be registered later; until it arrives, the pane has no link
        // creator set.
        addHyperlinkListener(messageListPane);
        // The pane's constructor already takes the controller, so the back reference from
        // controller to pane can only be set afterwards.
        messageListController.setMessageListPane(messageListPane);

        AddAttachmentUIController addAttachmentUIController = new AddAttachmentUIController(attachmentPluginHandler, messageListPane.getNewMessagePane(), newMessageController, applicationSettingsComponent,
                configurationService, sidePanelManager);

        // The attachment UI controller needs the new message pane, which exists only once the
        // message list pane is built, so it is injected by setter and not by constructor.
        newMessageController.setAddAttachmentUIController(addAttachmentUIController);

        modelUpdater = new ModelUpdater(configurationService, communicationControlService, radioStatusController,
                messageListController, newMessageController);

        //Register the contacts provider that enables other parts of the application to get active ad hoc CCM chats be subscribed to.
        CcmContactsProvider ccmContactsProvider = new CcmContactsProvider(modelUpdater);
        // Other modules can look up this provider as a ContactsProvider; it reads its data through
        // the model updater.
        registerService(ContactsProvider.class, ccmContactsProvider);

        //Register the provider plugin that enables the CCM to display other GUI modules in the message list.
        CcmProviderPlugin providerPlugin = new CcmProviderPlugin(radioStatusController, messageListController, modelUpdater);
        registerService(MessageProviderPlugin.class, providerPlugin);

        // Registered last, so stopService can only be reached after modelUpdater has been
        // assigned.
        addStoppableService(this);
    }

    /**
     * Builds a contacts controller from three provider types, in the order settings, address book,
     * chat room, with a new selection validator and a single filter for joined chat rooms.
     */
    private ContactsController createContactsController(ContactsControllerFactory contactsControllerFactory) {
        List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
        providerClasses.add(SettingsContactsProvider.class);
        providerClasses.add(AddressBookContactsProvider.class);
        providerClasses.add(ChatRoomContactsProvider.class);

        return contactsControllerFactory.createContactsController(providerClasses, new ContactSelectionValidator(), Collections.singletonList(new JoinedChatRoomFilter()));
    }

    // Lookup link creator service that handles hyperlinks in messages (other part of system messaging).
    private void addHyperlinkListener(MessageListPane messageListPane){
        // Only an added event sets the link creator; a removal leaves the last creator on the
        // pane.
        listenForServiceOnce((service, added) -> {
            if(added) {
                messageListPane.setLinkCreator(service);
            }
        }, HyperlinkCreator.class);
    }

    private void registerAttachmentPluginServiceListener() {
        addServiceListener((service, added) -> {
            AttachmentPlugin plugin = service;
            // Register or unregister plugin if not null.
            if (added) {
                if (plugin != null) {
                    attachmentPluginHandler.registerPlugin(plugin);
                }
            } else {
                // Removals are ignored while the application is stopping, so plugins stay
                // registered with the handler during shutdown; a null service is skipped in both
                // directions.
                if (plugin != null && ApplicationState.getState() != ApplicationState.STOPPING) {
                    attachmentPluginHandler.unRegisterPlugin(plugin);
                }
            }
        }, AttachmentPlugin.class);
    }

    @Override
    public void stopService() {
        // Called through the stoppable registration made at the end of onStart, so modelUpdater is
        // already set when this runs.
        modelUpdater.shutdown();
    }
}
