/*
 * Starts an OSGi framework on a temporary folder for each test and drives the messaging REST API
 * through MessagingRestService calls. The first two tests use startApi: a message sent is found
 * again by searching for its receiver, and a chat room created is listed and then expired. The
 * third test uses LicensedStc, which wires the STC core to real configuration, persistence and
 * XerialDriver disk storage. It checks that messages survive a stop and restart on the same
 * folder, and that a short-lived message is deleted from disk. Every test stops its framework in a
 * finally block, waiting up to 5000 ms for it to stop.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internal.DebugModeImpl;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.service.xerial.internal.XerialDriver;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.persistence.checksumcache.tables.DcsObjectsTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal.PlatformInformationServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding.IntegerInstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal.DiskStorageFactoryImpl;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivator;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.PasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ReceiverPasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingRestService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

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
        // Each test gets its own framework on its own TempDir, so no stored message or chat room
        // carries over between tests.
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            // Returns only once the REST service is registered, so the calls below do not race the
            // activator.
            MessagingRestService api = startApi(framework.getBundleContext());
            Message message = new Message();
            message.setSender("ALPHA");
            message.setMessageText("Hello Bravo");
            message.setSendTime(System.currentTimeMillis());
            // Expiry is one hour (3600000 ms) after the send time, so the message cannot expire
            // while the test runs.
            message.setExpirationTime(message.getSendTime() + 3600000);
            Receiver receiver = new Receiver();
            receiver.setName("BRAVO");
            message.setReceivers(new Receivers());
            message.getReceivers().getReceiver().add(receiver);
            ReceiverPasswordTuple search = new ReceiverPasswordTuple();
            // The search names the same receiver set on the message, with an empty password array.
            search.setReceiverPasswordTuples(List.of(new PasswordTuple("BRAVO", new byte[0])));

            Message sent = api.sendMessage(message);
            // The filter is null, so only the receiver tuple narrows the search; List.copyOf turns
            // the returned collection into an indexable list for get(0).
            List<Message> found = List.copyOf(api.getMessagesWithFilter(null, search).getMessages());

            assertEquals(1, found.size());
            // Equal keys show the search returned the very message that sendMessage stored, not a
            // different one with the same text.
            assertEquals(sent.getKey().getValue(), found.get(0).getKey().getValue());
            assertEquals("Hello Bravo", found.get(0).getMessageText());
        } finally {
            // Stopping in finally shuts the framework down even when an assertion above has
            // failed.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aChatRoomCreatedIsAnnouncedAndListedUntilItExpires(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            MessagingRestService api = startApi(framework.getBundleContext());

            // The room is created with no password and no classification.
            api.createChatRoom(new ChatRoomIdentifier("Ops", null, null));
            // The names are captured before expiry, so the assertion on them checks the state
            // before expireChatRoom and the later ones check the state after it.
            List<String> listed = api.getChatRooms(null).stream().map(ChatRoom::getName).toList();
            api.expireChatRoom("Ops", null);

            assertEquals(List.of("Ops"), listed);
            // Once the room has expired, the authorization check for "Ops" without a password is
            // expected to fail.
            assertFalse(api.verifyAuthorization("Ops", null));
            assertEquals(List.of(), List.copyOf(api.getChatRooms(null)));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * The STC with messaging, licensed: the message DCS keeps its messages on disk (its default storage type), so a
     * message sent is read back after the STC is stopped and started again on the same data, and a message that has
     * expired is deleted from disk by the DCS expiry once its time to live (here 1 s) is over.
     */
    @Test
    void aMessageSentIsKeptOnDiskOverARestartUntilItExpires(@TempDir Path dir) throws Exception {
        // Both DCS expiry intervals are set to 1, so the 2000 ms message is removed within the
        // polling window of awaitObjectsOnDisk.
        String settings = "web.secure.port=9090\nstc.dcs.default.expired.time.to.live.interval=1\n"
                + "stc.dcs.default.expired.delete.check.interval=1\n";
        LicensedStc stc = new LicensedStc(dir, settings);
        String sentKey;
        try {
            // The key is kept outside the try block so it can be compared after the restart.
            sentKey = stc.api.sendMessage(message("Hello Bravo", 3600000)).getKey().getValue();
            // This message expires 2000 ms after its send time and is the one the expiry should
            // delete.
            stc.api.sendMessage(message("Soon gone", 2000));
            // Disk writes may lag the send, so this polls until both objects are stored; the
            // assertion that follows fails if the poll timed out.
            stc.awaitObjectsOnDisk(dir, 2);
            assertEquals(2, stc.objectsOnDisk(dir));
        } finally {
            // The first instance is stopped and its disk storage disposed before a second instance
            // opens the same folder.
            stc.stop();
        }

        // Same folder and settings, so the new instance reads the database the first one wrote.
        stc = new LicensedStc(dir, settings);
        try {
            List<Message> found = List.copyOf(stc.api.getMessagesWithFilter(null, searchFor("BRAVO")).getMessages());
            // The expired message may not be deleted yet, so the result is filtered by text
            // instead of asserting its size.
            assertEquals(sentKey, found.stream().filter(m -> m.getMessageText().equals("Hello Bravo")).findFirst().orElseThrow().getKey().getValue());
            // Waits for the expiry to delete "Soon gone", leaving only the one-hour message on
            // disk.
            stc.awaitObjectsOnDisk(dir, 1);

            assertEquals(1, stc.objectsOnDisk(dir));
            // After the deletion, the search for BRAVO returns only the message that has not
            // expired.
            assertEquals(List.of("Hello Bravo"), stc.api.getMessagesWithFilter(null, searchFor("BRAVO")).getMessages().stream()
                    .map(Message::getMessageText).toList());
        } finally {
            stc.stop();
        }
    }

    /**
     * Builds a message from ALPHA to BRAVO whose expiration time is its send time plus
     * expiresInMillis; for example, 2000 makes it expire 2 s after it was sent.
     */
    private static Message message(String text, long expiresInMillis) {
        Message message = new Message();
        message.setSender("ALPHA");
        message.setMessageText(text);
        message.setSendTime(System.currentTimeMillis());
        message.setExpirationTime(message.getSendTime() + expiresInMillis);
        Receiver receiver = new Receiver();
        receiver.setName("BRAVO");
        message.setReceivers(new Receivers());
        message.getReceivers().getReceiver().add(receiver);
        return message;
    }

    /**
     * Searches for one receiver name with an empty password array.
     */
    private static ReceiverPasswordTuple searchFor(String receiver) {
        ReceiverPasswordTuple search = new ReceiverPasswordTuple();
        search.setReceiverPasswordTuples(List.of(new PasswordTuple(receiver, new byte[0])));
        return search;
    }

    /**
     * The STC core started behind its licence check, on the disk storage of the data folder, with the messaging
     * service and its REST API.
     */
    private static class LicensedStc extends StcActivator {
        /**
         * Each instance owns its framework; stop shuts it down.
         */
        final Framework framework;
        /**
         * Kept as a field so objectsOnDisk can open the same database and stop can dispose of it.
         */
        final DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
        /**
         * Kept so stop can stop the messaging service before the STC core.
         */
        final MessagingStcActivator messaging = new MessagingStcActivator();
        final MessagingRestService api;

        /**
         * Registers every service first and starts the activators afterwards, so the services are
         * already in the registry when each activator starts.
         */
        LicensedStc(Path dir, String settings) throws Exception {
            framework = MessagingStcActivatorTest.startFramework(dir, settings);
            BundleContext context = framework.getBundleContext();
            PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
            // Configuration is persisted as SYSTEM_DATA through the same persistence instance that
            // is registered below.
            ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence));
            // The driver is added before the factory is registered, so the factory has a driver
            // when storage is first requested.
            diskStorageFactory.addDiskStorageDriver(new XerialDriver());
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(PersistenceStorageInternal.class, persistence, null);
            context.registerService(DebugMode.class, new DebugModeImpl(persistence), null);
            context.registerService(PlatformInformationService.class, new PlatformInformationServiceImpl<>(UUID.randomUUID(), 4711,
                    new IntegerInstallationIdEncoder(18), configuration, Executors.newSingleThreadExecutor()), null);
            context.registerService(DiskStorageFactory.class, diskStorageFactory, null);
            // The proxy runs the Runnable passed as the first argument at once on the calling
            // thread, whatever method is called, and returns null.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            MissionState missionA = new MissionState(MissionId.A, true, Collections.emptyMap());
            // Answers three methods: active missions are just mission A, isActiveMission is true
            // only for MissionId.A, and the primary mission state is mission A. Every other method
            // returns null.
            context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) ->
                    method.getName().equals("getActiveMissions") ? List.of(missionA) : method.getName().equals("isActiveMission")
                            ? args[0] == MissionId.A : method.getName().equals("getPrimaryMissionState") ? missionA : null), null);
            // These services are registered by class name as proxies whose every method returns
            // null, so they are present in the registry but do nothing.
            for (Class<?> idle : new Class<?>[]{License.class, PerformanceLoggingController.class, LocalFftService.class,
                    QosManagementService.class}) {
                context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
            }
            // Starts the inherited STC core and then its feature start, before messaging and the
            // REST activator that are started on top of it.
            start(context);
            onFeatureStart();
            messaging.start(context);
            new MessagingRestServiceActivator().start(context);
            // Blocks until the REST service is registered, then takes the instance from the
            // registry.
            api = context.getService(await(context, MessagingRestService.class));
        }

        /** The DCS objects on disk, in the one database of the data folder. */
        int objectsOnDisk(Path dir) throws Exception {
            // Takes the first entry of the db folder and throws NoSuchElementException if it is
            // empty; with several entries, Files.list does not fix which one comes first.
            try (Stream<Path> databases = Files.list(dir.resolve("db"))) {
                DiskStorage storage = diskStorageFactory.getDiskStorage(new DiskStorageConfig(databases.findFirst().orElseThrow().getFileName().toString()));
                DiskStorageConnection connection = storage.getReadConnection();
                try {
                    // Counts the rows of the DCS objects table through a read connection.
                    return connection.getNumberOfObjectsInTable(DcsObjectsTable.getInstance());
                } finally {
                    // The connection goes back to the storage even when the count throws.
                    storage.releaseConnection(connection);
                }
            }
        }

        void awaitObjectsOnDisk(Path dir, int count) throws Exception {
            // Polls up to 100 times at 100 ms, about 10 s. On timeout it returns without error and
            // leaves the check to the caller's assertion.
            for (int i = 0; i < 100 && objectsOnDisk(dir) != count; i++) {
                Thread.sleep(100);
            }
        }

        /**
         * Shuts down in reverse start order: messaging, then the STC core, then the disk storage,
         * then the framework.
         */
        void stop() throws Exception {
            messaging.stop(framework.getBundleContext());
            stop(framework.getBundleContext());
            diskStorageFactory.dispose();
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Starts the messaging service and MessagingRestServiceActivator, and gives the REST API it registers.
     */
    private static MessagingRestService startApi(BundleContext context) throws Exception {
        // Registers the same ApplicationFrameworkService proxy as LicensedStc, which runs the
        // Runnable argument at once.
        context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
            ((Runnable) args[0]).run();
            return null;
        }), null);
        // Messaging is started with a fresh, empty ConcurrentHashMap.
        MessagingStcActivatorTest.startMessaging(context, new ConcurrentHashMap<>());
        new MessagingRestServiceActivator().start(context);
        return context.getService(await(context, MessagingRestService.class));
    }
}
