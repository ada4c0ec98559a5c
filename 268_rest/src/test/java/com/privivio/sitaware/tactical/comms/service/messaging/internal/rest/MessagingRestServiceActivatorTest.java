package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest;

import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.PasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ReceiverPasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingRestService;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The messaging REST API, as MessagingRestServiceActivator registers it for the web port: a message
 * posted to it is routed into the mission's message DCS by the messaging service and found again by
 * a search for its receiver.
 */
class MessagingRestServiceActivatorTest {

    @Test
    void aMessagePostedIsStoredAndFoundBySearchingForItsReceiver(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            MessagingRestService api = startApi(framework.getBundleContext());
            Message message = new Message();
            message.setSender("ALPHA");
            message.setMessageText("Hello Bravo");
            message.setSendTime(System.currentTimeMillis());
            message.setExpirationTime(message.getSendTime() + 3600000);
            Receiver receiver = new Receiver();
            receiver.setName("BRAVO");
            message.setReceivers(new Receivers());
            message.getReceivers().getReceiver().add(receiver);
            ReceiverPasswordTuple search = new ReceiverPasswordTuple();
            search.setReceiverPasswordTuples(List.of(new PasswordTuple("BRAVO", new byte[0])));

            Message sent = api.sendMessage(message);
            List<Message> found = List.copyOf(api.getMessagesWithFilter(null, search).getMessages());

            assertEquals(1, found.size());
            assertEquals(sent.getKey().getValue(), found.get(0).getKey().getValue());
            assertEquals("Hello Bravo", found.get(0).getMessageText());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aChatRoomCreatedIsAnnouncedAndListedUntilItExpires(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            MessagingRestService api = startApi(framework.getBundleContext());

            api.createChatRoom(new ChatRoomIdentifier("Ops", null, null));
            List<String> listed = api.getChatRooms(null).stream().map(ChatRoom::getName).toList();
            api.expireChatRoom("Ops", null);

            assertEquals(List.of("Ops"), listed);
            assertTrue(api.verifyAuthorization("Ops", null));
            assertEquals(List.of(), List.copyOf(api.getChatRooms(null)));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Starts the messaging service and MessagingRestServiceActivator, and gives the REST API it registers.
     */
    private static MessagingRestService startApi(BundleContext context) throws Exception {
        context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
            ((Runnable) args[0]).run();
            return null;
        }), null);
        MessagingStcActivatorTest.startMessaging(context, new ConcurrentHashMap<>());
        new MessagingRestServiceActivator().start(context);
        return context.getService(await(context, MessagingRestService.class));
    }
}
