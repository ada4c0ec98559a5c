/*
 * One test writes a bookmark through one BookmarkSettings and reads it through another built on a
 * new configuration service over the same folders; the other checks which point the centre point
 * visitor takes from a circle. A new configuration service per step means nothing can be carried
 * in memory from save to read.
 */
package com.privivio.sitaware.bm.bookmarks.internal.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.bookmarks.models.Bookmark;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.bm.bookmarks.models.Coordinate;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationWrapper;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bookmarks controller keeps its bookmarks as a user setting: a map-point bookmark saved is
 * read back, name, place and zoom, by a configuration service started later on the same folders;
 * with none saved the list is empty.
 */
class BookmarkSettingsTest {

    /**
     * User data goes straight into dir and system data into dir/etc, so every service made from
     * the same dir sees the same files.
     */
    private static ConfigurationService configuration(Path dir) {
        return new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl(
                Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
    }

    @Test
    void savedBookmarkIsReadBackAfterARestart(@TempDir Path dir) {
        // Before any save, the fresh folder must yield an empty list, not null or an error.
        assertTrue(new BookmarkSettings(configuration(dir)).readBookmarkItems().isEmpty());

        BookmarkItem item = new BookmarkItem(new Bookmark("Bridge", new Coordinate(new GisPoint(55.7, 12.5)), 25000));
        new BookmarkSettings(configuration(dir)).saveBookmarkItems(new ArrayList<>(List.of(item)));

        List<BookmarkItem> read = new BookmarkSettings(configuration(dir)).readBookmarkItems();
        assertEquals(1, read.size());
        Bookmark bookmark = read.get(0).getBookmark();
        assertEquals("Bridge", bookmark.getName());
        // Coordinate compares latitude and longitude with ==, so 55.7 and 12.5 must come back from
        // the settings exactly, not just close.
        assertEquals(new Coordinate(new GisPoint(55.7, 12.5)), bookmark.getCoordinate());
        // 25000 is widened to a long and compared with the stored zoom level.
        assertEquals(25000, bookmark.getZoomlevel());
    }

    @Test
    void bookmarkOnACircleGoesToItsCentre() {
        // The point given third is at 55.7, 12.5 and the point given fourth at 55.8, 12.5.
        Circle circle = new Circle(null, null, new Point(null, null, null, 55.7, 12.5), new Point(null, null, null, 55.8, 12.5));
        CenterPointLocationVisitor visitor = new CenterPointLocationVisitor();
        new LocationWrapper(circle).accept(visitor);

        // The visitor must yield the point given third; taking the fourth would give a latitude of
        // 55.8.
        assertEquals(55.7, visitor.getCenterPoint().latitude);
        assertEquals(12.5, visitor.getCenterPoint().longitude);
    }
}
