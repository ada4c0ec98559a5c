package com.privivio.sitaware.bm.ccm.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmStorage;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ConversationListener;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.Status;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator polls the radio service (CCM) for transmissions: a chat message
 * received from a radio recipient opens that recipient's conversation in the messaging panel and is kept in the
 * user's CCM storage.
 */
class CcmActivatorTest {

    @Test
    void chatReceivedOverTheRadioOpensItsConversationAndIsKept(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new CcmActivator().start(context);
            // The desktop client's start sets the data folders as system properties.
            System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
            System.setProperty("USER_DATA", dir.resolve("user").toString());
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            RecipientId bravo = new RecipientId("HF1", "BRAVO");
            Recipient recipient = new Recipient(bravo, true, new Status(0, ""));
            TransmissionRecipientChangeSet received = new TransmissionRecipientChangeSet(recipient);
            CcmChatMessage chat = new CcmChatMessage("BRAVO", bravo, System.currentTimeMillis(), "Contact at the bridge");
            chat.setDirection(Transmission.Direction.INGOING);
            chat.setState(TransmissionState.Acknowledged);
            received.setNewMessages(List.<Transmission>of(chat));
            TransmissionChangeSet changes = new TransmissionChangeSet(5);
            changes.setRecipientChangeSets(List.of(received));
            // As the CCM service does, the change set is given once: a poll with its token has nothing new.
            CommunicationControlService ccm = answering(CommunicationControlService.class, Map.of("getRecipients", List.of(recipient)));
            context.registerService(CommunicationControlService.class, (CommunicationControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {CommunicationControlService.class}, (proxy, method, args) -> method.getName().equals("getCcmChangeSets")
                            ? (args[0].equals(0L) ? changes : null) : method.invoke(ccm, args)), null);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
            context.registerService(PersistenceStorage.class, storage, null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
            context.registerService(SidePanel.class, answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())), null);
            for (Class<?> type : List.of(MessagingService.class, OnScreenKeyboardController.class, Application.class, License.class,
                    ContactsControllerFactory.class)) {
                context.registerService(type.getName(), answering(type, Map.of()), null);
            }
            ServiceTracker<MessageProviderPlugin, MessageProviderPlugin> tracker = new ServiceTracker<>(context, MessageProviderPlugin.class, null);
            tracker.open();
            CompletableFuture<Conversation<?>> opened = new CompletableFuture<>();
            tracker.waitForService(10000).addConversationListener((ConversationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ConversationListener.class}, (proxy, method, args) -> method.getName().equals("conversationChanged")
                            && opened.complete((Conversation<?>) args[0]) ? null : null));

            assertEquals("Contact at the bridge", opened.get(10, TimeUnit.SECONDS).getLastReceivedMessageContent());
            CcmConversation kept = new CcmStorage(storage).getConversations().get(0);
            assertEquals("BRAVO", kept.getAddress().getRecipient().getCallSign());
            assertEquals("Contact at the bridge", ((CcmChatMessage) new CcmStorage(storage).readConversationMessages(kept).get(0)).getMessage());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
