/*
 * Boots an OSGi framework in a temporary folder, starts the messaging activator on its system
 * bundle context and registers every service the activator waits for as a dynamic proxy, then
 * drives the messaging service that appears. The proxied network service factory hands out message
 * DCSs that push each object set in them through the real messaging encoder and decoder and keep
 * the results in a map the caller supplies, keyed by network service id and then object id.
 * startFramework must run before startMessaging, and each test stops its framework in a finally
 * block. The static helpers are public so the CCM and routing tests reuse them.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsChangesImpl;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FilterConverter;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core that hands the messaging service its DCSs is licensed, so the test begins behind the
 * licence check: the network service factory is a stand-in whose message DCS keeps what it is given
 * after a trip through the messaging encoder and filters it with the storage filter of the STC's DCS
 * storage. With mission A active, a message sent to a call sign is routed into the mission's message
 * DCS and read back for that receiver, whatever the case of its name, and not for another; a password chat room's
 * messages are read back with its password only.
 */
public class MessagingStcActivatorTest {

    /**
     * Sends one message to BRAVO and one to CHARLIE, then reads as Bravo, checking that both land
     * in a single DCS while only the first is returned, with its key, text and send time intact.
     */
    @Test
    void aMessageSentIsRoutedIntoTheMissionDcsAndReadBackForItsReceiverOnly(@TempDir Path dir) throws Exception {
        // Outer map has one entry per joined DCS; the assertions below expect exactly one, mission
        // A's message DCS, holding both messages.
        Map<NetworkServiceId, Map<UUID, MessageDcsObject>> dcsObjects = new ConcurrentHashMap<>();
        // An empty string writes an empty System.properties, so all configuration takes its
        // defaults.
        Framework framework = startFramework(dir, "");
        try {
            MessagingServiceStreaming messaging = startMessaging(framework.getBundleContext(), dcsObjects);

            Message toBravo = message("Hello Bravo", "BRAVO");
            // The +02:00 offset is part of the check: the instant it names must survive the encode
            // and decode trip unchanged.
            toBravo.setSendTime(DatatypeFactory.newInstance().newXMLGregorianCalendar("2020-01-01T12:00:00+02:00"));
            // The returned message is the one asserted on, because the key is assigned during
            // sending, not by the caller.
            Message sent = messaging.sendMessage(toBravo);
            messaging.sendMessage(message("Hello Charlie", "CHARLIE"));
            // An empty byte array is the password given for a plain call sign receiver, which is
            // not a password chat room.
            MessageChangeSet read = messaging.getMessages(Map.of("Bravo", new byte[0]));

            assertNotNull(sent.getKey());
            // Both messages go into the same DCS even though their receivers differ, so the DCS is
            // chosen by mission and not by receiver.
            assertEquals(1, dcsObjects.size());
            assertEquals(2, dcsObjects.values().iterator().next().size());
            // Two objects are stored but only one is read back, so the receiver filtering happens
            // on reading, not on storing.
            assertEquals(1, read.getMessages().size());
            Message received = read.getMessages().iterator().next();
            // Comparing key values ties the read message to the sent one across the trip through
            // the encoder inside set.
            assertEquals(sent.getKey().getValue(), received.getKey().getValue());
            assertEquals("Hello Bravo", received.getMessageText());
            // The expected millisecond count is the sent instant with its offset applied, so a
            // send time that lost or re-applied the +02:00 would be off by 7200000 ms.
            assertEquals(1577872800000L, received.getSendTime().toGregorianCalendar().getTimeInMillis());
        } finally {
            // waitForStop blocks for up to 5000 ms so this framework's bundles and services are
            // gone before another test starts a framework and resets the shared system property.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aPasswordChatRoomsMessagesAreReadWithItsPasswordOnly(@TempDir Path dir) throws Exception {
        // Creates a password chat room, waits until its hashed password is accepted, sends a
        // message to it, then reads with no password, a wrong hash and the right hash.
        Framework framework = startFramework(dir, "");
        try {
            // A fresh map is passed because this test does not inspect the stored DCS objects.
            MessagingServiceStreaming messaging = startMessaging(framework.getBundleContext(), new ConcurrentHashMap<>());
            // The password is given in plain text here while every later check uses its SHA-256
            // hash, the form verifyAuthorization and getMessages expect.
            messaging.createChatRoom("#CP:Vault", "secret", null);
            byte[] password = HashUtil.sha256().newHasher().hash("secret");
            ChatRoom vault = new ChatRoom();
            vault.setName("#CP:Vault");
            // Polls up to 100 times at 50 ms, about 5 s in all, stopping as soon as the room
            // accepts the password, since the room created above may not be visible at once; if it
            // never does, the assertions below fail.
            for (int i = 0; i < 100 && !messaging.verifyAuthorization(vault, password); i++) {
                Thread.sleep(50);
            }
            // The room name is used as the receiver name, which routes the message to the chat
            // room.
            messaging.sendMessage(message("Behind the door", "#CP:Vault"));

            // An empty password and a hash of a different word must both yield no messages, so
            // only the exact stored hash opens the room.
            assertEquals(0, messaging.getMessages(Map.of("#CP:Vault", new byte[0])).getMessages().size());
            assertEquals(0, messaging.getMessages(Map.of("#CP:Vault", HashUtil.sha256().newHasher().hash("guess"))).getMessages().size());
            assertEquals("Behind the door", messaging.getMessages(Map.of("#CP:Vault", password)).getMessages().iterator().next().getMessageText());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A framework with its storage in dir, which is also the system data folder, holding the given System.properties.
     */
    public static Framework startFramework(Path dir, String systemProperties) throws Exception {
        // This is a JVM-wide system property, so it points every persistence storage in the
        // process at dir until the next call overwrites it.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // ISO-8859-1 is the encoding java.util.Properties assumes when loading from a byte stream,
        // so any text passed in is read back as written.
        Files.write(dir.resolve("settings/System.properties"), systemProperties.getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the class path; keeping the bundle cache under
        // dir/osgi gives each test its own cache.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        // No bundles are installed; the test registers services directly through the system bundle
        // context of this framework.
        framework.start();
        return framework;
    }

    /**
     * Starts MessagingStcActivator with mission A active and the services it waits for, and gives the
     * messaging service it registers; its message DCSs keep their objects in dcsObjects.
     */
    public static MessagingServiceStreaming startMessaging(BundleContext context,
            Map<NetworkServiceId, Map<UUID, MessageDcsObject>> dcsObjects) throws Exception {
        // Mission A is the only mission and is marked active; the empty map gives it no further
        // state.
        MissionState missionA = new MissionState(MissionId.A, true, Collections.emptyMap());
        // The activator is started before any of its dependencies exist; it publishes the
        // messaging service only after the registrations below, which is why the method ends with
        // await.
        new MessagingStcActivator().start(context);
        // One persistence instance backs both the configuration service and the registered
        // internal persistence service, so both see the same stored data.
        PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
        context.registerService(ConfigurationService.class,
                new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence)), null);
        context.registerService(PersistenceStorageInternal.class, persistence, null);
        // Only joinDcs is answered, taking the network service id from args[1], the encoder
        // factory from args[2] and the custom field mapper from args[6]; computeIfAbsent gives
        // each id one inner map that a repeated join reuses.
        context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) ->
                method.getName().equals("joinDcs") ? dcs(dcsObjects.computeIfAbsent((NetworkServiceId) args[1], key -> new ConcurrentHashMap<>()),
                        (NetworkServiceId) args[1], (DcsEncoderFactory) args[2], (CustomFieldMapper) args[6]) : null), null);
        // Reports mission A as the single active and primary mission; isActiveMission compares by
        // reference, so only the MissionId.A constant counts as active.
        context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getActiveMissions":
                    return Collections.singletonList(missionA);
                case "isActiveMission":
                    return args[0] == MissionId.A;
                case "getPrimaryMissionState":
                    return missionA;
                default:
                    return null;
            }
        }), null);
        // These services only need to be present: every call returns null, which service turns
        // into empty collections, false or zero.
        for (Class<?> idle : new Class<?>[]{StcManager.class, NetworkCompatibilityService.class, LocalFftService.class,
                License.class, QosManagementService.class, PerformanceLoggingController.class}) {
            context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
        }
        // await blocks until the messaging service is registered and returns its reference, which
        // is then resolved to the service object.
        return context.getService(await(context, MessagingServiceStreaming.class));
    }

    /**
     * Builds a message from ALPHA with a single named receiver; receiver name case is left as
     * given so tests can vary it.
     */
    private static Message message(String body, String receiverName) {
        Message message = new Message();
        message.setSender("ALPHA");
        message.setMessageText(body);
        Receiver receiver = new Receiver();
        receiver.setName(receiverName);
        Receivers receivers = new Receivers();
        receivers.getReceiver().add(receiver);
        message.setReceivers(receivers);
        return message;
    }

    /**
     * A DCS that keeps the objects set in it, by id in objects, as decoded from their encoding, filters them by the
     * mapper's fields and tells its observers of the new or changed ones that pass their filters; its change set holds
     * them all.
     */
    @SuppressWarnings("unchecked")
    public static <O extends DcsObject<I>, I> Dcs<O, I> dcs(Map<I, O> objects, NetworkServiceId id,
            DcsEncoderFactory<O, I> encoderFactory, CustomFieldMapper<O> mapper) {
        // One encoder is created per DCS with the current STC version, so every set goes through
        // the same encoding a peer on the current version would decode.
        DcsEncoder<O, I> encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        // ConcurrentHashMap rejects null values, so an observer added without a filter is stored
        // with "" instead, which filtered treats as letting every object through.
        Map<DcsObserver<Set<O>>, Object> observers = new ConcurrentHashMap<>();
        return service(Dcs.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getNetworkServiceId":
                    return id;
                case "getObjectById":
                    return objects.get(args[0]);
                case "getConsistencySet":
                    // Returns a copy, so callers do not see objects set after the call.
                    return new java.util.HashSet<>(objects.values());
                case "getFilteredConsistencySet":
                    return filtered(objects.values(), args[0], mapper);
                case "getChangeSet":
                    // Every change set lists all stored objects in its first set and leaves the
                    // other two empty, whatever arguments are passed.
                    return new DcsChangesImpl<>(new java.util.HashSet<>(objects.values()), new java.util.HashSet<O>(), Set.of(), 0L, false);
                case "addObserver":
                    // The observer's filter is taken from the third argument when one is given and
                    // not null.
                    observers.put((DcsObserver<Set<O>>) args[0], args.length > 2 && args[2] != null ? args[2] : "");
                    return null;
                case "set":
                    // set accepts either a single object or a collection; both are copied into one
                    // list before encoding.
                    List<O> given = args[0] instanceof Collection ? new ArrayList<>((Collection<O>) args[0]) : List.of((O) args[0]);
                    List<O> changed = new ArrayList<>();
                    // Stored objects are the decoded ones, not the given ones, so anything the
                    // encoder drops or rebuilds shows up in what is read back.
                    for (O object : encoder.decode(encoder.encode(given))) {
                        O old = objects.put(object.getId(), object);
                        // An object counts as changed when its id is new or its version differs;
                        // setting version 1 over a stored version 1 is not reported, version 2
                        // over 1 is.
                        if (old == null || old.getVersion() != object.getVersion()) {
                            changed.add(object);
                        }
                    }
                    // Each observer receives only the changed objects its own filter passes,
                    // through notifyObjectsCreated for updates too, and is called even when that
                    // set is empty.
                    observers.forEach((observer, filter) -> observer.notifyObjectsCreated(filtered(changed, filter, mapper)));
                    // The returned future is already complete, so callers waiting on it continue
                    // at once.
                    return CompletableFuture.completedFuture(null);
                default:
                    return null;
            }
        });
    }

    /**
     * A StorageFilterDescription is converted with this DCS's mapper alone; any other filter
     * value, such as "" or null, passes every object.
     */
    private static <O> Set<O> filtered(Collection<O> objects, Object filter, CustomFieldMapper<O> mapper) {
        StorageFilter<O> storageFilter = filter instanceof StorageFilterDescription
                ? FilterConverter.toFilter((StorageFilterDescription) filter, List.of(mapper)) : object -> true;
        return objects.stream().filter(storageFilter::apply).collect(Collectors.toSet());
    }

    /**
     * A proxy answering through the handler; a collection or primitive result the handler leaves out is empty or the default.
     */
    public static <T> T service(Class<T> type, InvocationHandler handler) {
        // Object methods are answered here so the proxy works as a registry entry and map key:
        // equals and hashCode go by identity and toString gives the interface's simple name.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            Object result = handler.invoke(proxy, method, args);
            Class<?> returnType = method.getReturnType();
            // A non-null handler result is returned unchanged, and void methods need no value.
            if (result != null || returnType == void.class) {
                return result;
            }
            // A null for a List, Collection or Set return becomes a new empty collection, so
            // callers iterating the result do not fail.
            if (returnType == List.class || returnType == Collection.class) {
                return new ArrayList<>();
            }
            if (returnType == Set.class) {
                return new java.util.HashSet<>();
            }
            // A null for a primitive return becomes false for boolean, 0L for long, 0 for int and
            // a double zero for any other primitive; other reference types stay null.
            return returnType == boolean.class ? Boolean.FALSE : returnType == long.class ? (Object) 0L
                    : returnType == int.class ? (Object) 0 : returnType.isPrimitive() ? (Object) 0.0 : null;
        }));
    }
}
