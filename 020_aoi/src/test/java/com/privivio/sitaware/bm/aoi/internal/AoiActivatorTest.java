package com.privivio.sitaware.bm.aoi.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.aoi.settings.AoiSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the area of interest once the configuration service is there; a new
 * radius is stored in the user settings and handed to the listeners.
 */
class AoiActivatorTest {

    @Test
    void newRadiusIsStoredAndReportedOnlyWhenItChanges(@TempDir Path dir) throws Exception {
        ConfigurationService cs = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.toString(), DataType.USER_DATA, dir.toString()))));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, cs, null);
            new AoiActivator().start(context);
            Aoi aoi = context.getService(context.getServiceReference(Aoi.class));
            List<Integer> reported = new ArrayList<>();
            aoi.addAoiListener(reported::add);

            assertEquals(10000, aoi.getAoiRadius());
            aoi.setAoiRadius(2500);
            aoi.setAoiRadius(2500);

            assertEquals(List.of(2500), reported);
            assertEquals(2500, cs.readSetting(AoiSettings.AOI_RADIUS));
            assertEquals(2500, new AoiImpl(cs).getAoiRadius());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
