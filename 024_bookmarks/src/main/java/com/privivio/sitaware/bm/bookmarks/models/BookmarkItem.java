/*
 * Wraps a Bookmark as a list entry with a selection flag, and defines equality, hashing and sort
 * order from the wrapped bookmark's fields. Equality and hashCode both branch on the bookmark
 * type: coordinate bookmarks use coordinate and name, all others use symbol and name. Sorting uses
 * the name alone. The no-argument constructor leaves the bookmark null, so setBookmark must run
 * before any method that reads it.
 */
package com.privivio.sitaware.bm.bookmarks.models;

import com.privivio.sitaware.bm.bookmarks.ui.ChangeableListItem;

public class BookmarkItem extends ChangeableListItem implements Comparable<BookmarkItem> {
    private Bookmark bookmark;
    private boolean selected;

    /**
     * Two items are equal when their type and type-dependent fields match, so equality follows the same type-dependent
     * fields as hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BookmarkItem)) {
            return false;
        }

        BookmarkItem that = (BookmarkItem) obj;

        // Types are compared first, so a coordinate bookmark and a symbol bookmark with the same
        // name are never equal.
        if (!bookmark.getType().equals(that.bookmark.getType())) {
            return false;
        }
        if (bookmark.getType().equals(BookmarkType.COORDINATE)) {
            return bookmark.getCoordinate().equals(that.bookmark.getCoordinate())
                    && bookmark.getName().equals(that.bookmark.getName());
        } else {
            return bookmark.getSymbol().equals(that.bookmark.getSymbol())
                    && bookmark.getName().equals(that.bookmark.getName());
        }
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public int hashCode() {
        if (bookmark.getType().equals(BookmarkType.COORDINATE)) {
            // The same fields feed equals and hashCode in each branch, so equal items always hash
            // alike; the 31 is only a constant offset on the sum.
            return 31 + bookmark.getCoordinate().hashCode() + bookmark.getName().hashCode();
        } else {
            return 31 + bookmark.getSymbol().hashCode() + bookmark.getName().hashCode();
        }
    }

    public BookmarkItem() {
    }

    public BookmarkItem(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public String getName() {
        return bookmark.getName();
    }

    public void setName(String name) {
        bookmark.setName(name);
    }

    @Override
    public int compareTo(BookmarkItem o) {
        // Uses case-sensitive String ordering, so "Zulu" sorts before "alpha", and two items with
        // equal names compare as 0 even when equals is false.
        return this.getName().compareTo(o.getName());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
