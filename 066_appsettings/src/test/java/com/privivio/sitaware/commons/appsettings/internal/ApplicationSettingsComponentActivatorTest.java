/*
 * Starts the activator in an embedded OSGi framework, registers a configuration service over
 * temporary folders, and waits for the ApplicationSettingsComponent through ServiceAwait.await. It
 * stores one unit aggregation zoom entry through the component. It then reads the saved settings
 * back with ApplicationSettingsUtil from the same configuration service, so the check covers what
 * was written rather than a value the component keeps. HOME_ETC is set as a system property for
 * the run and cleared in finally.
 */
package com.privivio.sitaware.commons.appsettings.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.ArrayOfEchelonSize;
import com.privivio.sitaware.commons.appsettings.type.EchelonSize;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoom;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the configuration service is there, the activator offers the application settings: the unit aggregation zoom
 * levels set in them (as the aggregated layer settings do) are saved, checked against their schema, and read back.
 */
class ApplicationSettingsComponentActivatorTest {

    @Test
    void aggregationZoomLevelsSetInTheSettingsAreSavedAndReadBack(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        // Points the HOME_ETC folder, under the key that DataType gives, into the temporary
        // directory.
        System.setProperty(DataType.HOME_ETC.getKey(), dir.resolve("home").toString());
        try {
            BundleContext context = framework.getBundleContext();
            // Started before the configuration service exists; await below covers the time until
            // the component is registered.
            new ApplicationSettingsComponentActivator().start(context);
            ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                    new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(),
                            DataType.USER_DATA, dir.toString()))));
            context.registerService(ConfigurationService.class, configuration, null);
            ApplicationSettingsComponent settings = context.getService(await(context, ApplicationSettingsComponent.class));

            UnitAggregationZoom company = new UnitAggregationZoom();
            // A single entry pairing scale 50000 with one echelon size, COMPANY.
            company.setScale(50000);
            // The echelon size array is set before anything is added to it through
            // getEchelonSizes().getEchelonSize().
            company.setEchelonSizes(new ArrayOfEchelonSize());
            company.getEchelonSizes().getEchelonSize().add(EchelonSize.COMPANY);
            UnitAggregationZoomSettings zoom = new UnitAggregationZoomSettings();
            zoom.getArrayOfUnitAggregationZoom().add(company);
            settings.setUnitAggregationZoomSettings(zoom);

            // Reads the stored settings under the UNIT_AGGREGATION_ZOOM_SETTINGS key from the same
            // configuration service the component received, and takes the first entry.
            UnitAggregationZoom saved = ApplicationSettingsUtil.readSettings(ApplicationSettingsUtil.UNIT_AGGREGATION_ZOOM_SETTINGS,
                    configuration).getArrayOfUnitAggregationZoom().get(0);
            assertEquals(50000, saved.getScale());
            assertEquals(EchelonSize.COMPANY, saved.getEchelonSizes().getEchelonSize().get(0));
        } finally {
            // Clearing the property keeps later tests in the same JVM from seeing this temporary
            // folder.
            System.clearProperty(DataType.HOME_ETC.getKey());
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
