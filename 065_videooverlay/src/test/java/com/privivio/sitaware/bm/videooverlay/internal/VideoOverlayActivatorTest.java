/*
 * Brings up the JavaFX display and an embedded OSGi framework, starts the activator, and registers
 * the services it depends on. These are configuration and persistence storage over temporary
 * folders, an ApplicationInternal proxy that keeps the panel passed to addLayer, and objects from
 * standIn for Application, StatusBar, SidePanel and License. A tracker on SidePanelMenuProvider
 * first confirms nothing is offered before onFeatureStart, then waits for the menu it brings. The
 * toggle is read on the FX thread, and two empty Swing tasks let queued Swing work run before the
 * toggle, the layer panel and the overlay's snapshot are checked.
 */
package com.privivio.sitaware.bm.videooverlay.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.standIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.sse.ApplicationInternal;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.videooverlay.VideoOverlay;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The video overlay is licensed: with its services there but no licence feature, the activator offers nothing.
 * Behind the check, the feature start reads the video settings: the original overlay (VLC off) adds its hidden
 * pane to the application and offers the video toggle in the menu, which stays disabled and off on this
 * (non-Windows) machine, with no camera opened.
 */
class VideoOverlayActivatorTest {

    @Test
    void videoToggleIsOfferedButStaysOffOffWindows(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            VideoOverlayActivator activator = new VideoOverlayActivator();
            // Started before any service is registered, so it must pick up its dependencies as
            // they arrive.
            activator.start(context);
            // The desktop client's start sets the data folders as system properties.
            System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
            System.setProperty("USER_DATA", dir.resolve("user").toString());
            // Built after the two properties are set; unlike the other storages here, it is given
            // no folder map.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            ConfigurationService configuration = new ConfigurationServiceImpl(storage);
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(PersistenceStorage.class, storage, null);
            // A one-element array lets the proxy's lambda keep the panel it is handed; the element
            // stays null until addLayer is called.
            JPanel[] layer = new JPanel[1];
            context.registerService(ApplicationInternal.class, (ApplicationInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ApplicationInternal.class}, (proxy, method, args) -> {
                        // Only addLayer is acted on; every call, addLayer included, returns null.
                        if (method.getName().equals("addLayer")) {
                            layer[0] = (JPanel) args[0];
                        }
                        return null;
                    }), null);
            for (Class<?> type : List.of(Application.class, StatusBar.class, SidePanel.class, License.class)) {
                // Each object is registered under its type's class name, as whatever standIn(type,
                // null) returns.
                context.registerService(type.getName(), standIn(type, null), null);
            }
            ServiceTracker<SidePanelMenuProvider, SidePanelMenuProvider> tracker = new ServiceTracker<>(context, SidePanelMenuProvider.class, null);
            tracker.open();
            // Waits half a second; with every service registered but before the feature start, no
            // menu provider may appear.
            assertNull(tracker.waitForService(500));

            // Called on the test thread; the tracker then waits up to 5 s for the menu provider it
            // registers.
            activator.onFeatureStart();
            SidePanelMenuProvider menu = tracker.waitForService(5000);
            // The elements for category Menu.Category are fetched on the FX thread, and the first
            // one is taken as the video toggle.
            ToggleMenuElement toggle = (ToggleMenuElement) TestDisplay.onFx(() -> menu.getMenuElements("Menu.Category")).get(0);
            // Each invokeAndWait returns once the Swing event queue has run everything queued
            // before it; the second also covers tasks that were queued by the work done in the
            // first.
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });

            assertEquals(true, toggle.isDisabled());
            assertEquals(false, toggle.getChecked());
            // The panel handed to addLayer must have been added and still be hidden.
            assertEquals(false, layer[0].isVisible());
            assertNull(context.getService(context.getServiceReference(VideoOverlay.class)).getSnapshot());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
