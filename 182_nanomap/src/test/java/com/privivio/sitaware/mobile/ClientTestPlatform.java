package com.privivio.sitaware.mobile;

import com.privivio.mobile.common.framework.database.DatabaseModuleLoader;
import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceLoader;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageModuleLoader;
import com.privivio.sitaware.mobile.common.application.service.json.JsonServiceLoader;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.application.service.web.WebServerLoader;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationState;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.internal.NotificationLoader;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.SystemSettingsLoader;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.nanomap.DesktopNanoMapServerActivator;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformConfiguration;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformController;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BiPredicate;

import org.sqlite.util.OSInfo;

/**
 * Test helper: the client platform with its core modules (storage, settings, notifications,
 * database, NanoMap and the web server on a free port) and the given application modules, started
 * as PlatformController starts them, with its home in a test folder. The licence check is passed
 * by a FeatureService that grants every feature, as after the check, and every capability unless told which.
 */
public final class ClientTestPlatform implements AutoCloseable {

    private static final String[] PROPERTIES = {"USER_DATA", "SYSTEM_DATA", "TEMP", "DOWNLOADS",
            "systematic.sitaware.home.etc", "systematic.sitaware.home", "systematic.sitaware.home.logs",
            "systematic.sitaware.product.license", "USER_PICTURES", "USER_VIDEO"};

    private final PlatformController controller;
    private final int port;
    private final HttpClient client = HttpClient.newHttpClient();

    private ClientTestPlatform(PlatformController controller, int port) {
        this.controller = controller;
        this.port = port;
    }

    /**
     * @param home     the test folder the client's storage is laid out in
     * @param settings lines added to the client's System.properties
     * @param modules  the application modules to start
     */
    public static ClientTestPlatform start(Path home, String settings, ModuleLoader... modules) throws Exception {
        return start(home, settings, (feature, capability) -> true, modules);
    }

    /**
     * @param capabilities the features' capabilities that the installation has, such as a role
     */
    public static ClientTestPlatform start(Path home, String settings, BiPredicate<String, String> capabilities,
                                           ModuleLoader... modules) throws Exception {
        for (String property : PROPERTIES) {
            System.setProperty(property, home.resolve("var").toString());
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.createDirectories(home.resolve("var/settings"));
        // The SQLite driver loads its native library from the home, where the build lays it out.
        String sqliteLib = "org/sqlite/native/" + OSInfo.getNativeLibFolderPathForCurrentOS() + "/libsqlitejdbc.so";
        Files.createDirectories(home.resolve("var/native-lib/sqlite-jdbc").resolve(sqliteLib).getParent());
        try (InputStream lib = OSInfo.class.getClassLoader().getResourceAsStream(sqliteLib)) {
            Files.copy(lib, home.resolve("var/native-lib/sqlite-jdbc").resolve(sqliteLib));
        }
        Files.copy(Paths.get("078_configuration/src/main/home/etc/features.json"), home.resolve("var/features.json"));
        Files.write(home.resolve("var/settings/System.properties"), ("client.user.callsign=ALPHA-1\nweb.server.port="
                + port + "\nweb.server.localhost.only=true\n" + settings).getBytes(StandardCharsets.ISO_8859_1));

        List<ModuleLoader> systemModules = Arrays.asList(new PersistenceStorageModuleLoader(),
                new ConfigurationServiceLoader(), new NotificationLoader(), new JsonServiceLoader(),
                new DesktopNanoMapServerActivator(), new WebServerLoader(), new SystemSettingsLoader(),
                new DesktopDatabaseModuleLoader(), new DatabaseModuleLoader());
        PlatformController controller = new PlatformController(new PlatformConfiguration() {
            @Override
            public List<ModuleLoader> getSystemModules() {
                return systemModules;
            }

            @Override
            public List<ModuleLoader> getApplicationModules() {
                return Arrays.asList(modules);
            }

            @Override
            public com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader getAddonLoader() {
                return folder -> Collections.emptyList();
            }
        });
        controller.registerService(TestServiceRegistry.idleService(ApplicationFrameworkService.class), ApplicationFrameworkService.class);
        controller.registerService(new FeatureService() {
            @Override
            public boolean hasFeature(String featureTag) {
                return true;
            }

            @Override
            public boolean hasCapability(String featureTag, String capability) {
                return capabilities.test(featureTag, capability);
            }
        }, FeatureService.class);
        controller.startSync();
        return new ClientTestPlatform(controller, port);
    }

    /**
     * @return a module that registers the given service, such as a server's service or proxy
     */
    public static <T> ModuleLoader provide(T service, Class<T> type) {
        return new BaseModuleLoader() {
            @Override
            protected Class<?>[] getRequiredServices() {
                return new Class<?>[0];
            }

            @Override
            protected void onStart() {
                registerService(service, type);
            }
        };
    }

    /**
     * Tells the client's pollers that the tactical-comms server's given services are connected, as
     * the server proxies do.
     */
    public void connectStc(Class<?>... services) {
        ConnectedStcServicesChangeNotification notification = new ConnectedStcServicesChangeNotification(
                new ConnectedStcServicesChangeEvent() {
                    @Override
                    public boolean isConnected() {
                        return true;
                    }

                    @Override
                    public String getStcVersion() {
                        return null;
                    }

                    @Override
                    public String getStcAddress() {
                        return "127.0.0.1";
                    }

                    @Override
                    public Collection<Class<?>> getServices() {
                        return Arrays.asList(services);
                    }
                });
        notification.setState(NotificationState.FULL);
        service(NotificationService.class).publish(notification);
    }

    public PlatformController controller() {
        return controller;
    }

    public <T> T service(Class<T> type) {
        return controller.getService(type);
    }

    /**
     * Calls the client's web server on this machine.
     *
     * @param method HTTP method
     * @param path   path such as /api/...
     * @param body   JSON body, or null
     * @return the response
     */
    public HttpResponse<String> call(String method, String path, String body) throws IOException, InterruptedException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).timeout(Duration.ofSeconds(30))
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Override
    public void close() {
        controller.stop();
        for (String property : PROPERTIES) {
            System.clearProperty(property);
        }
        // the client points the SQLite driver at its home, which goes with the test
        System.clearProperty("org.sqlite.lib.path");
        System.clearProperty("org.sqlite.lib.name");
    }
}
