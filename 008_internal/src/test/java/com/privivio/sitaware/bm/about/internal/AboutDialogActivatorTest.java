/*
 * Tests the About dialog activator inside an embedded OSGi framework. The activator registers a
 * side panel menu provider; the test tracks that service, presses its System entry on the JavaFX
 * thread and inspects the modal that appears. Setup must run in order: the display first, then the
 * home property and icon storage, then a framework whose storage lies in the temporary directory.
 */
package com.privivio.sitaware.bm.about.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Region;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator offers the About entry in the side panel's System category only; pressing it shows the About
 * dialog, without a header bar, with the version and copyright lines of the client's text resources, laid out apart over its
 * image.
 */
class AboutDialogActivatorTest {

    @Test
    void aboutEntryOfTheSystemMenuShowsVersionAndCopyright(@TempDir Path dir) throws Exception {
        // The JavaFX test display must be running before any menu or modal is built, since later
        // steps run on its thread.
        TestDisplay.start();
        // as the desktop client's start hands the icons the storage of its home
        System.setProperty("systematic.sitaware.home.etc", Paths.get(System.getProperty("desktop.home", "target/desktop-home"), "etc").toString());
        // The icon cache reads from system data storage, so the etc property above must be set
        // before this line.
        IconCache.setStorage(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        // Takes the first framework factory found by the service loader and gives it a cache in
        // the temp directory, so each run starts empty.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        // The framework is stopped in the finally block, so a failed assertion does not leave it
        // running.
        try {
            BundleContext context = framework.getBundleContext();
            new AboutDialogActivator().start(context);
            ServiceTracker<SidePanelMenuProvider, SidePanelMenuProvider> tracker = new ServiceTracker<>(context, SidePanelMenuProvider.class, null);
            tracker.open();
            // Waits up to five seconds for the provider the activator registered; if none appears,
            // the null result fails on the next line.
            SidePanelMenuProvider provider = tracker.waitForService(5000);

            // Categories other than System get an empty list.
            assertEquals(List.of(), provider.getMenuElements("Map.Category"));
            List<MenuElement> entries = TestDisplay.onFx(() -> provider.getMenuElements("System.Category"));
            // Obtained before the action runs, then polled afterwards with a ten-second limit.
            BlockingQueue<Modal> modals = TestDisplay.shownModals();
            TestDisplay.onFx(() -> {
                entries.get(0).getMenuElementAction().doAction();
                return null;
            });
            // Returns null if no modal appears within ten seconds, which makes the lookups below
            // fail.
            Node shown = modals.poll(10, TimeUnit.SECONDS);
            assertEquals("Version 3.4 HF2", TestDisplay.onFx(() -> ((Label) shown.lookup("#versionText")).getText()));
            assertEquals("All rights reserved", TestDisplay.onFx(() -> ((Label) shown.lookup("#copyrightText")).getText()));
            // without the top bar of a dialog's header
            assertEquals(false, TestDisplay.onFx(() -> {
                // Walks from the header label up through its parents; the header counts as shown
                // only if it and every ancestor are visible, so one hidden parent is enough.
                boolean headerShown = true;
                for (Node node = shown.lookup("#headerLabel"); node != null; node = node.getParent()) {
                    headerShown &= node.isVisible();
                }
                return headerShown;
            }));
            // over the about image, the two lines are laid out apart
            assertEquals("true false", TestDisplay.onFx(() -> {
                // The content is styled, sized to its preferred size and laid out by hand, because
                // scene bounds mean nothing before layout.
                Region content = (Region) shown.lookup("#versionBox").getParent();
                content.applyCss();
                content.resize(content.prefWidth(-1), content.prefHeight(-1));
                content.layout();
                Bounds version = shown.lookup("#versionText").localToScene(shown.lookup("#versionText").getLayoutBounds());
                Bounds copyright = shown.lookup("#copyrightText").localToScene(shown.lookup("#copyrightText").getLayoutBounds());
                // Returns "true false" only when both labels have width and their scene bounds do
                // not overlap.
                return (version.getWidth() > 0 && copyright.getWidth() > 0) + " " + version.intersects(copyright);
            }));
        } finally {
            framework.stop();
            // Waits at most five seconds for shutdown before the test ends.
            framework.waitForStop(5000);
        }
    }
}
