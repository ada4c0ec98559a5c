/*
 * Side panel content that lists bookmarks, or shows a placeholder when there are none. The
 * constructor loads the FXML and installs a cell factory. It then caps the width to the dynamic
 * side panel width and applies right-to-left setup. initialize asks the handler for the items and
 * shows either the list or the placeholder. BookmarkNameModalDialog calls it again after a valid
 * name to refresh the view.
 */
package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Main UI Class for the bookmarks module.
 */
public class BookmarksPanel extends StackPane {
    @FXML
    private ScrollListView<BookmarkItem> bookmarksListView;

    @FXML
    private Label noBookmarks;

    @FXML
    private VBox noBookmarksVbox;

    private BookmarksHandler handler;

    public BookmarksPanel(BookmarksHandler handler) {
        this.handler = handler;
        FXUtils.loadFx(this, "Bookmarks");
        // Each cell gets its own BookmarkCell, and all of them share one handler.
        bookmarksListView.setCellFactory(listView -> new BookmarkCell(handler).getList());
        setMaxWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
        FXUtils.setupRTL(this);
    }

    @FXML
    public void initialize() {
        ObservableList<BookmarkItem> bookmarkItems = handler.initializeBookmarks();
        // An empty list shows the placeholder instead of the list.
        if (bookmarkItems.size() == 0) {
            showNoBookmarks();
        }else{
            setBookmarks(bookmarkItems);
        }
    }

    private void setBookmarks(ObservableList<BookmarkItem> bookmarkItems) {
        noBookmarksVbox.setVisible(false);
        // Unmanaged as well as hidden, so the placeholder takes no layout space.
        noBookmarksVbox.managedProperty().set(false);
        bookmarksListView.setItems(bookmarkItems);
    }

    private void showNoBookmarks() {
        noBookmarksVbox.setVisible(true);
        noBookmarksVbox.managedProperty().set(true);
        noBookmarksVbox.setFillWidth(true);
        // Widening the label lets the placeholder span the full side panel width.
        noBookmarks.setMinWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
    }
}
