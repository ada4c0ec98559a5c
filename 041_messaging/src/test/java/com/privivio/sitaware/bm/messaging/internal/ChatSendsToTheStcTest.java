/*
 * Runs two OSGi frameworks in one process, one for the STC and one for the client, and checks the
 * path a chat message takes between them. The STC's messaging service is started in its own
 * framework and then registered in the client's registry with import properties. Beside it go the
 * configuration, storage, user and UI services that the chat activator waits for. Once the
 * activator publishes Messaging, a message is sent through it and read back from the STC service
 * by receiver name. Both frameworks are stopped in the finally block, whatever the outcome.
 */
package com.privivio.sitaware.bm.messaging.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;

import java.nio.file.Path;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC's messaging service, started behind its licence check, reaches the chat as the client's remote service
 * admin imports it, with the version of its package: a message that the chat sends (as its send key and the hot
 * buttons do) is stored on the STC and read there by its receiver, from the client's call sign.
 */
class ChatSendsToTheStcTest {

    @Test
    void messageSentByTheChatIsReadOnTheStcByItsReceiver(@TempDir Path dir) throws Exception {
        // The STC framework gets its own storage folder under the temporary directory, apart from
        // the client's folder below, so the two never share a bundle cache.
        Framework stc = MessagingStcActivatorTest.startFramework(dir.resolve("stc"), "");
        // Points the user data, temp and downloads folders at the temporary directory before any
        // persistence storage is created below, so nothing is written outside it.
        for (DataType type : new DataType[] {DataType.USER_DATA, DataType.TEMP, DataType.DOWNLOADS}) {
            System.setProperty(type.getKey(), dir.resolve(type.name()).toString());
        }
        TestDisplay.start();
        // Takes the first FrameworkFactory found on the class path; if there is none,
        // iterator().next() throws NoSuchElementException and the test fails.
        Framework client = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("client").toString()));
        client.start();
        try {
            MessagingService server = MessagingStcActivatorTest.startMessaging(stc.getBundleContext(), new ConcurrentHashMap<>());
            BundleContext context = client.getBundleContext();
            // The activator starts before any of its services exist, and Messaging only appears
            // after the registrations below, which is why it is awaited further down rather than
            // looked up.
            new ChatActivator().start(context);
            // One internal storage backs both the system-data configuration and the user-data
            // persistence service.
            PersistenceStorageInternalImpl storage = new PersistenceStorageInternalImpl();
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, storage)), null);
            context.registerService(PersistenceStorage.class, new PersistenceStorageImpl(DataType.USER_DATA, storage), null);
            // ALPHA is the call sign the STC must record as the sender, as checked at the end; the
            // message itself never sets a sender.
            context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA"))), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            for (Class<?> type : List.of(ClassificationsService.class, SidePanel.class, Application.class, OnScreenKeyboardController.class,
                    License.class)) {
                context.registerService(type.getName(), standIn(type, null), null);
            }
            // These properties make the local registration look like one imported by a remote
            // service admin, including the version of the messaging package it comes from.
            Hashtable<String, Object> imported = new Hashtable<>(Map.of("service.imported", "true",
                    "endpoint.package.version.com.privivio.sitaware.tactical.comms.service.messaging", "3.4.0.HF2"));
            context.registerService(MessagingService.class, server, imported);
            // Blocks until the chat publishes Messaging, which shows the activator saw every
            // service registered above.
            Messaging chat = context.getService(await(context, Messaging.class));

            // Starts from a valid message and replaces its key, type, receivers, priority, text
            // and send time with the values the chat itself would supply.
            Message message = MessageUtil.createValidMessage();
            message.setKey(new MessageKey());
            message.getKey().setValue(MessagingUtil.generateMessageKey());
            message.setMessageType(MessagingUtil.getMessageType());
            Receiver receiver = new Receiver();
            receiver.setName("BRAVO");
            message.setReceivers(new Receivers());
            message.getReceivers().getReceiver().add(receiver);
            message.setPriority(PriorityType.ROUTINE);
            message.setMessageText("Contact north");
            message.setSendTime(MessageUtil.convertDate(new Date()));
            chat.sendMessage(message);

            // Reads on the STC side for receiver BRAVO, with an empty byte array as its map value;
            // exactly one message is expected, so a duplicate send would fail the size check.
            MessageChangeSet read = server.getMessages(Map.of("BRAVO", new byte[0]));
            assertEquals(1, read.getMessages().size());
            Message received = read.getMessages().iterator().next();
            assertEquals("Contact north", received.getMessageText());
            assertEquals("ALPHA", received.getSender());
        } finally {
            // The client is stopped before the STC, and each gets up to five seconds to shut down.
            client.stop();
            client.waitForStop(5000);
            stc.stop();
            stc.waitForStop(5000);
        }
    }
}
