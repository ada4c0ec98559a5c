package com.privivio.sitaware.bm.bookmarks;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarksController;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.bm.bookmarks.ui.BookmarkDeleteModal;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Handler which is responsible for handling actions in the select bookmark list.
 */
public class BookmarksHandler {
    
    /**
     * Holds all the bookmark items to display in the list.
     */
    private ObservableList<BookmarkItem> bookmarks = FXCollections.observableArrayList();
    
    /**
     * Reference to BookmarksController.
     */
    private BookmarksController controller;
    
    /**
     * Reference to the currently selected item in the bookmark list.
     */
    private BookmarkItem selected;

    
    /**
     * Constructor of the BookmarksHandler class. Takes a reference to a BookmarksController as argument.
     */
    public BookmarksHandler(BookmarksController controller) {
        this.controller = controller;
    }
    
    /**
     * Returns an ObservableList of BookmarkItems representing the bookmark items to display in the bookmark list side panel.
     */
    public ObservableList<BookmarkItem> getBookmarks() {
        return bookmarks;
    }
    
    /**
     * Gets all bookmarks from the controller and adds them to the bookmarks list.
     */
    public ObservableList<BookmarkItem> initializeBookmarks() {
        List<BookmarkItem> items = controller.getItems();
        // Clearing before adding makes a reload replace the entries instead of appending to them.
        // The same list instance is kept, so views bound to getBookmarks() see the change.
        bookmarks.clear();
        bookmarks.addAll(items);
        return bookmarks;
    }
    
    /**
     * Reloads the bookmarks and sets the given name on the first element of the list.
     */
    public void populateBookmarkName(String name) {
        initializeBookmarks();
        // The name goes to whichever item the controller lists first. If the controller returns no
        // items, get(0) throws IndexOutOfBoundsException.
        bookmarks.get(0).setName(name);
    }
    
    /**
     * Cancels creating a new bookmark.
     */
    public void cancelBookmark() {
        controller.cancelNewBookmark();
    }
    
    /**
     * Calls useBookmark from BookmarksController class to open up the object related to the bookmark.
     */
    public void useBookmark(BookmarkItem bookmarkItem) {
        controller.useBookmark(bookmarkItem);
    }
    
    /**
     * Removes the selected bookmark from the list and deletes it.
     */
    public void deleteBookmark() {
        // The item leaves the displayed list before the controller deletes it. If nothing is
        // selected, or the item is not in the list, remove changes nothing.
        bookmarks.remove(selected);
        controller.deleteBookmark(selected);
    }
    
    /**
     * Creates the modal delete dialog.
     */
    public void createDeleteModal() {
        // Needs a current selection, because a null selected throws NullPointerException here.
        new BookmarkDeleteModal(this, selected.getName());
    }
    
    /**
     * Sets the currently selected bookmark list item.
     */
    public void setSelectedBookmark(BookmarkItem selectedBookmark) {
        this.selected = selectedBookmark;
    }
}
