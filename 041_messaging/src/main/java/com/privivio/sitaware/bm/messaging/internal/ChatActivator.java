/*
 * Starts the messaging bundle by fetching the services named in getRequiredServices, building one
 * conversation storage and a messages controller on it, and passing both into a ChatImpl that is
 * registered as the Messaging service. The chat's attachment storage is then handed to two
 * attachment plugins. One is built on the main executor and one inline. A message-state plugin is
 * built on the same conversation storage. The chat must exist before any plugin is created,
 * because the attachment plugins read their storage from it.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.internal.attachment.FilePlugin;
import com.privivio.sitaware.bm.messaging.internal.attachment.ImagePlugin;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle activator that starts the chat client and registers the messaging service and its plugins.
 *
 */
public class ChatActivator extends SitawareBundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(ChatActivator.class);

    /**
     * Assigned in onStart and read later by the background task that builds the file plugin.
     */
    private ChatImpl chat;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // The nine classes listed here match the nine getService calls in onStart one for one.
        return Arrays.asList(
                ConfigurationService.class,
                ClassificationsService.class,
                PersistenceStorage.class,
                UserInformation.class,
                ApplicationSettingsComponent.class,
                SidePanel.class,
                Application.class,
                OnScreenKeyboardController.class,
                License.class);
    }

    @Override
    protected void onStart() throws Exception {

        ConfigurationService configurationService = getService(ConfigurationService.class);
        ClassificationsService classificationsService = getService(ClassificationsService.class);
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        UserInformation userInformation = getService(UserInformation.class);
        ApplicationSettingsComponent applicationSettingsComponent = getService(ApplicationSettingsComponent.class);
        SidePanel sidePanel = getService(SidePanel.class);
        Application application = getService(Application.class);
        OnScreenKeyboardController osk = getService(OnScreenKeyboardController.class);
        License license = getService(License.class);

        // This single storage instance is shared by the messages controller, the chat and the
        // message-state plugin, so all three work on the same conversations.
        ConversationStorage conversationStorage = new ConversationStorage(persistenceStorage, configurationService);

        MessagesController messagesController = new MessagesController(conversationStorage);

        // Besides the shared storage and controller, the chat receives the bundle context and
        // every fetched service.
        chat = new ChatImpl(getContext(), persistenceStorage, conversationStorage, messagesController, configurationService, classificationsService,
                userInformation, applicationSettingsComponent, sidePanel, application, osk, license);
        registerService(Messaging.class, chat, null);

        // The file attachment plugin is created and registered on a background thread.
        ExecutorServiceFactory.getMainExecutorService().submit(()->{
            // This runs on the main executor, so the file plugin may be registered only after
            // onStart has returned.
            FilePlugin filePlugin = new FilePlugin(configurationService, chat.getAttachmentController().getAttachmentStorage());
            registerService(AttachmentPlugin.class, filePlugin, null);
        });

        // Unlike the file plugin, the image plugin is created and registered synchronously.
        ImagePlugin imagePlugin = new ImagePlugin(chat.getAttachmentController().getAttachmentStorage());
        registerService(AttachmentPlugin.class, imagePlugin, null);

        // It is registered under MessagePlugin2 rather than AttachmentPlugin.
        MessageStatePlugin messageStatusPlugin = new MessageStatePlugin(conversationStorage);
        registerService(MessagePlugin2.class, messageStatusPlugin, null);

        // This can be logged before the background file-plugin registration has finished.
        logger.debug("Chat Client started");
    }
}
