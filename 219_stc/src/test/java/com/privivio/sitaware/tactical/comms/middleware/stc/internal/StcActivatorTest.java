package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internal.DebugModeImpl;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal.PlatformInformationServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding.IntegerInstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core is licensed: with no licence the activator starts nothing, so the test begins behind the check by
 * calling the feature start the check guards. It registers the network service factory and the STC manager, on which
 * a DCS is joined and keeps what is set in it.
 */
class StcActivatorTest {

    @Test
    void coreStartsBehindTheLicenceCheckAndKeepsADcs(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        StcActivator activator = new StcActivator();
        try {
            BundleContext context = framework.getBundleContext();
            PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
            ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence));
            DebugMode debugMode = new DebugModeImpl(persistence);
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(PersistenceStorageInternal.class, persistence, null);
            context.registerService(DebugMode.class, debugMode, null);
            context.registerService(PerformanceLoggingController.class, idle(PerformanceLoggingController.class), null);
            context.registerService(PlatformInformationService.class, new PlatformInformationServiceImpl<>(UUID.randomUUID(), 4711,
                    new IntegerInstallationIdEncoder(18), configuration, Executors.newSingleThreadExecutor()), null);
            context.registerService(ApplicationFrameworkService.class, idle(ApplicationFrameworkService.class), null);
            context.registerService(DiskStorageFactory.class, idle(DiskStorageFactory.class), null);
            context.registerService(License.class, idle(License.class), null);
            activator.start(context);
            Thread.sleep(200);
            assertNull(context.getServiceReference(NetworkServiceFactory.class), "no licence, no core");

            activator.onFeatureStart();

            assertNotNull(context.getServiceReference(StcManager.class));
            assertNotNull(context.getServiceReference(NetworkCompatibilityService.class));
            NetworkServiceFactory factory = context.getService(context.getServiceReference(NetworkServiceFactory.class));
            Dcs<Note, Long> dcs = factory.joinDcs(Note.class, new ByteNetworkServiceId(200),
                    (cache, version) -> new DefaultObjectEncoder<>(new NoteDescriptor(), false, cache));
            Note note = new Note();
            note.setId(42L);
            note.setVersion(1L);
            note.setText("Alpha");
            dcs.set(note).get();

            assertEquals("Alpha", dcs.getObjectById(42L).getText());
            assertEquals(1, dcs.size());
            assertTrue(factory.leaveDcs(new ByteNetworkServiceId(200), true) != null);
        } finally {
            activator.stop(framework.getBundleContext());
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    private static <T> T idle(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    /** A DCS object of the test: an id, a version and a text. */
    public static class Note extends DcsObjectBase<Long> {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int getHashOfId() {
            return getId().hashCode();
        }

        @Override
        public int getQosPriority() {
            return 0;
        }

        @Override
        public long getMaximumPersistenceIntervalInMilliSeconds() {
            return 0;
        }

        @Override
        public Long getExpireTime() {
            return null;
        }
    }

    static class NoteDescriptor extends ClassDescriptor<Note> {
        NoteDescriptor() {
            super(1, Note.class);
            new Attribute(this, 1, "id", AttributeType.LONG, DcsObjectFieldType.Id);
            new Attribute(this, 2, "version", AttributeType.LONG, DcsObjectFieldType.Version);
            new Attribute(this, 3, "text", AttributeType.STRING, DcsObjectFieldType.CorePayload);
            validateClassDescriptorState();
        }
    }
}
