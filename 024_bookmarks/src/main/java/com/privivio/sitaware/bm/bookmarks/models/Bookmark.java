package com.privivio.sitaware.bm.bookmarks.models;

/**
 * A saved place on the map: a coordinate or a symbol, with its name and the map scale to show it
 * at. Stored in the user settings field by field.
 */
public class Bookmark {
    private String name;
    private BookmarkType type;
    private Coordinate coordinate;
    private BookmarkSymbol symbol;
    private long zoomlevel;

    /**
     * Used when a bookmark is read from the settings.
     */
    public Bookmark() {
    }

    public Bookmark(String name, Coordinate coordinate, long zoomlevel) {
        this.name = name;
        this.type = BookmarkType.COORDINATE;
        this.coordinate = coordinate;
        this.zoomlevel = zoomlevel;
    }

    public Bookmark(String name, BookmarkSymbol symbol, long zoomlevel) {
        this.name = name;
        this.type = BookmarkType.SYMBOL;
        this.symbol = symbol;
        this.zoomlevel = zoomlevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BookmarkType getType() {
        return type;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public BookmarkSymbol getSymbol() {
        return symbol;
    }

    public long getZoomlevel() {
        return zoomlevel;
    }
}
