package com.privivio.sitaware.tactical.comms.service.messaging.internal;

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
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core that hands the messaging service its DCSs is licensed, so the test begins behind the
 * licence check: the network service factory is a stand-in whose message DCS keeps what it is given
 * after a trip through the messaging encoder. With mission A active, a message sent to a call sign is
 * routed into the mission's message DCS and read back for that receiver.
 */
class MessagingStcActivatorTest {

    private final Map<NetworkServiceId, Map<UUID, MessageDcsObject>> dcsObjects = new ConcurrentHashMap<>();

    @Test
    void aMessageSentIsRoutedIntoTheMissionDcsAndReadBackForItsReceiver(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        MissionState missionA = new MissionState(MissionId.A, true, Collections.emptyMap());
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new MessagingStcActivator().start(context);
            PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
            context.registerService(ConfigurationService.class,
                    new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence)), null);
            context.registerService(PersistenceStorageInternal.class, persistence, null);
            context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) ->
                    method.getName().equals("joinDcs") ? messageDcs((NetworkServiceId) args[1], (DcsEncoderFactory) args[2]) : null), null);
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
            for (Class<?> idle : new Class<?>[]{StcManager.class, NetworkCompatibilityService.class, LocalFftService.class,
                    License.class, QosManagementService.class, PerformanceLoggingController.class}) {
                context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
            }
            MessagingServiceStreaming messaging = context.getService(await(context, MessagingServiceStreaming.class));

            Message sent = messaging.sendMessage(message("Hello Bravo", "BRAVO"));
            MessageChangeSet read = messaging.getMessages(Map.of("BRAVO", new byte[0]));

            assertNotNull(sent.getKey());
            assertEquals(1, dcsObjects.size());
            assertEquals(1, read.getMessages().size());
            Message received = read.getMessages().iterator().next();
            assertEquals(sent.getKey().getValue(), received.getKey().getValue());
            assertEquals("Hello Bravo", received.getMessageText());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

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
     * A message DCS that keeps the objects set in it, as decoded from their encoding.
     */
    @SuppressWarnings("unchecked")
    private Dcs<MessageDcsObject, UUID> messageDcs(NetworkServiceId id, DcsEncoderFactory<MessageDcsObject, UUID> encoderFactory) {
        DcsEncoder<MessageDcsObject, UUID> encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        Map<UUID, MessageDcsObject> objects = dcsObjects.computeIfAbsent(id, key -> new ConcurrentHashMap<>());
        return service(Dcs.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getNetworkServiceId":
                    return id;
                case "getObjectById":
                    return objects.get(args[0]);
                case "getConsistencySet":
                case "getFilteredConsistencySet":
                    return new java.util.HashSet<>(objects.values());
                case "set":
                    List<MessageDcsObject> given = args[0] instanceof Collection
                            ? new ArrayList<>((Collection<MessageDcsObject>) args[0]) : List.of((MessageDcsObject) args[0]);
                    encoder.decode(encoder.encode(given)).forEach(object -> objects.put(object.getId(), object));
                    return CompletableFuture.completedFuture(null);
                default:
                    return null;
            }
        });
    }

    private static <T> ServiceReference<T> await(BundleContext context, Class<T> type) throws InterruptedException {
        ServiceReference<T> reference = context.getServiceReference(type);
        for (int i = 0; i < 100 && reference == null; i++) {
            Thread.sleep(50);
            reference = context.getServiceReference(type);
        }
        return reference;
    }

    /**
     * A proxy answering through the handler; a collection or primitive result the handler leaves out is empty or the default.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            Object result = handler.invoke(proxy, method, args);
            Class<?> returnType = method.getReturnType();
            if (result != null || returnType == void.class) {
                return result;
            }
            if (returnType == List.class || returnType == Collection.class) {
                return new ArrayList<>();
            }
            if (returnType == Set.class) {
                return new java.util.HashSet<>();
            }
            return returnType == boolean.class ? Boolean.FALSE : returnType == long.class ? (Object) 0L
                    : returnType == int.class ? (Object) 0 : returnType.isPrimitive() ? (Object) 0.0 : null;
        }));
    }
}
