/*
 * End-to-end tests that start a ClientTestPlatform in a temporary home with the HF chat module and
 * the modules it needs. The tactical-comms CommunicationControlService and MessagingService are
 * replaced by proxies that answer by method name. Each test sets the HF poll interval to one
 * second so polling reaches the fakes quickly, connects the STC, drives the platform's REST API,
 * and waits on blocking queues that the fakes fill. The tests cover the reported connection state
 * and the connect call, not downloading an own outgoing attachment, keeping the change-set token
 * across an empty poll, and retrying a failed connect before sending a pending message. Each test
 * clears the static time service in SystemTimeProvider at the end.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatHFModuleLoaderTest {

    /**
     * JUnit creates a new directory for each test and uses it as the platform home, so files
     * copied in one test never reach another.
     */
    @TempDir
    Path home;

    @Test
    void servesTheStateOfHfRecipientsAndConnectsThemThroughTheServer() throws Exception {
        // The classification module reads Classifications.xml from var. It is copied from a path
        // relative to the working directory, so the test only finds it when run from the directory
        // that contains 076_classification.
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        // A connection-oriented recipient named BRAVO on socket HF1, starting Disconnected. The
        // fake returns this same object for getRecipients and getRecipient.
        ConnectionOrientedRecipient bravo = new ConnectionOrientedRecipient(new RecipientId("HF1", "BRAVO"), true, null,
                ConnectionState.Disconnected);
        // Collects the argument of each connect call so the test can wait for it.
        BlockingQueue<Object> connected = new LinkedBlockingQueue<>();
        // The extra setting line lowers the poll interval from its default of 5 seconds to 1.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.hf.poll.interval=1\n",
                ClientTestPlatform.provide(server(CommunicationControlService.class, (method, args) -> {
                    if (method.equals("getRecipients")) {
                        return Collections.singletonList(bravo);
                    }
                    if (method.equals("getRecipient")) {
                        return bravo;
                    }
                    if (method.equals("connect")) {
                        connected.add(args[0]);
                    }
                    // Any other call gets null, which the server helper turns into an empty list
                    // for methods that return a List.
                    return null;
                }), CommunicationControlService.class),
                ClientTestPlatform.provide(server(MessagingService.class, (method, args) -> null), MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatHFModuleLoader())) {
            // Connects the platform to the two faked STC services; the states checked below can
            // only come from their answers.
            platform.connectStc(CommunicationControlService.class, MessagingService.class);
            String state = "";
            // Retries every 100 ms for about 10 seconds until the module has polled BRAVO and
            // reports its state; a body without Disconnected keeps the loop going.
            for (int i = 0; i < 100 && !state.contains("Disconnected"); i++) {
                Thread.sleep(100);
                state = platform.call("GET", "/api/chathf/connection-state?addressName=BRAVO&socketName=HF1", null).body();
            }
            // The body is a JSON string, so the quotes are stripped before comparing.
            assertEquals("Disconnected", state.replace("\"", ""));

            // The JSON names BRAVO on socket HF1 as connection oriented. The assertion expects the
            // server's connect to receive the same bravo object the fake returns, and waits up to
            // 10 seconds.
            platform.call("POST", "/api/chathf/connect", "{\"name\":\"BRAVO\",\"type\":\"HF_CONNECTION_ORIENTED\",\"socketName\":\"HF1\"}");
            assertEquals(bravo, connected.poll(10, TimeUnit.SECONDS));
        } finally {
            // Clears the static time service so the next test starts without the one used here.
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void ownHfAttachmentIsNotDownloadedAsAReceivedOneAndLaterTransmissionsAreShown() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        // A plain recipient, not connection oriented, so no connect is involved.
        Recipient bravo = new Recipient(new RecipientId("HF1", "BRAVO"), true, null);
        Attachment plan = new Attachment();
        plan.setFileName("plan.txt");
        plan.setFileSizeInBytes(8);
        // An outgoing 8-byte attachment with transmission id 2, left Paused. It is this device's
        // own transmission, not a received one.
        CcmAttachmentMessage own = new CcmAttachmentMessage(bravo.getId(), Transmission.Direction.OUTGOING, 1000, 1, plan);
        own.setTransmissionId(2);
        own.setState(TransmissionState.Paused);
        // An incoming, acknowledged reply "Roger" from BRAVO with transmission id 3.
        CcmChatMessage reply = new CcmChatMessage("BRAVO", bravo.getId(), 2000, "Roger");
        reply.setDirection(Transmission.Direction.INGOING);
        reply.setTransmissionId(3);
        reply.setState(TransmissionState.Acknowledged);
        // Records the first argument of every startDownloadingAttachment call; the test expects
        // none.
        BlockingQueue<Object> downloads = new LinkedBlockingQueue<>();
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.hf.poll.interval=1\n",
                ClientTestPlatform.provide(server(CommunicationControlService.class, (method, args) -> {
                    if (method.equals("getRecipients")) {
                        return Collections.singletonList(bravo);
                    }
                    if (method.equals("getCcmChangeSets")) {
                        // the own attachment first, the reply in the next poll
                        long token = (long) args[0];
                        // Worked sequence: token 0 returns the own attachment and next token 1,
                        // and token 1 returns the reply and token 2. From token 2 on, min(token +
                        // 1, 2) keeps the token at 2 and the change set stays empty.
                        TransmissionChangeSet changes = new TransmissionChangeSet(Math.min(token + 1, 2));
                        if (token < 2) {
                            TransmissionRecipientChangeSet changeSet = new TransmissionRecipientChangeSet(bravo);
                            // Only tokens 0 and 1 carry a message: the own attachment first, then
                            // the reply.
                            changeSet.getNewMessages().add(token == 0 ? own : reply);
                            changes.getRecipientChangeSets().add(changeSet);
                        }
                        return changes;
                    }
                    return null;
                }), CommunicationControlService.class),
                ClientTestPlatform.provide(server(MessagingService.class, (method, args) -> {
                    if (method.equals("startDownloadingAttachment")) {
                        downloads.add(args[0]);
                        // The id is queued before the failure, so any attempt shows up in the
                        // queue whether or not the module handles the exception.
                        throw new MessagingServiceException("Could not download");
                    }
                    return null;
                }), MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatHFModuleLoader())) {
            platform.connectStc(CommunicationControlService.class, MessagingService.class);
            String conversations = "";
            // Waits up to about 10 seconds. The reply is only served after a poll with token 1,
            // which the module gets only from the change set holding the own attachment.
            for (int i = 0; i < 100 && !conversations.contains("Roger"); i++) {
                Thread.sleep(100);
                conversations = platform.call("GET", "/api/chat/conversations", null).body();
            }
            assertTrue(conversations.contains("Roger"), conversations);
            // No download may have started for the own outgoing attachment; List.copyOf takes a
            // snapshot of the queue for the comparison.
            assertEquals(List.of(), List.copyOf(downloads));
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void aPollWithoutChangesKeepsTheTokenOfTheLastChanges() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        Recipient bravo = new Recipient(new RecipientId("HF1", "BRAVO"), true, null);
        BlockingQueue<Object> tokens = new LinkedBlockingQueue<>();
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.hf.poll.interval=1\n",
                ClientTestPlatform.provide(server(CommunicationControlService.class, (method, args) -> {
                    if (method.equals("getRecipients")) {
                        return Collections.singletonList(bravo);
                    }
                    if (method.equals("getCcmChangeSets")) {
                        // changes up to token 5 at first, then no change set
                        tokens.add(args[0]);
                        // Only token 0 gets a change set, which moves the token to 5; every later
                        // poll gets null, meaning no changes.
                        return (long) args[0] == 0 ? new TransmissionChangeSet(5) : null;
                    }
                    return null;
                }), CommunicationControlService.class),
                ClientTestPlatform.provide(server(MessagingService.class, (method, args) -> null), MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatHFModuleLoader())) {
            platform.connectStc(CommunicationControlService.class, MessagingService.class);
            // Takes the first three tokens requested, waiting up to 10 seconds for each; a missing
            // one comes back as null and fails the check.
            List<Object> asked = List.of(tokens.poll(10, TimeUnit.SECONDS), tokens.poll(10, TimeUnit.SECONDS),
                    tokens.poll(10, TimeUnit.SECONDS));
            // The expected tokens are 0 at start, 5 after the change set, then 5 again, because a
            // poll answered with null must neither reset nor advance the token.
            assertEquals(List.of(0L, 5L, 5L), asked);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    @Test
    void aFailedConnectIsTriedAgainAndThePendingMessageSent() throws Exception {
        Files.createDirectories(home.resolve("var"));
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        ConnectionOrientedRecipient bravo = new ConnectionOrientedRecipient(new RecipientId("HF1", "BRAVO"), true, null,
                ConnectionState.Disconnected);
        // Counts connect calls; the fake moves BRAVO to Connected only from the second call on.
        AtomicInteger connects = new AtomicInteger();
        BlockingQueue<Object> sent = new LinkedBlockingQueue<>();
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "messaging.client.hf.poll.interval=1\n",
                ClientTestPlatform.provide(server(CommunicationControlService.class, (method, args) -> {
                    if (method.equals("getRecipients")) {
                        return Collections.singletonList(bravo);
                    }
                    if (method.equals("getRecipient")) {
                        return bravo;
                    }
                    // Worked sequence: the first connect makes the count 1 and BRAVO stays
                    // Disconnected. The second makes it 2, so the state becomes Connected, and
                    // later getRecipient calls return that state.
                    if (method.equals("connect") && connects.incrementAndGet() > 1) {
                        // the first link fails, the second comes up
                        bravo.setConnectionState(ConnectionState.Connected);
                    }
                    if (method.equals("startTransfer")) {
                        // The second argument of startTransfer is the chat message; its text is
                        // recorded and the Long 1 is returned to the module.
                        sent.add(((CcmChatMessage) args[1]).getMessage());
                        return 1L;
                    }
                    return null;
                }), CommunicationControlService.class),
                ClientTestPlatform.provide(server(MessagingService.class, (method, args) -> null), MessagingService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatHFModuleLoader())) {
            platform.connectStc(CommunicationControlService.class, MessagingService.class);
            // Creates a private conversation with BRAVO; socketName travels inside customData as
            // an escaped JSON string.
            String conversations = platform.call("POST", "/api/chat/private-conversations",
                    "{\"recipients\":[{\"name\":\"BRAVO\",\"type\":\"HF_CONNECTION_ORIENTED\",\"customData\":\"{\\\"socketName\\\":\\\"HF1\\\"}\"}]}").body();
            // Takes the conversation id from the first "id" field, quoted or not; for example
            // "id":"42" gives 42.
            Matcher id = Pattern.compile("\"id\":\"?([^\",}]+)").matcher(conversations);
            assertTrue(id.find(), conversations);

            // Sends a text to that conversation. The test expects it to reach startTransfer within
            // 10 seconds, although the first connect leaves BRAVO disconnected.
            platform.call("POST", "/api/chat/message",
                    "{\"text\":\"Contact front\",\"conversationIds\":[\"" + id.group(1) + "\"],\"priority\":0}");
            assertEquals("Contact front", sent.poll(10, TimeUnit.SECONDS));
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * Answers a faked server call from the method name and its arguments; null means no specific
     * answer.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * A service of the tactical-comms server that answers as given, and with empty lists otherwise.
     */
    private static <T> T server(Class<T> type, Answer answer) {
        // A JDK dynamic proxy that implements only the given interface and routes every call
        // through the Answer.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = answer.answer(method.getName(), args);
            // The check uses the declared return type, so only methods declared to return List get
            // an empty list; other collection or array types still receive null.
            return result == null && List.class.equals(method.getReturnType()) ? Collections.emptyList() : result;
        }));
    }
}
