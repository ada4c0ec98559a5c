/*
 * Starts a PlatformController with chosen system, application and add-on modules in a temporary
 * home and checks start order, stop order, service visibility and failure handling. Each test
 * fills the shared module lists, then calls start, which builds a configuration over those lists,
 * registers two stub services and starts synchronously. RecordingModule writes lifecycle steps to
 * the shared events list, and the assertions compare that list. The after-each step stops any
 * controller still set and clears the system properties the before-each step set.
 */
package com.privivio.sitaware.mobile.framework.application.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.DatabaseModuleLoader;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceLoader;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageModuleLoader;
import com.privivio.sitaware.mobile.common.framework.addon.Addon;
import com.privivio.sitaware.mobile.common.framework.addon.AddonLoader;
import com.privivio.sitaware.mobile.common.framework.addon.AddonProvider;
import com.privivio.sitaware.mobile.common.framework.addon.AddonService;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.extension.internal.AddonServiceActivator;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.framework.notification.internal.NotificationLoader;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.system.settings.internal.SystemSettingsLoader;
import com.privivio.sitaware.mobile.desktop.framework.database.DesktopDatabaseModuleLoader;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModule;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader;
import com.privivio.sitaware.mobile.framework.application.framework.ServiceAccessLevel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlatformControllerTest {

    /**
     * Every one of these properties is pointed at the same var folder under the temporary home;
     * the platform refuses to start if one is missing, as the property test shows.
     */
    private static final String[] PROPERTIES = {"USER_DATA", "SYSTEM_DATA", "TEMP", "DOWNLOADS", "systematic.sitaware.home.etc",
            "systematic.sitaware.home", "systematic.sitaware.home.logs", "systematic.sitaware.product.license"};

    @TempDir
    Path home;

    /**
     * Filled by RecordingModule instances and add-on hooks; the tests assert on its exact order
     * and content.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Read by the configuration when the controller starts, so tests must add to it before calling
     * start.
     */
    private final List<ModuleLoader> applicationModules = new ArrayList<>();
    /**
     * Returned by the add-on loader lambda whatever folder it is given.
     */
    private final List<AddonModule> addons = new ArrayList<>();
    private PlatformController controller;

    @BeforeEach
    void layOutHome() throws IOException {
        // Set before any module starts, because start fails naming a missing property.
        for (String property : PROPERTIES) {
            System.setProperty(property, home.resolve("var").toString());
        }
        Files.createDirectories(home.resolve("var/settings"));
        // Relative to the working directory, so the test needs to run from the repository root for
        // this copy to find the file.
        Files.copy(Paths.get("078_configuration/src/main/home/etc/features.json"), home.resolve("var/features.json"));
        // ISO-8859-1 is the encoding Java properties files use; the callsign written here is the
        // one the first test reads back through SystemSettings.
        Files.write(home.resolve("var/settings/System.properties"),
                "client.user.callsign=ALPHA-1\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    @AfterEach
    void stop() {
        // Null when a test has already stopped the controller itself and cleared the field, so it
        // is not stopped twice.
        if (controller != null) {
            controller.stop();
        }
        // Cleared so that later tests in the same JVM start without these values.
        for (String property : PROPERTIES) {
            System.clearProperty(property);
        }
    }

    private void start(ModuleLoader... systemModules) throws PlatformException {
        // The system modules come from the arguments and the application modules and add-ons from
        // the shared fields, so each test chooses its own mix.
        PlatformConfiguration configuration = new PlatformConfiguration() {
            @Override
            public List<ModuleLoader> getSystemModules() {
                return Arrays.asList(systemModules);
            }

            @Override
            public List<ModuleLoader> getApplicationModules() {
                return applicationModules;
            }

            @Override
            public AddonModuleLoader getAddonLoader() {
                // Ignores the folder and hands back the test's add-on list.
                return folder -> addons;
            }
        };
        controller = new PlatformController(configuration);
        // Registered before startSync so that modules find these services while they start.
        controller.registerService(TestServiceRegistry.idleService(ApplicationFrameworkService.class), ApplicationFrameworkService.class);
        // Stub that grants only the "fire-support" feature and, within it, only the
        // "forward-observer" capability; the first test reads this back through SystemSettings.
        controller.registerService(new FeatureService() {
            @Override
            public boolean hasFeature(String featureTag) {
                return featureTag.equals("fire-support");
            }

            @Override
            public boolean hasCapability(String featureTag, String capability) {
                return hasFeature(featureTag) && capability.equals("forward-observer");
            }
        }, FeatureService.class);
        // Returns after modules have run their start hooks or throws PlatformException, as the
        // failure tests expect.
        controller.startSync();
    }

    /**
     * Persistence, configuration, notification, system settings and both database loaders, in the
     * order given to the platform.
     */
    private void startCoreModules() throws PlatformException {
        start(new PersistenceStorageModuleLoader(), new ConfigurationServiceLoader(), new NotificationLoader(),
                new SystemSettingsLoader(), new DesktopDatabaseModuleLoader(), new DatabaseModuleLoader());
    }

    @Test
    void startsTheListedModulesAndStopsThem() throws Exception {
        // Records whether DatabaseService is already registered when the application module
        // starts, which shows that system modules start first.
        applicationModules.add(new RecordingModule("application") {
            @Override
            public void onStart(ServiceRegistry registry) {
                super.onStart(registry);
                events.add("database ready: " + !registry.getServiceReferences(DatabaseService.class).isEmpty());
            }
        });
        startCoreModules();

        SystemSettings systemSettings = controller.getService(SystemSettings.class);
        assertEquals("ALPHA-1", systemSettings.getCallsign());
        // True only because the FeatureService stub registered in start grants this pair.
        assertTrue(systemSettings.hasFeature("fire-support", "forward-observer"));

        // A queue so the test can wait for a delivery that may arrive on another thread.
        BlockingQueue<Object> published = new LinkedBlockingQueue<>();
        NotificationService notificationService = controller.getService(NotificationService.class);
        notificationService.subscribe("notes", published::add);
        notificationService.publish(new NotificationUpdate<>("saved", "notes"));
        // Waits up to 5 seconds; a delivery that never comes leaves poll returning null and the
        // test fails.
        assertEquals("saved", ((NotificationUpdate<?>) published.poll(5, TimeUnit.SECONDS)).getData());

        // Writes one row through the platform's database and queries it back by the "text" column,
        // then checks the database file under the home folder.
        Dao<NoteEntity, Long> dao = controller.getService(DatabaseService.class).createDao(NoteEntity.class);
        dao.create(new NoteEntity("first"));
        assertEquals(1, DatabaseUtility.safeQuery(dao, new DatabaseUtility.FilterField("text", "first")).size());
        assertTrue(Files.exists(home.resolve("var/sitaware.db")));

        controller.stop();
        // Only the application module records events here; "database ready: true" comes right
        // after its start and the stop hooks run in stopping then stopped order.
        assertEquals(Arrays.asList("application started", "database ready: true", "application stopping", "application stopped"), events);
        assertNull(controller.getService(DatabaseService.class));
        assertNull(controller.getService(SystemSettings.class));
        // Cleared so the after-each step does not stop the controller a second time.
        controller = null;
    }

    @Test
    void startsExternalAddonsThatSeeOnlyPublicServicesAndListsThem() throws Exception {
        // One-element array so the anonymous module can hand out the registry it is given.
        ServiceRegistry[] applicationRegistry = new ServiceRegistry[1];
        // Overrides onStart without calling super, so no "application started" event appears and
        // the events list holds only the add-on's entries.
        applicationModules.add(new RecordingModule("application") {
            @Override
            public void onStart(ServiceRegistry registry) {
                applicationRegistry[0] = registry;
            }
        });
        // Added as an application module so that the platform has an AddonService and
        // AddonProvider to check below.
        applicationModules.add(new AddonServiceActivator());
        // Requires no services, so the add-on starts once the platform starts it; its start hook
        // records what the add-on registry lets it see.
        AddonLoader addonLoader = new AddonLoader() {
            @Override
            protected Class<?>[] getRequiredServices() {
                return new Class<?>[0];
            }

            @Override
            protected void onStartAddon() {
                ServiceRegistry registry = getServiceRegistry();
                events.add("notifications: " + registry.getServiceReferences(NotificationService.class).size());
                try {
                    // Expected to throw ServiceException because DatabaseService is not visible to
                    // external add-ons.
                    registry.getServiceReferences(DatabaseService.class);
                } catch (ServiceException e) {
                    events.add("database denied");
                }
            }

            @Override
            protected void onStopAddon() {
            }
        };
        addonLoader.setAddon(new Addon("notes", "Takes notes", "notes.js"));
        addons.add(new AddonModule("notes", addonLoader));
        startCoreModules();

        // One notification service is visible to the add-on, and the database lookup is refused.
        assertEquals(Arrays.asList("notifications: 1", "database denied"), events);
        assertEquals("notes", controller.getService(AddonService.class).getAddons().iterator().next().getName());
        // The add-on provider is registered with the EXTERNAL access level, read from the registry
        // the application module received.
        assertEquals(ServiceAccessLevel.EXTERNAL,
                applicationRegistry[0].getServiceReferences(AddonProvider.class).iterator().next().getProperty("systematic.service.access.level"));
    }

    @Test
    void stopsAddonsBeforeTheModulesTheyRestOn() throws Exception {
        applicationModules.add(new RecordingModule("application"));
        // The add-on itself is a RecordingModule, so its stop hooks show up in the events list.
        addons.add(new AddonModule("notes", new RecordingModule("addon")));
        // Only persistence storage and a recording core module are system modules here.
        start(new PersistenceStorageModuleLoader(), new RecordingModule("core"));
        // Drops the start events so only the stop order is compared.
        events.clear();

        controller.stop();
        controller = null;
        // Stop runs in reverse of the dependency order: add-ons first, then application modules,
        // then system modules.
        assertEquals(Arrays.asList("addon stopping", "addon stopped", "application stopping", "application stopped",
                "core stopping", "core stopped"), events);
    }

    @Test
    void failsBeforeAnyModuleStartsWhenASystemPropertyIsMissing() {
        // Set by the before-each step; removing it must make start fail.
        System.clearProperty("DOWNLOADS");
        applicationModules.add(new RecordingModule("application"));

        PlatformException e = assertThrows(PlatformException.class, () -> start(new RecordingModule("core")));
        assertTrue(e.getMessage().contains("DOWNLOADS"));
        // No module's start hook ran before the missing property was found.
        assertTrue(events.isEmpty());
    }

    @Test
    void failsWhenACoreModuleFailsButStartsTheRest() {
        // A large startup timeout, cleared again in the finally block so other tests keep the
        // default.
        System.setProperty("systematic.sitaware.startup.timeout", "86400");
        try {
            // The failing module throws from onStart without recording, while the other core
            // module still starts; startSync then reports the failure as PlatformException.
            assertThrows(PlatformException.class, () -> start(new RecordingModule("failing") {
                @Override
                public void onStart(ServiceRegistry registry) {
                    throw new IllegalStateException("broken");
                }
            }, new RecordingModule("core")));
        } finally {
            System.clearProperty("systematic.sitaware.startup.timeout");
        }
        // Only the healthy module recorded a start.
        assertEquals(Collections.singletonList("core started"), events);
    }

    /**
     * Minimal entity for the database check; the "text" column is the one the query filters on.
     */
    @DatabaseTable(tableName = "note")
    static class NoteEntity extends BaseEntity {
        @DatabaseField(columnName = "text")
        private String text;

        /**
         * No-argument constructor that ORMLite uses to build entities when it reads rows.
         */
        NoteEntity() {
        }

        NoteEntity(String text) {
            this.text = text;
        }
    }

    /**
     * Inner class, not static, so each instance writes to the events list of the running test.
     */
    private class RecordingModule implements ModuleLoader {
        private final String name;

        RecordingModule(String name) {
            this.name = name;
        }

        @Override
        public void onStart(ServiceRegistry registry) {
            events.add(name + " started");
        }

        @Override
        public void onStopping(ServiceRegistry registry) {
            events.add(name + " stopping");
        }

        @Override
        public void onStop(ServiceRegistry registry) {
            events.add(name + " stopped");
        }

        /**
         * Pause and resume are not part of what these tests check, so they record nothing.
         */
        @Override
        public void onPause(ServiceRegistry registry) {
        }

        @Override
        public void onResume(ServiceRegistry registry) {
        }
    }
}
