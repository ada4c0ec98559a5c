package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.gis.GisPoint;

/**
 * Action of the Menu element.
 */
public class BookmarkFromPointSidePanelAction implements MenuElementAction {
    
    /**
     * GisPoint {bookmark} attribute.
     */
    private final GisPoint point;
    
    /**
     * Bookmarks Controller attribute.
     */
    private final BookmarksController controller;

    /**
     * Constructor of the BookmarkFromPointSidePanelAction class.
     */
    public BookmarkFromPointSidePanelAction(GisPoint point, BookmarksController controller) {
        this.point = point;
        this.controller = controller;
    }

    /**
     * Execute the action.
     */
    @Override
    public void doAction() {
        // The modal dialog is created before the bookmark, in the same order as the symbol action.
        controller.createModalDialog();
        controller.createBookmark(point);
    }
}
