/*
 * Runs ConfigurationServiceLoader in a test registry, on top of the real persistence storage
 * loader and a home directory laid out in a temporary folder. It checks the services the loader
 * registers: the configuration service reading and writing settings files, feature settings, and
 * debug mode with performance logging driven by etc/debug.properties. It also checks that the
 * application is stopped when a signed configuration fails to verify. ApplicationFrameworkService
 * is a dynamic proxy that records the arguments of each stopApplication call in stops. The loader
 * is stopped after every test.
 */
package com.privivio.sitaware.framework.configuration.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.configuration.internalapi.features.Capability;
import com.privivio.sitaware.framework.configuration.internalapi.features.FeatureSettingsHelper;
import com.privivio.sitaware.framework.configuration.internalapi.features.Features;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageModuleLoader;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationServiceLoaderTest {

    private static final Setting<Integer> PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "web.port").build();
    private static final Setting<String> LAST_MAP = new Setting.StringSettingBuilder(SettingType.USER, "gis.last_map").build();
    /**
     * This java.util.logging logger is used only for its name when a performance logger is
     * registered.
     */
    private static final Logger PERFORMANCE_LOGGER = Logger.getLogger("test.performance");

    @TempDir
    Path home;

    private final TestServiceRegistry registry = new TestServiceRegistry();
    /**
     * The argument arrays of each stopApplication call, in call order.
     */
    private final List<Object[]> stops = new ArrayList<>();
    private final ConfigurationServiceLoader loader = new ConfigurationServiceLoader();

    @BeforeEach
    void layOutHome() throws IOException {
        // System and user data share home/var, so both the system and the application settings
        // files land in var/settings.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), home.resolve("var").toString());
        System.setProperty(DataType.USER_DATA.getKey(), home.resolve("var").toString());
        System.setProperty(DataType.HOME_ETC.getKey(), home.resolve("etc").toString());
        System.setProperty("systematic.sitaware.home.logs", home.resolve("logs").toString());
        Files.createDirectories(home.resolve("var/settings"));
        Files.createDirectories(home.resolve("etc"));
        for (String file : new String[] {"features.json", "debug.properties"}) {
            // The features and debug files are copied from the module's home/etc by a path
            // relative to the working directory, so the tests must run from the directory that
            // holds 078_configuration.
            Files.copy(Paths.get("078_configuration/src/main/home/etc", file), home.resolve("etc").resolve(file));
        }
    }

    @AfterEach
    void stop() {
        // This runs after every test, including the one where startup stopped early.
        loader.onStop(registry);
    }

    private void start() {
        // The application framework service and the persistence storage loader start first because
        // the configuration loader fetches both of their services in onStart.
        registry.registerService((ApplicationFrameworkService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationFrameworkService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("stopApplication")) {
                        stops.add(args);
                    }
                    // The proxy returns null for every method, stopApplication included.
                    return null;
                }), ApplicationFrameworkService.class);
        new PersistenceStorageModuleLoader().onStart(registry);
        loader.onStart(registry);
    }

    @Test
    void registersTheServicesThatReadAndWriteTheSettingsFiles() throws IOException {
        Files.write(home.resolve("var/settings/System.properties"), "web.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        start();

        ConfigurationService configurationService = registry.get(ConfigurationService.class);
        // The system setting comes from the System.properties file written before start.
        assertEquals(Integer.valueOf(9090), configurationService.readSetting(PORT));
        configurationService.writeSetting(LAST_MAP, "Europe");

        // USER settings are written to Application.properties.
        assertTrue(new String(Files.readAllBytes(home.resolve("var/settings/Application.properties")), StandardCharsets.ISO_8859_1)
                .contains("gis.last_map=Europe"));
        // A separate service instance over the same storage reads the value back, so the write
        // reached the file.
        assertEquals("Europe", new ConfigurationServiceImpl(registry.get(PersistenceStorage.class)).readSetting(LAST_MAP));
        assertTrue(registry.get(DebugMode.class) != null && registry.get(PerformanceLoggingController.class) != null);
    }

    @Test
    void readsAndWritesFeatures() {
        start();
        PersistenceStorageInternal storage = registry.get(PersistenceStorageInternal.class);
        assertFalse(FeatureSettingsHelper.readFeatures(storage).hasFeature("plans"));

        // Writing the PLAN_CREATION capability makes the next read show the plans feature enabled
        // with the plans-creation capability.
        FeatureSettingsHelper.writeCapability(storage, Capability.PLAN_CREATION, true);

        Features features = FeatureSettingsHelper.readFeatures(storage);
        assertTrue(features.isFeatureEnabled("plans"));
        assertTrue(features.hasCapability("plans", "plans-creation"));
    }

    @Test
    void debugFileSwitchesDebugModeAndPerformanceLogging() throws Exception {
        Files.write(home.resolve("etc/debug.properties"), "debug.enabled=true\n".getBytes(StandardCharsets.ISO_8859_1));
        start();
        DebugMode debugMode = registry.get(DebugMode.class);
        // The test polls up to 50 times at 100 ms, about five seconds, rather than expecting the
        // flag right after start.
        for (int i = 0; i < 50 && !debugMode.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue(debugMode.isEnabled());
        // The static facade shows the same state because the loader installed this instance with
        // setInternalDebug.
        assertTrue(com.privivio.sitaware.framework.configuration.DebugMode.isEnabled());

        PerformanceLoggingController controller = registry.get(PerformanceLoggingController.class);
        controller.registerPerformanceLogger("test", PERFORMANCE_LOGGER.getName(), "test.log");
        assertTrue(controller.isEnabled("test"));
        // Disabling is written back to debug.properties as performance.log.<name>=false, which the
        // check below reads as UTF-8.
        assertTrue(controller.disablePerformanceLogging("test"));

        assertFalse(controller.isEnabled("test"));
        assertTrue(new String(Files.readAllBytes(home.resolve("etc/debug.properties")), StandardCharsets.UTF_8)
                .contains("performance.log.test=false"));
    }

    /** A debug file without debug.enabled turns debug mode on, and the file is completed to say so. */
    @Test
    void debugFileWithoutTheEnabledPropertyTurnsDebugModeOnAndSaysSo() throws Exception {
        Files.write(home.resolve("etc/debug.properties"), new byte[0]);
        start();
        Path debugFile = home.resolve("etc/debug.properties");
        // The test waits up to about five seconds for the empty file to be rewritten with a
        // debug.enabled key.
        for (int i = 0; i < 50 && !new String(Files.readAllBytes(debugFile), StandardCharsets.UTF_8).contains("debug.enabled"); i++) {
            Thread.sleep(100);
        }

        assertTrue(registry.get(DebugMode.class).isEnabled());
        assertTrue(new String(Files.readAllBytes(debugFile), StandardCharsets.UTF_8).contains("debug.enabled=true"));
    }

    @Test
    void stopsTheApplicationWhenTheSignedConfigurationDoesNotVerify() throws IOException {
        Files.createDirectories(home.resolve("etc/security"));
        // Per the test's name, these three key bytes and the System.properties below must fail
        // verification, sending the loader down its failure path.
        Files.write(home.resolve("etc/security/PropertiesPublicKey"), new byte[] {1, 2, 3});
        Files.write(home.resolve("var/settings/System.properties"), "web.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        start();

        // No configuration service is registered, and stopApplication was called exactly once with
        // exit code -1, matching the loader's catch branch.
        assertNull(registry.get(ConfigurationService.class));
        assertEquals(1, stops.size());
        assertEquals(-1, stops.get(0)[0]);
    }
}
