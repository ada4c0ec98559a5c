/*
 * Starts an OSGi framework, runs the operational layers activator, then registers the user,
 * settings, side panel and keyboard services and one layer provider built as a proxy. The
 * activator is expected to publish a LayerManager. The test tracks that manager and uses it to
 * read the ordered layer list and to select layers by name. Visibility changes go back through the
 * provider's setLayerVisibility, which the proxy records instead of acting on.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.layermanager.LayerProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator publishes the operational layers handler as the layer manager: the
 * layers of each layer provider are listed with the user's own first and then the most recently changed, and a
 * hidden layer selected by name is made visible through its provider.
 */
class OperationalLayersActivatorTest {

    /**
     * Builds a layer that answers by method name with the given name, originator, modification
     * time in milliseconds and visibility, and with an empty list of child layers.
     */
    private static Layer layer(String name, String originator, long modified, boolean visible) {
        return answering(Layer.class, Map.of("getName", name, "getOriginator", originator, "getLastModificationTime", new Date(modified),
                "isVisible", visible, "getChildLayers", List.of()));
    }

    @Test
    void listsTheProvidersLayersOwnFirstAndShowsAHiddenLayerSelectedByName(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new OperationalLayersActivator().start(context);
            context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            // The side panel returns an actual property object for its visible state rather than
            // null.
            context.registerService(SidePanel.class, answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())), null);
            context.registerService(OnScreenKeyboardController.class, answering(OnScreenKeyboardController.class, Map.of()), null);
            // Worked order: Route belongs to ALPHA-1, the user's own call sign, so it comes first;
            // Minefield (2000) is newer than Obstacles (1000), which gives Route, Minefield,
            // Obstacles.
            List<Layer> layers = List.of(layer("Obstacles", "BRAVO", 1000, true), layer("Route", "ALPHA-1", 500, false),
                    layer("Minefield", "CHARLIE", 2000, false));
            List<Object[]> shown = new ArrayList<>();
            // The arguments of every setLayerVisibility call are recorded; getLayers returns the
            // three layers, and any other method returns null.
            context.registerService(LayerProvider.class, (LayerProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {LayerProvider.class}, (proxy, method, args) -> {
                        if (method.getName().equals("setLayerVisibility")) {
                            shown.add(args);
                        }
                        return method.getName().equals("getLayers") ? layers : null;
                    }), null);
            ServiceTracker<LayerManager, LayerManager> tracker = new ServiceTracker<>(context, LayerManager.class, null);
            tracker.open();
            LayerManager manager = tracker.waitForService(5000);
            // Passes an empty task through the FX helper before asserting, so the checks come
            // after any FX work queued ahead of it.
            TestDisplay.onFx(() -> null);

            assertEquals(List.of("Route", "Minefield", "Obstacles"),
                    manager.getLayers().stream().map(Layer::getName).collect(Collectors.toList()));
            // Minefield is hidden, so selecting it sets its visibility to true through the
            // provider. Obstacles is already visible, so selecting it makes no call. That leaves
            // one recorded call: the Minefield layer with true.
            manager.selectLayer("Minefield");
            manager.selectLayer("Obstacles");
            assertEquals(1, shown.size());
            assertSame(layers.get(2), shown.get(0)[0]);
            assertEquals(true, shown.get(0)[1]);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
