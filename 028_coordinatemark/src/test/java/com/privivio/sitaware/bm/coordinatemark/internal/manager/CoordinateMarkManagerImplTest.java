/*
 * Starts an embedded OSGi framework, runs the coordinate-mark activator, and then registers the
 * services it needs. These are a map whose layer control records the arguments of each call and
 * returns a proxy layer, a configuration service over files in a temporary folder, and
 * argument-recording proxies for the rest. The recorded layer-creation arguments expose the
 * priority and the model. A mark is then created and deleted through the manager taken from the
 * registry, with the Swing event thread drained between each change and its check.
 */
package com.privivio.sitaware.bm.coordinatemark.internal.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager;
import com.privivio.sitaware.bm.coordinatemark.internal.CoordinateMarkActivator;
import com.privivio.sitaware.bm.coordinatemark.internal.CoordinateMarkGisModelObject;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sit.SitReportMenuProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once the map and the services the marks use are there, the activator adds the mark layer at the configured
 * priority and registers the manager; a mark created through it is kept in the layer as a coordinate-mark point
 * until it is deleted.
 */
class CoordinateMarkManagerImplTest {

    /**
     * Every call on the returned proxy appends its argument array (null for no-argument methods)
     * to calls and returns null, so a method with a primitive return type would throw when that
     * null is unboxed.
     */
    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(args);
            return null;
        });
    }

    @Test
    void markCreatedThroughTheManagerIsKeptInItsLayer(@TempDir Path dir) throws Exception {
        // Takes the first framework implementation found on the class path and keeps its bundle
        // cache inside the temporary folder.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any service it uses is registered, so the asserts below
            // rely on it reacting to the later registrations.
            new CoordinateMarkActivator().start(context);
            List<Object[]> layers = new ArrayList<>();
            // The layer handed out by the layer control; its own calls, such as adding the
            // selection listener and setVisible, go into a list that is never read and are
            // answered with null.
            SymbolLayer<?> layer = service(SymbolLayer.class, new ArrayList<>());
            // Answers every method with the same layer and records each call's arguments, so the
            // list holds one entry per layer-control call.
            GisLayerControl layerControl = (GisLayerControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {GisLayerControl.class}, (proxy, method, args) -> {
                        layers.add(args);
                        return layer;
                    });
            // The map answers every method, getLayerControl included, with the recording layer
            // control.
            context.registerService(GisComponent.class, (GisComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {GisComponent.class}, (proxy, method, args) -> layerControl), null);
            // System data goes under dir/etc and user data into dir itself, so anything read or
            // written stays in the temporary folder.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                    Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString())));
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
            context.registerService(PersistenceStorage.class, storage, null);
            for (Class<?> type : List.of(SitReportMenuProvider.class, Messaging.class, UserInformation.class, SidePanel.class, License.class)) {
                context.registerService(type.getName(), service(type, new ArrayList<>()), null);
            }
            ServiceTracker<CoordinateMarkManager, CoordinateMarkManager> tracker = new ServiceTracker<>(context, CoordinateMarkManager.class, null);
            tracker.open();
            // Waits up to five seconds for the registration and gets null on a timeout. The cast
            // expects the registered object to be the concrete implementation.
            CoordinateMarkManagerImpl manager = (CoordinateMarkManagerImpl) tracker.waitForService(5000);

            assertEquals(1, layers.size());
            // The arguments of createSymbolLayer are name, model and priority, so index 2 is the
            // priority the activator passed: 26 here.
            assertEquals(26, layers.get(0)[2]);
            // Index 1 is the model the manager writes to, so the test reads the marks from it
            // directly.
            SymbolLayerModel model = (SymbolLayerModel) layers.get(0)[1];
            manager.createMarker(new GisPoint(55.7, 12.5));
            // Runs an empty task on the Swing event thread and waits for it, so any update queued
            // there before it has finished before the model is read.
            SwingUtilities.invokeAndWait(() -> { });
            // The first object is the new mark, because nothing else is ever added to this model
            // in the test.
            ShapeModelObject mark = model.getObjects().iterator().next();
            assertEquals(new GisPoint(55.7, 12.5), mark.getPosition());
            // true was put in by the mark's constructor.
            assertEquals(true, mark.getSymbolProperty(SymbolProperty.COORDINATE_MARK));

            manager.deleteCoordinateMark((CoordinateMarkGisModelObject) mark);
            // Drains the event thread again so that the removal is done before emptiness is
            // checked.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(model.getObjects().isEmpty());
        } finally {
            // Stopped in finally so that a failed assert does not leave the framework running;
            // waitForStop allows five seconds.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
