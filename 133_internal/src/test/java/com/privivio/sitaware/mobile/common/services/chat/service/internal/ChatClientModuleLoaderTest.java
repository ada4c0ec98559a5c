/*
 * Starts the chat client module on a ClientTestPlatform against a dynamic proxy implementing
 * MessagingService, then drives the client through its HTTP API. The tests check what reaches the
 * proxy or what the API returns. Each test copies the classification file into a temporary home
 * and answers only the server methods it needs. Because the client works on its own threads, the
 * tests poll the API or the file system with bounded sleeps. The three cases cover sending a
 * private message, announcing a member leaving a joined chat room, and a failed second attachment
 * download keeping the saved file.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatClientModuleLoaderTest {

    /**
     * JUnit creates a fresh temporary directory for each test and removes it afterwards, so files
     * saved by the client do not carry over between tests.
     */
    @TempDir
    Path home;

    @Test
    void sendsMessagesOfAPrivateConversationToTheServer() throws Exception {
        Files.createDirectories(home.resolve("var"));
        // The source path is relative to the working directory, so the test must run from a
        // directory where that path resolves.
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        BlockingQueue<Message> sent = new LinkedBlockingQueue<>();
        // Every server call goes through this handler. Only sendMessage is answered: the handler
        // keys the message, records it for the test and returns it.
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
                    // Any other method gets an empty list if it returns a List, and null
                    // otherwise.
                    return List.class.equals(method.getReturnType()) ? Collections.emptyList() : null;
                });
        // The second argument is extra configuration text and is empty here. The providers
        // register the proxy and the system clock as services.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(server, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader())) {
            platform.connectStc(MessagingService.class);
            String conversations = platform.call("POST", "/api/chat/private-conversations",
                    "{\"recipients\":[{\"name\":\"BRAVO\",\"type\":\"DEFAULT\"}]}").body();
            // Captures the first id value in the response, quoted or not, so {"id":"12"} and
            // {"id":12} both give 12.
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(conversations);
            assertTrue(id.find(), conversations);

            // Sends to the created conversation by its id, with the priority value 0 passed as
            // given.
            HttpResponse<String> result = platform.call("POST", "/api/chat/message",
                    "{\"text\":\"Contact front\",\"conversationIds\":[\"" + id.group(1) + "\"],\"priority\":0}");
            // Waits up to 20 seconds for the proxy to record a sent message, so the test does not
            // depend on when the client forwards it.
            Message message = sent.poll(20, TimeUnit.SECONDS);
            // This is checked before the status code, so a missing send reports the response body.
            assertTrue(message != null, result.body());
            assertEquals("Contact front", message.getMessageText());
            // The private conversation's recipient must appear as the first receiver of the sent
            // message.
            assertEquals("BRAVO", message.getReceivers().getReceiver().get(0).getName());
            assertEquals(200, result.statusCode(), result.body());
        } finally {
            // Clears the static time service after the platform closes, so it does not carry into
            // the next test.
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void theLastOtherMemberLeavingAJoinedChatRoomIsAnnounced() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        // A CopyOnWriteArrayList is used because the proxy iterates it on client threads while the
        // test thread removes an entry.
        List<String> members = new CopyOnWriteArrayList<>(List.of("ALPHA-1", "BRAVO"));
        MessagingService server = (MessagingService) Proxy.newProxyInstance(MessagingService.class.getClassLoader(),
                new Class<?>[] {MessagingService.class}, (proxy, method, args) -> {
                    // Each call builds a fresh room from the current members list, so removing a
                    // member changes the next answer.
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
        // The interval setting of 1 shortens the client's receive interval so the waits below
        // finish sooner.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.receive.messages.interval=1\n",
                ClientTestPlatform.provide(server, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader())) {
            platform.controller().resume();
            platform.connectStc(MessagingService.class);
            String rooms = "";
            // Polls up to 100 times at 100 ms, about 10 seconds, until the room list names Ops.
            // The proxy reports the room as "#CR:Ops", while the API response is searched, and the
            // room joined, by "Ops".
            for (int i = 0; i < 100 && !rooms.contains("Ops"); i++) {
                Thread.sleep(100);
                rooms = platform.call("GET", "/api/chat/available-chatrooms", null).body();
            }
            // The join response is not checked; only the conversation list read afterwards is.
            platform.call("POST", "/api/chat/join-chatrooms", "{\"chatRooms\":[{\"name\":\"Ops\",\"joined\":true}]}");
            // Assumes that the first id in the conversation list belongs to the joined room.
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(platform.call("GET", "/api/chat/conversations", null).body());
            assertTrue(id.find());

            // the server then lists only the own call sign in the room
            members.remove("BRAVO");
            String messages = "";
            // Polls up to 50 times at 100 ms, about 5 seconds, for the leave announcement to
            // appear in the room's conversation.
            for (int i = 0; i < 50 && !messages.contains("Leave"); i++) {
                Thread.sleep(100);
                messages = platform.call("GET", "/api/chat/messages?conversationId=" + id.group(1), null).body();
            }
            // Both the announcement text and the leaving member's name must appear in the
            // messages.
            assertTrue(messages.contains("Leave ChatRoom - message") && messages.contains("BRAVO"), messages);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void aFailedFetchOnDownloadingASavedAttachmentAgainKeepsTheSavedFile() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        // One 4-byte attachment, matching the 4 bytes the content call returns and the file size
        // the search below expects.
        Attachment plan = new Attachment();
        plan.setAttachmentReference("ref-1");
        plan.setFileName("plan.txt");
        plan.setFileSizeInBytes(4);
        // An incoming message from BRAVO to ALPHA-1 that carries that attachment, with the current
        // time as its send time.
        Message received = new Message();
        MessageKey key = new MessageKey();
        key.setValue("4711");
        received.setKey(key);
        received.setMessageType("Messaging - message");
        received.setSender("BRAVO");
        Receiver own = new Receiver();
        own.setName("ALPHA-1");
        received.setReceivers(new Receivers());
        received.getReceivers().getReceiver().add(own);
        received.setSendTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        received.setPriority(PriorityType.ROUTINE);
        received.setMessageText("Plan attached");
        received.setAttachments(new Attachments());
        received.getAttachments().getAttachment().add(plan);
        // Records each content request so the test can wait for it. The counter decides which
        // request fails.
        BlockingQueue<Object> fetches = new LinkedBlockingQueue<>();
        AtomicInteger fetched = new AtomicInteger();
        MessagingService server = (MessagingService) Proxy.newProxyInstance(MessagingService.class.getClassLoader(),
                new Class<?>[] {MessagingService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAllMessages":
                            // Every poll returns the same received message.
                            return new MessageChangeSetV2(List.of(), List.of(received), "1", false);
                        case "getAttachmentStatuses":
                            // The status reports the attachment as completed, with 4 of 4 bytes.
                            DownloadInformation done = new DownloadInformation();
                            done.setAttachmentReference("ref-1");
                            done.setDownloadStatus(DownloadStatus.COMPLETED);
                            done.setDownloadedBytes(4);
                            done.setFileSize(4);
                            return List.of(done);
                        case "getAttachmentContent":
                            // the content comes once, then the server is unreachable
                            fetches.add(args[0]);
                            // The first request counts 1 and returns the content. The second
                            // counts 2, which is above 1, so it throws.
                            if (fetched.incrementAndGet() > 1) {
                                throw new MessagingServiceException("Connection refused");
                            }
                            return "PLAN".getBytes();
                        default:
                            return List.class.equals(method.getReturnType()) ? Collections.emptyList() : null;
                    }
                });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.receive.messages.interval=1\n",
                ClientTestPlatform.provide(server, MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader())) {
            platform.controller().resume();
            platform.connectStc(MessagingService.class);
            String conversations = "";
            // Waits up to about 10 seconds for a conversation with BRAVO to appear from the polled
            // message.
            for (int i = 0; i < 100 && !conversations.contains("BRAVO"); i++) {
                Thread.sleep(100);
                conversations = platform.call("GET", "/api/chat/conversations", null).body();
            }
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(conversations);
            assertTrue(id.find(), conversations);
            String messages = platform.call("GET", "/api/chat/messages?conversationId=" + id.group(1), null).body();
            // Finds the first id inside the first attachments object. The lazy [^}]*? stops at the
            // first id key before that object closes.
            Matcher attachmentId = Pattern.compile("\"attachments\":\\[\\{[^}]*?\"id\":\"?([^\",}]+)").matcher(messages);
            assertTrue(attachmentId.find(), messages);

            // The request body is the bare attachment id, not JSON.
            platform.call("POST", "/api/chat/attachment-download", attachmentId.group(1));
            // Waits up to 10 seconds until the proxy has seen the first content request.
            assertTrue(fetches.poll(10, TimeUnit.SECONDS) != null);
            Path saved = null;
            // Checks up to 50 times at 100 ms, scanning the whole home tree for a plan.txt of
            // exactly 4 bytes. The length check skips a file that does not yet hold all 4 bytes.
            for (int i = 0; i < 50 && saved == null; i++) {
                Thread.sleep(100);
                try (Stream<Path> files = Files.walk(home)) {
                    saved = files.filter(file -> file.endsWith("plan.txt") && file.toFile().length() == 4).findFirst().orElse(null);
                }
            }
            assertTrue(saved != null);

            // This is the second download of the same attachment, and this request makes the proxy
            // throw.
            platform.call("POST", "/api/chat/attachment-download", attachmentId.group(1));
            assertTrue(fetches.poll(10, TimeUnit.SECONDS) != null);
            // The file found after the first download must still hold the 4 bytes "PLAN" after the
            // failed fetch.
            assertEquals("PLAN", Files.readString(saved));
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }
}
