package com.privivio.sitaware.bm.bookmarks.ui;

import com.privivio.sitaware.bm.bookmarks.BookmarksHandler;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;

import javafx.scene.control.ListCell;

/**
 * List cell that keeps a single BookmarksCellList and reuses it on each update, handing it the new
 * item before showing it. A null item clears the graphic. getList returns the cell itself, so the
 * panel's cell factory can return it directly.
 */
class BookmarkCell extends ListCell<BookmarkItem> {
    private final BookmarksCellList listItem;

    BookmarkCell(BookmarksHandler handler) {
        this.listItem = new BookmarksCellList(handler);
    }

    @Override
    protected void updateItem(BookmarkItem item, boolean empty) {
        super.updateItem(item, empty);
        if (item != null) {
            listItem.setBookmarkItem(item);
            setGraphic(listItem);
        } else {
            setGraphic(null);
        }
    }

    public ListCell getList() {
        return this;
    }
}
