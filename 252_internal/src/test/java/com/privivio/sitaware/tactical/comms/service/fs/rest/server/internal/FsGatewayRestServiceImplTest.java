/*
 * Tests FsGatewayRestServiceImpl against a network layer built from dynamic proxies. The factory's
 * joinDcs call returns a Dcs proxy that sends every saved batch through the real fire-support
 * encoder and back, and keeps the decoded objects in dcsObjects. getChangeSet reports everything
 * stored as newly created, with a change time equal to their count, which the service surfaces as
 * the change token. One test drives the service over OSGi REST with JSON. The other two call it
 * directly to check a malformed token and a failed write.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.api.FsgatewayApi;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The activator is licensed (fire support + SSG), so the test begins behind the check: it builds the
 * REST service as the activator does, over a fire-support DCS stand-in that keeps what it is given
 * after a trip through the fire-support encoder, published as the activator registers it. Models saved
 * through the gateway come back as JSON from the changes endpoint, their dates as ISO-8601 text.
 */
class FsGatewayRestServiceImplTest {

    /**
     * Holds what the Dcs proxy's set call decoded, keyed by id, so saving the same id twice keeps
     * only the last object. JUnit's default per-method instances give each test its own map.
     */
    private final Map<FireDcsObjectId, FireDcsObject> dcsObjects = new HashMap<>();

    /**
     * When true, the Dcs proxy's set returns a failed future and stores nothing.
     */
    private boolean dcsSetFails;

    @Test
    void savedModelsAreEncodedIntoTheFireDcsAndServedAsChanges(@TempDir Path dir) throws Exception {
        FsGatewayRestServiceImpl service = service(dir);
        // Takes the first OSGi FrameworkFactory found on the classpath and keeps its storage
        // inside the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        LocalRestServices rest = new LocalRestServices(framework.getBundleContext());
        // published as the activator's onFeatureStart registers it, with JSON
        BMServiceUtil.registerAsRestServiceSingleContextJson(framework.getBundleContext(), FsgatewayApi.class, service);
        JointFireCellDto jfc = new JointFireCellDto();
        jfc.setFftId(17L);
        jfc.setName("JFC North");
        jfc.setLastModified(OffsetDateTime.parse("2026-01-02T03:04:05Z"));
        JointFireCellPayloadDto payload = new JointFireCellPayloadDto();
        payload.setJointFireCell(jfc);
        StcFireIdDto id = new StcFireIdDto();
        id.setStcId(17L);
        id.setType(FireDcsObjectPayloadTypeDto.JointFireCell);
        FireDcsObjectDto object = new FireDcsObjectDto();
        object.setId(id);
        object.setTimestamp(OffsetDateTime.parse("2026-01-02T03:04:05Z"));
        object.setPayload(payload);
        FSModelSetDto set = new FSModelSetDto();
        set.setObjects(List.of(object));

        rest.request("/fsgateway/v1/objects").post(set);
        // Read once as raw text, to check the date format on the wire, and once as a typed DTO for
        // the field checks. Both calls see the same stored map.
        String json = rest.request("/fsgateway/v1/objects/changes").post("{}", String.class);
        FSModelChangeSetDto changes = rest.request("/fsgateway/v1/objects/changes").post("{}", FSModelChangeSetDto.class);
        // Stopped before the assertions so that a failing assertion does not leave the framework
        // running.
        framework.stop();

        assertEquals(1, changes.getObjects().size());
        FireDcsObjectDto served = changes.getObjects().get(0);
        assertEquals(17L, ((StcFireIdDto) served.getId()).getStcId());
        assertEquals("JFC North", ((JointFireCellPayloadDto) served.getPayload()).getJointFireCell().getName());
        // Compared as instants, so a timestamp that comes back with another offset still counts as
        // the same moment.
        assertEquals(object.getTimestamp().toInstant(), served.getTimestamp().toInstant());
        // The token is the change time as text: one stored object gives getChangeTime 1, hence
        // "1".
        assertEquals("1", changes.getToken());
        // Both dates must appear as ISO-8601 strings in UTC form rather than as numbers. The raw
        // JSON is passed as the failure message.
        assertTrue(json.contains("\"timestamp\":\"2026-01-02T03:04:05Z\"") && json.contains("\"lastModified\":\"2026-01-02T03:04:05Z\""), json);
    }

    @Test
    void aTokenThatIsNoNumberIsRefused(@TempDir Path dir) throws Exception {
        ChangeRequestDto request = new ChangeRequestDto();
        request.setToken("abc");
        // The token must parse as a number. The service is called directly, without REST, so its
        // exception reaches the test as thrown.
        assertThrows(IllegalArgumentException.class, () -> service(dir).getFireSupportDCSModelsChanges(request));
    }

    @Test
    void aFailedDcsWriteIsReportedToTheClient(@TempDir Path dir) throws Exception {
        // An empty batch is enough, since the proxy fails every set call once this flag is on. The
        // service has to turn that failed future into an IllegalStateException.
        dcsSetFails = true;
        FSModelSetDto set = new FSModelSetDto();
        set.setObjects(List.of());
        assertThrows(IllegalStateException.class, () -> service(dir).saveFireSupportModelsToDCS(set));
    }

    @SuppressWarnings("unchecked")
    private FsGatewayRestServiceImpl service(Path dir) throws Exception {
        // Points system data at the temporary directory. This is a JVM-wide property, set first so
        // that the configuration service built below reads its settings from there.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // ISO-8859-1 matches the encoding of properties files read as byte streams.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        ConfigurationServiceImpl configurationService = new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        // Every factory method other than joinDcs returns null. joinDcs receives the encoder
        // factory as its third argument, which the Dcs proxy needs to encode saved objects.
        NetworkServiceFactory factory = proxy(NetworkServiceFactory.class, (p, method, args) ->
                method.getName().equals("joinDcs") ? fireDcs((DcsEncoderFactory<FireDcsObject, FireDcsObjectId>) args[2]) : null);
        return new FsGatewayRestServiceImpl(configurationService, factory);
    }

    @SuppressWarnings("unchecked")
    private Dcs<FireDcsObject, FireDcsObjectId> fireDcs(DcsEncoderFactory<FireDcsObject, FireDcsObjectId> encoderFactory) {
        DcsEncoder<FireDcsObject, FireDcsObjectId> encoder = encoderFactory.createEncoder(false,
                NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        return proxy(Dcs.class, (p, method, args) -> {
            switch (method.getName()) {
                case "set":
                    if (dcsSetFails) {
                        return CompletableFuture.failedFuture(new RuntimeException("DCS write failed"));
                    }
                    List<FireDcsObject> objects = new ArrayList<>((Collection<FireDcsObject>) args[0]);
                    // Encoding and then decoding means the stored objects hold only what the
                    // fire-support wire format carries. A field that the encoder drops would
                    // therefore be missing from the served changes.
                    encoder.decode(encoder.encode(objects)).forEach(o -> dcsObjects.put(o.getId(), o));
                    return CompletableFuture.completedFuture(null);
                case "getChangeSet":
                    // Ignores any token or argument and returns a new set of all stored objects on
                    // each call.
                    return changes(new HashSet<>(dcsObjects.values()));
                default:
                    return null;
            }
        });
    }

    /**
     * The change time is the number of created objects, and hasMoreData is false, so a single call
     * returns the whole set.
     */
    private static DcsChanges<Set<FireDcsObject>, FireDcsObjectId> changes(Set<FireDcsObject> created) {
        return new DcsChanges<Set<FireDcsObject>, FireDcsObjectId>() {
            @Override
            public Set<FireDcsObject> getCreatedObjects() {
                return created;
            }

            @Override
            public Set<FireDcsObject> getUpdatedObjects() {
                return Collections.emptySet();
            }

            @Override
            public Set<FireDcsObjectId> getExpiredIds() {
                return Collections.emptySet();
            }

            @Override
            public long getChangeTime() {
                return created.size();
            }

            @Override
            public boolean hasMoreData() {
                return false;
            }
        };
    }

    /**
     * Builds a dynamic proxy for one interface using that interface's class loader. Each call goes
     * to the handler, and whatever the handler returns is the result.
     */
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
