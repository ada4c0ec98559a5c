package com.privivio.sitaware.bm.symbollibrary;

import java.util.List;

/**
 * LayerId for bookmark specific layers. Contains additional arrays for holding IDs of bookmarks which points to layers of the same type.
 *
 */
public interface BookmarkLayerId extends LayerId {

    /**
     * Gets long IDs. This is a list of ids from bookmarks containing layers of the same type.
     * @return a List with Long instances.
     */
    List<Long> getIdLongs();

    /**
     * Gets the type of layers that bookmarks which LONGIDs points to contains.
     * @return a String with layer type.
     */
    String getLayerType();
}
