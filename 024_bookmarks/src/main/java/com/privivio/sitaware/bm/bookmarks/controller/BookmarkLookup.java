package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.bookmarks.models.BookmarkSymbol;
import com.privivio.sitaware.commons.gis.GisPoint;

import javax.swing.JComponent;

/**
 * Interface for implementing lookup strategy for module specific bookmarks.
 */
public interface BookmarkLookup {
    
    /**
     * Gets the GisPoint location of the bookmarked symbol.
     * @param bookmarkedSymbol The bookmarked symbol.
     * @return The GisPoint of symbol.
     */
    GisPoint getBookmarkedSymbolLocation(BookmarkSymbol bookmarkedSymbol);
    
    /**
     * Gets the info balloon content of the bookmarked symbol.
     * @param bookmarkedSymbol The bookmarked symbol.
     * @return The component with object info of symbol.
     */
    JComponent getBookmarkedSymbolInfo(BookmarkSymbol bookmarkedSymbol);
    
    /**
     * Returns the bookmark layer type supported.
     */
    String getLayerName();
}
