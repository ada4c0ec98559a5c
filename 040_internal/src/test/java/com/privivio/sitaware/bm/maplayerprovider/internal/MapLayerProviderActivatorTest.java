/*
 * Starts the map layer provider activator in a real OSGi framework with TestDisplay running. It
 * registers a GisComponent whose maps control offers two background maps with only Jutland open,
 * plus a SidePanel that hands over the opened panel through a future and a keyboard controller.
 * The test fires the sidebar button it waits for, then the panel's first action, and reads the
 * Select Maps dialog from TestDisplay's modal queue. It then selects only the other map and
 * confirms. After flushing Swing, it expects the chosen map to be opened and Jutland to be closed.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMapsControl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ListSelection;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Button;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once the map is there, the activator offers the maps sidebar button: its panel's Select Maps dialog lists the
 * map's available background maps with the open ones ticked, and confirming a selection opens the chosen maps and
 * closes the others.
 */
class MapLayerProviderActivatorTest {

    @Test
    void mapsChosenInTheSelectMapsDialogAreOpenedAndTheOthersClosed(@TempDir Path dir) throws Exception {
        // The JavaFX toolkit starts before the framework, so the activator's UI code finds it
        // running.
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before GisComponent and SidePanel are registered and waits for
            // them.
            new MapLayerProviderActivator().start(context);
            List<String> opened = new CopyOnWriteArrayList<>();
            List<String> closed = new CopyOnWriteArrayList<>();
            // Offers Jutland and Zealand 1:50k, reports Jutland as open, and records the map name
            // of every open or close call in order.
            GisMapsControl maps = (GisMapsControl) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GisMapsControl.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getAvailableBackgroundMaps":
                                return new BackgroundMap[] {new BackgroundMap("Jutland"), new BackgroundMap("Zealand 1:50k")};
                            case "getBackgroundMapNames": return List.of("Jutland");
                            case "getOpenedMaps": return List.of(new BackgroundMap("Jutland"));
                            case "openBackgroundMap": opened.add(((BackgroundMap) args[0]).name); return null;
                            case "closeBackgroundMap": closed.add(((BackgroundMap) args[0]).name); return null;
                            default: return null;
                        }
                    });
            context.registerService(GisComponent.class, (GisComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {GisComponent.class}, (proxy, method, args) -> method.getName().equals("getMapsControl") ? maps : null), null);
            CompletableFuture<SidePanelActionBar> panel = new CompletableFuture<>();
            // openPanel completes the future with the action bar passed in and returns null either
            // way. getSidePanelVisibleProperty returns a new empty property on each call.
            context.registerService(SidePanel.class, (SidePanel) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {SidePanel.class}, (proxy, method, args) -> method.getName().equals("openPanel")
                            ? panel.complete((SidePanelActionBar) args[0]) ? null : null
                            : method.getName().equals("getSidePanelVisibleProperty") ? new SimpleObjectProperty<>() : null), null);
            context.registerService(OnScreenKeyboardController.class, (OnScreenKeyboardController) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {OnScreenKeyboardController.class}, (proxy, method, args) -> null), null);
            // waitForService returns null after 5 s if no sidebar element appears.
            ServiceTracker<SidebarElement, SidebarElement> tracker = new ServiceTracker<>(context, SidebarElement.class, null);
            tracker.open();
            SidebarElement button = tracker.waitForService(5000);

            TestDisplay.onFx(() -> {
                button.fire();
                return null;
            });
            // Throws TimeoutException if no panel is opened within 5 s of firing the button.
            SidePanelActionBar mapsPanel = panel.get(5, TimeUnit.SECONDS);
            // The panel's actions can arrive after it opens, so the test checks on the FX thread
            // every 50 ms, up to 100 times.
            for (int i = 0; i < 100 && TestDisplay.onFx(() -> mapsPanel.getActions().isEmpty()); i++) {
                Thread.sleep(50);
            }
            BlockingQueue<Modal> shown = TestDisplay.shownModals();
            TestDisplay.onFx(() -> {
                // The first action of the maps panel is the one that opens the Select Maps dialog.
                mapsPanel.getActions().get(0).fire();
                return null;
            });
            // Waits up to 10 s for the dialog; a null result fails at the cast and lookups below.
            Node dialog = shown.poll(10, TimeUnit.SECONDS);
            @SuppressWarnings("unchecked")
            ListSelection<ModalListItem> selection = (ListSelection<ModalListItem>) dialog;
            assertEquals(List.of("Jutland", "Zealand 1:50k"), TestDisplay.onFx(() -> selection.getListView().getItems().stream()
                    .map(ModalListItem::getText).collect(Collectors.toList())));
            // the open map comes ticked; the user unticks it and ticks the other
            assertEquals(List.of("Jutland"), TestDisplay.onFx(() -> selection.getListView().getSelectionModel().getSelectedItems().stream()
                    .map(ModalListItem::getText).collect(Collectors.toList())));
            TestDisplay.onFx(() -> {
                // clearAndSelect(1) drops the Jutland tick and leaves only Zealand 1:50k selected.
                selection.getListView().getSelectionModel().clearAndSelect(1);
                ((Button) selection.lookup("#confirmButton")).fire();
                return null;
            });
            // The open and close calls happen off the FX thread, so the loop pushes empty tasks
            // through Swing and sleeps 20 ms, up to 100 times, until something is opened.
            for (int i = 0; i < 100 && opened.isEmpty(); i++) {
                SwingUtilities.invokeAndWait(() -> { });
                Thread.sleep(20);
            }

            assertEquals(List.of("Zealand 1:50k"), opened);
            // Jutland was open and is now unticked, so it is the one map closed.
            assertEquals(List.of("Jutland"), closed);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
