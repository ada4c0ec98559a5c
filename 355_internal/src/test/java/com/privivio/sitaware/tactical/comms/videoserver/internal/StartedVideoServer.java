package com.privivio.sitaware.tactical.comms.videoserver.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.UdpFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedStatusDto;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The video server as its activator starts it once the licence check has passed (no licence is
 * installed here): the services it waits for are handed in, and what it registers is kept by
 * type and put in a service registry for the module loaders of the feed drivers. Its home is a
 * system-data folder whose settings by default activate it with Debian's ffmpeg in /usr/bin, and name the
 * web port that its REST services are registered for.
 */
public class StartedVideoServer extends VideoServerActivator implements AutoCloseable {
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, Object> registered = new HashMap<>();
    private final TestServiceRegistry registry = new TestServiceRegistry();
    private final List<Process> sources = new ArrayList<>();

    public StartedVideoServer(Path systemData) throws Exception {
        this(systemData, "video.server.activate=true\nvideo.server.ffmpeg.path=/usr/bin\nffmpeg.provider.ffmpeg.path=/usr/bin\nweb.secure.port=9090\n");
    }

    public StartedVideoServer(Path systemData, String settings) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        Files.write(systemData.resolve("settings/System.properties"), settings.getBytes(StandardCharsets.ISO_8859_1));
        PersistenceStorageInternalImpl storageInternal = new PersistenceStorageInternalImpl();
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, storageInternal);
        services.put(PersistenceStorageInternal.class, storageInternal);
        services.put(PersistenceStorage.class, storage);
        services.put(ConfigurationService.class, new ConfigurationServiceImpl(storage));
        onFeatureStart();
        if (service(VideoServer.class) == null) {
            return;
        }
        registry.registerService(storage, PersistenceStorage.class);
        registry.registerService(service(ConfigurationService.class), ConfigurationService.class);
        registry.registerService(service(VideoServer.class), VideoServer.class);
    }

    /**
     * @return the registry in which the module loaders of the feed drivers find the video server
     */
    public TestServiceRegistry registry() {
        return registry;
    }

    /**
     * Starts the UDP feed driver through its module loader, creates a unicast UDP feed on a free
     * port of this machine over the REST API and has ffmpeg send a test video to it.
     *
     * @return the id of the feed, once it streams as HLS
     */
    public UUID startStreamingUdpFeed() throws Exception {
        new UdpFeedDriverModuleLoader().onStart(registry);
        int port;
        try (DatagramSocket socket = new DatagramSocket(0)) {
            port = socket.getLocalPort();
        }
        UUID id = createFeed("udp-feed-driver", Map.of("feedName", "camera", "protocol", "udp", "multicastEnabled", "false",
                "host", "", "port", String.valueOf(port), "networkInterface", "all-nics", "transcoding", "AUTO"));
        startTestVideo("mpegts", "udp://127.0.0.1:" + port + "?pkt_size=1316");
        return waitUntilStreaming(id);
    }

    /**
     * Creates a feed over the REST API.
     *
     * @return the id of the feed
     */
    public UUID createFeed(String driverId, Map<String, String> options) {
        VideoServerApi api = service(VideoServerApi.class);
        api.createFeed(new FeedConfigurationDto().feedDriverId(driverId).options(options), "en-GB");
        return api.getFeedConfigurations().stream().filter(feed -> feed.getOptions().get("feedName").equals(options.get("feedName")))
                .findFirst().orElseThrow().getFeedId();
    }

    public UUID waitUntilStreaming(UUID id) throws InterruptedException {
        waitFor("the feed streams as HLS", 45,
                () -> service(VideoServerApi.class).getFeedStatusById(id).getStatus() == FeedStatusDto.STREAMING_HLS);
        return id;
    }

    /**
     * Has ffmpeg send a generated H.264 test picture, in the given format to the given address
     * (with ffmpeg's output options before it), until this server is closed.
     */
    public void startTestVideo(String... output) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-hide_banner", "-loglevel", "error", "-re",
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "120",
                "-c:v", "libx264", "-preset", "ultrafast", "-g", "25", "-pix_fmt", "yuv420p", "-f"));
        command.addAll(Arrays.asList(output));
        sources.add(new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start());
    }

    /**
     * @return a service handed to or registered by the video server
     */
    public <T> T service(Class<T> type) {
        return type.cast(registered.containsKey(type) ? registered.get(type) : services.get(type));
    }

    @Override
    public <C> C getService(Class<C> clazz) {
        return clazz.cast(services.get(clazz));
    }

    @Override
    public void registerService(Class<?> serviceDef, Object service) {
        registered.put(serviceDef, service);
    }

    @Override
    public <T> void registerAsRestServiceSingleContext(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, boolean isJsonSupported) {
        registered.put(interfaceType, serviceImpl);
    }

    @Override
    public <T> void registerAsRestServiceSingleContextJson(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props) {
        registered.put(interfaceType, serviceImpl);
    }

    @Override
    public void close() {
        sources.forEach(Process::destroy);
    }

    /**
     * @return a TCP port that is free on this machine
     */
    public static int freeTcpPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean(), what);
    }
}
