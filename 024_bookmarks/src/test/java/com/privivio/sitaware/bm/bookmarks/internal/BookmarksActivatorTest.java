/*
 * Saves one bookmark to a configuration in a temporary folder, starts an OSGi framework with the
 * bookmarks activator, then registers the services it is expected to find, most of them given no
 * answers. It then fetches the side panel menu provider the activator offers, builds its first
 * element's content on the JavaFX thread and checks the bookmarks list and the empty-list note.
 * The framework is stopped in a finally block, so it ends even when an assertion fails.
 */
package com.privivio.sitaware.bm.bookmarks.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.bookmarks.internal.utils.BookmarkSettings;
import com.privivio.sitaware.bm.bookmarks.models.Bookmark;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.bm.bookmarks.models.Coordinate;
import com.privivio.sitaware.bm.fft.FftComponent;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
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

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.ListView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator offers the bookmarks in the side panel's menu: the panel lists the user's saved bookmarks, without the
 * note that there are none.
 */
class BookmarksActivatorTest {

    @Test
    void bookmarksPanelListsTheSavedBookmarks(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        ConfigurationService configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
        // The bookmark is written before the activator starts, so the listed name can only come
        // from what the activator reads from this configuration.
        new BookmarkSettings(configuration).saveBookmarkItems(new ArrayList<>(List.of(new BookmarkItem(new Bookmark("Bridge", new Coordinate(new GisPoint(55.7, 12.5)), 25000)))));
        // Takes the first FrameworkFactory found on the class path; the framework's storage lies
        // under the new temp folder, so each run starts without state from earlier runs.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before its services are registered, so the menu provider is
            // waited for below rather than expected at once.
            new BookmarksActivator().start(context);
            context.registerService(ConfigurationService.class, configuration, null);
            context.registerService(SidePanel.class, answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())), null);
            // These services are registered by class name, with no method answers given.
            for (Class<?> type : List.of(GisComponent.class, SitClientSideService.class, OwnPosition.class, FftComponent.class)) {
                context.registerService(type.getName(), answering(type, Map.of()), null);
            }
            ServiceTracker<SidePanelMenuProvider, SidePanelMenuProvider> tracker = new ServiceTracker<>(context, SidePanelMenuProvider.class, null);
            tracker.open();
            // waitForService blocks up to 5000 ms and returns null on timeout, which makes this
            // line throw; the bookmarks entry is taken as the first element of the Menu.Category
            // category.
            SidePanelMenuElement entry = (SidePanelMenuElement) tracker.waitForService(5000).getMenuElements("Menu.Category").get(0);
            SidePanelActionBar panel = onFx(() -> entry.getContentSupplier().get());
            Node list = null;
            // Polls up to 100 × 50 ms for the list view, since the pane may not exist or hold it
            // yet right after the content is built.
            for (int i = 0; i < 100 && list == null; i++) {
                Thread.sleep(50);
                list = onFx(() -> panel.getPane() == null ? null : panel.getPane().lookup("#bookmarksListView"));
            }
            Node bookmarks = list;
            assertEquals("[Bridge] note shown false", onFx(() -> {
                // The note is looked up under the list's parent and counts as shown only if it and
                // every ancestor are visible; a missing note leaves shown true, so the assertion
                // would fail.
                Node note = bookmarks.getParent().lookup("#noBookmarks");
                boolean shown = true;
                for (Node node = note; node != null; node = node.getParent()) {
                    shown &= node.isVisible();
                }
                // Names come in list order, so the one saved bookmark gives the text [Bridge].
                return ((ListView<BookmarkItem>) bookmarks).getItems().stream().map(item -> item.getBookmark().getName()).toList() + " note shown " + shown;
            }));
        } finally {
            // waitForStop gives the framework up to 5000 ms to finish stopping before the test
            // ends.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
