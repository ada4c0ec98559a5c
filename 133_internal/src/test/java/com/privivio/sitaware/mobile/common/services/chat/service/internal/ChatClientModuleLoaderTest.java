package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatClientModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void sendsMessagesOfAPrivateConversationToTheServer() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        BlockingQueue<Message> sent = new LinkedBlockingQueue<>();
        MessagingService server = (MessagingService) Proxy.newProxyInstance(MessagingService.class.getClassLoader(),
                new Class<?>[] {MessagingService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        // the server keys each message it accepts
                        Message message = (Message) args[0];
                        MessageKey key = new MessageKey();
                        key.setValue("4711");
                        message.setKey(key);
                        sent.add(message);
                        return message;
                    }
                    return List.class.equals(method.getReturnType()) ? Collections.emptyList() : null;
                });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(server, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader())) {
            platform.connectStc(MessagingService.class);
            String conversations = platform.call("POST", "/api/chat/private-conversations",
                    "{\"recipients\":[{\"name\":\"BRAVO\",\"type\":\"DEFAULT\"}]}").body();
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(conversations);
            assertTrue(id.find(), conversations);

            HttpResponse<String> result = platform.call("POST", "/api/chat/message",
                    "{\"text\":\"Contact front\",\"conversationIds\":[\"" + id.group(1) + "\"],\"priority\":0}");
            Message message = sent.poll(20, TimeUnit.SECONDS);
            assertTrue(message != null, result.body());
            assertEquals("Contact front", message.getMessageText());
            assertEquals("BRAVO", message.getReceivers().getReceiver().get(0).getName());
            assertEquals(200, result.statusCode(), result.body());
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void theLastOtherMemberLeavingAJoinedChatRoomIsAnnounced() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        List<String> members = new CopyOnWriteArrayList<>(List.of("ALPHA-1", "BRAVO"));
        MessagingService server = (MessagingService) Proxy.newProxyInstance(MessagingService.class.getClassLoader(),
                new Class<?>[] {MessagingService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getChatRoomsWithClassificationAndPassword")) {
                        ChatRoom room = new ChatRoom();
                        room.setName("#CR:Ops");
                        for (String member : members) {
                            Participant participant = new Participant();
                            participant.setName(member);
                            room.getParticipants().add(participant);
                        }
                        return List.of(room);
                    }
                    return List.class.equals(method.getReturnType()) ? Collections.emptyList() : null;
                });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.receive.messages.interval=1\n",
                ClientTestPlatform.provide(server, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader())) {
            platform.controller().resume();
            platform.connectStc(MessagingService.class);
            String rooms = "";
            for (int i = 0; i < 100 && !rooms.contains("Ops"); i++) {
                Thread.sleep(100);
                rooms = platform.call("GET", "/api/chat/available-chatrooms", null).body();
            }
            platform.call("POST", "/api/chat/join-chatrooms", "{\"chatRooms\":[{\"name\":\"Ops\",\"joined\":true}]}");
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(platform.call("GET", "/api/chat/conversations", null).body());
            assertTrue(id.find());

            // the server then lists only the own call sign in the room
            members.remove("BRAVO");
            String messages = "";
            for (int i = 0; i < 50 && !messages.contains("Leave"); i++) {
                Thread.sleep(100);
                messages = platform.call("GET", "/api/chat/messages?conversationId=" + id.group(1), null).body();
            }
            assertTrue(messages.contains("Leave ChatRoom - message") && messages.contains("BRAVO"), messages);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }
}
