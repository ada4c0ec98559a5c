/*
 * Wraps a symbol-model Id as the bookmark layer key for SIT. Equality and hashing go only through
 * the wrapped Id, so two instances built from equal Ids match as map keys and set members.
 */
package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.bm.symbollibrary.BookmarkLayerId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.LinkedList;
import java.util.List;

/**
 * The LayerId for SIT which is used to simplify finding and identifying existing
 * SIT bookmarks.
 */
public class SitLayerId implements BookmarkLayerId {

    private final Id id;

    public SitLayerId(Id id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so a subclass instance never equals a SitLayerId, even with
        // the same Id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SitLayerId that = (SitLayerId) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public Id getId() {
        return id;
    }

    /**
     * Builds a new two-element list holding the first long, then the second long of the Id.
     */
    public List<Long> getIdLongs() {
        List<Long> longs = new LinkedList<>();
        longs.add(id.getFirstLong());
        longs.add(id.getSecondLong());
        return longs;
    }

    /**
     * Every instance reports the same fixed type, whatever its Id.
     */
    public String getLayerType() {
        return "SIT";
    }
}
