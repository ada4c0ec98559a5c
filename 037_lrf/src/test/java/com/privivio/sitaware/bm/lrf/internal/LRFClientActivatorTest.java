/*
 * Starts the LRF client activator in a real OSGi framework and registers the services it waits
 * for. Those are a GisComponent proxy that records each layer model handed to its layer control, a
 * real GeoToolsImpl, configuration, user and application settings services, and an LRF service
 * proxy that answers with a given measurement list. showMeasurements flushes the Swing queue until
 * two layers exist and the first one holds a point. The tests then check where that point is and
 * whether it disappears along with its line. Each test stops its framework in a finally block.
 */
package com.privivio.sitaware.bm.lrf.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.lrf.LRFGisModelObject;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.GeoToolsImpl;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.Position;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the map and its services are there, the activator adds the LRF layers and polls the STC's LRF service: a
 * measurement (shooter position, true-north bearing and distance) becomes a point of interest on the LRF layer at
 * the measured point, with a line from the shooter on the line layer.
 */
class LRFClientActivatorTest {

    @Test
    void measurementBecomesAPointAtTheMeasuredPositionWithALineFromTheShooter(@TempDir Path dir) throws Exception {
        // The framework is loaded through ServiceLoader and keeps its storage in the temp
        // directory; the finally block stops it and waits up to 5 s.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            // A bearing of 90 degrees true north at 1000 m from a shooter at 55 N, 12 E; the third
            // Position argument is null.
            LRFMeasurement2 measurement = new LRFMeasurement2(System.currentTimeMillis(), new Direction.TrueNorth(90), 1000,
                    new Position(55.0, 12.0, null));
            List<SymbolLayerModel> layers = showMeasurements(framework.getBundleContext(), dir, List.of(measurement));
            // The first layer the activator adds holds the point of interest, and the second holds
            // the line from the shooter.
            LRFGisModelObject point = (LRFGisModelObject) layers.get(0).getObjects().iterator().next();
            assertEquals(measurement, point.getMeasurement());
            GisPoint measured = point.getPosition();
            // A bearing of 90 points due east, so the latitude stays at 55 within 1e-4.
            assertEquals(55.0, measured.latitude, 1e-4);
            // Flat-earth estimate: 111320 × cos 55° ≈ 63850 m per degree of longitude, so 1000 m ≈
            // 0.0157 degrees and the longitude is about 12.0157; a tolerance of 1e-3 allows for
            // the geodesic result differing from it.
            assertEquals(12.0 + 1000 / (111320 * Math.cos(Math.toRadians(55))), measured.longitude, 1e-3);
            assertEquals(1, layers.get(1).getObjects().size());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void lineOfAMeasurementThatLeavesTheServiceLeavesTheMap(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            // A CopyOnWriteArrayList lets the test clear the list while the activator's polling
            // reads it, because the LRF service proxy answers with this same list object.
            List<LRFMeasurement2> measurements = new CopyOnWriteArrayList<>(List.of(new LRFMeasurement2(System.currentTimeMillis(),
                    new Direction.TrueNorth(90), 1000, new Position(55.0, 12.0, null))));
            List<SymbolLayerModel> layers = showMeasurements(framework.getBundleContext(), dir, measurements);
            assertEquals(1, layers.get(1).getObjects().size());

            measurements.clear();
            // Tries up to 60 times, 50 ms apart, which is about 3 s. Each pass runs an empty task
            // through invokeAndWait, so Swing events queued before it have run before the check.
            for (int i = 0; i < 60 && !layers.get(0).getObjects().isEmpty(); i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }
            assertEquals(0, layers.get(0).getObjects().size());
            assertEquals(0, layers.get(1).getObjects().size());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /** Starts the activator with the map and the STC's LRF service answering the given measurements; the answer holds the layers it adds, once a point is shown. */
    private List<SymbolLayerModel> showMeasurements(BundleContext context, Path dir, List<LRFMeasurement2> measurements) throws Exception {
        // The activator starts before its services are registered and picks them up as they
        // arrive.
        new LRFClientActivator().start(context);
        List<SymbolLayerModel> layers = new ArrayList<>();
        // Treats the second argument of every layer control call as a SymbolLayerModel and records
        // it in call order; a call with a different argument there would throw ClassCastException.
        GisLayerControl layerControl = (GisLayerControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GisLayerControl.class}, (proxy, method, args) -> {
                    layers.add((SymbolLayerModel) args[1]);
                    return standIn(method.getReturnType(), null);
                });
        // A real GeoToolsImpl does the geodesic computation of the measured point.
        GeoTools geoTools = new GeoToolsImpl(null, null);
        context.registerService(GisComponent.class, (GisComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GisComponent.class}, (proxy, method, args) -> method.getName().equals("getGeoTools") ? geoTools
                        : method.getName().equals("getLayerControl") ? layerControl : standIn(method.getReturnType(), null)), null);
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.toString(), DataType.USER_DATA, dir.toString())))), null);
        context.registerService(UserInformation.class, standIn(UserInformation.class, new CallSign("ALPHA-1")), null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        // The LRF service goes through BMServiceUtil and is registered last, after the map and the
        // other services.
        BMServiceUtil.registerService(context, LRFService2.class, standIn(LRFService2.class, measurements));

        // Waits up to 100 × 50 ms = 5 s for both layers and a first point. The layers are returned
        // even if the wait runs out, so the caller's assertions then fail.
        for (int i = 0; i < 100 && (layers.size() < 2 || layers.get(0).getObjects().isEmpty()); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return layers;
    }
}
