/*
 * Adds a bookmarks entry, titled from resources, to a side panel's action bar and fills it with a
 * BookmarksPanel. The panel is built later on the JavaFX application thread. It is given to the
 * controller before it becomes the contents, so the controller holds it from then on.
 */
package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;

/**
 * SidePanelActionBar described from UI Framework for bookmarks
 */
public class BookmarksSidePanel extends SidePanelActionBar {
    private static final ResourceManager RM = new ResourceManager(BookmarksSidePanel.class);

    private final BookmarksController controller;
    private final BookmarksHandler handler;

    public BookmarksSidePanel(SidePanel sidePanel, BookmarksController controller, BookmarksHandler handler) {
        super(sidePanel, RM.getString("Bookmarks.Menu.Title"), null);

        this.controller = controller;
        this.handler = handler;

        // Queued with runLater, so the contents stay empty until the FX thread runs initContents
        // after this constructor returns.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        final BookmarksPanel bookmarksPanel = new BookmarksPanel(handler);
        controller.setBookmarksPanel(bookmarksPanel);
        this.setContents(bookmarksPanel);
    }
}
