package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Implements the BookmarksCreator interface. Maintains a reference to the controller and loads bookmarks on first run.
 */
public class BookmarksCreatorImpl implements BookmarksCreator {

    private static ResourceManager RM = new ResourceManager(BookmarksCreatorImpl.class);

    private BookmarksController controller;

    /**
     * Constructor, loads bookmarks for the first time.
     *
     * @param controller
     */
    public BookmarksCreatorImpl(BookmarksController controller) {
        // Bookmarks are loaded here because items stays null until loadBookmarks runs.
        this.controller = controller;
        controller.loadBookmarks();
    }

    @Override
    public BookmarksController getController() {
        return this.controller;
    }
}
