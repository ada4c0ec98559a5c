package com.privivio.sitaware.bm.symbollibrary.toolbar;

import java.util.List;

/**
 * Updates Bookmarks toolbar item symbol IDs changes.
 */
public interface BookmarksUpdater {

    /**
     * Updates the items with old symbol IDs on Symbol changed event notification.
     *
     * @param oldSymbolIds a list with the old symbol IDs
     * @param newSymbolIds a list with the new symbol IDs
     */
    void symbolChanged(List<Long> oldSymbolIds, List<Long> newSymbolIds);
}
