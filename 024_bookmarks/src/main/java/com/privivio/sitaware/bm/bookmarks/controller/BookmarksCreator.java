package com.privivio.sitaware.bm.bookmarks.controller;

/**
 * Interface used for starting the module and getting a reference to the BookmarksController.
 */
public interface BookmarksCreator {

    /**
     * Accesses the controller that is used for communicating between the backend and the UI.
     *
     * @return a reference to the Controller
     */
    BookmarksController getController();

}
