/*
 * Builds the bookmark entry for a long-press menu on the map. A press that hits no shape yields
 * one entry that bookmarks the pressed latitude and longitude. A press on a shape in a layer keyed
 * by a BookmarkLayerId yields one entry for that shape, carrying the layer's type, its first two
 * id longs and, for SIT layers, a mission id. Any other layer key yields no entries.
 */
package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sit.SitLayerId;
import com.privivio.sitaware.bm.symbollibrary.BookmarkLayerId;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.BookmarkSidePanelProvider;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.Collections;
import java.util.List;

/**
 * Takes a bookmarkController as argument and returns a corresponding bookmarks MenuElement.
 */
public class BookmarkSidePanelMenuElementProvider implements BookmarkSidePanelProvider {

    /**
     * BookmarkController class.
     */
    private final BookmarksController controller;

    /**
     * Constructor of BookmarkSidePanelMenuElementProvider class, takes a bookmarkController as argument.
     */
    public BookmarkSidePanelMenuElementProvider(BookmarksController controller) {
        this.controller = controller;
    }

    @Override
    public List<MenuElement> getMenuElements(ShapeModelObject shape, GisLongPressEvent event, Object layerKey) {
        
        // Runs on every call, before any branch is taken.
        controller.cleanBookmarks();

        if (shape == null) {
            return Collections.singletonList(controller.createBookmarkMenuElementFromPoint(new GisPoint(event.getLat(), event.getLon())));
        }

        if (layerKey instanceof BookmarkLayerId) {
            BookmarkLayerId bookmarkLayerId = (BookmarkLayerId)layerKey;
            List<Long> idLongs = bookmarkLayerId.getIdLongs();
            String layerType = bookmarkLayerId.getLayerType();
            Integer missionId = getMissionId(bookmarkLayerId);

            // The first two id longs are passed in order; a list shorter than two makes get throw
            // IndexOutOfBoundsException.
            return Collections.singletonList(controller.createBookmarkMenuElementFromModelObject(shape, idLongs.get(0), idLongs.get(1), layerType, missionId));
        }
        return Collections.emptyList();
    }
    
    /**
     * Only a SIT layer id gets a mission, looked up through the SIT client service; any other
     * layer id gives null.
     */
    private Integer getMissionId(LayerId layerId) {
        if (layerId instanceof SitLayerId) {
            return controller.getSitClientSideService().getMissionForLayerId(layerId).getId();
        } else {
            return null;
        }
    }
}
