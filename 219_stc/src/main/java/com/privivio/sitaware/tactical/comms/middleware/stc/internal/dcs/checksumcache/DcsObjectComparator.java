/*
 * Orders DCS objects by one chosen column, version or expireTime, and breaks ties with the string
 * form of the id. If the column is neither of those two, the order comes from the id alone.
 * Descending order works by swapping the two operands at the start.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;

import java.util.Comparator;

/**
 * Used for sorting DcsObjects
 * Only sorts on version and expireTime - id is used for tie breakers
 */
class DcsObjectComparator<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements Comparator<DcsObjectType> {
    private final Column sortColumn;
    private final SortOrder sortOrder;

    DcsObjectComparator(Column sortColumn, SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        this.sortColumn = sortColumn;
    }

    @Override
    public int compare(DcsObjectType fst, DcsObjectType snd) {
        DcsObjectType a;
        DcsObjectType b;

        // Swapping here reverses the whole order, id tie-break included, so the helpers below
        // always compare in ascending terms.
        if (sortOrder == SortOrder.ASCENDING) {
            a = fst;
            b = snd;
        } else {
            a = snd;
            b = fst;
        }

        int result = 0;
        if (sortColumn.getFieldName().equals("version")) {
            result = compareNullableLongs(a.getVersion(), b.getVersion());
        }
        if (sortColumn.getFieldName().equals("expireTime")) {
            result = compareNullableLongs(a.getExpireTime(), b.getExpireTime());
        }

        if (result == 0) {
            result = compareIds(a, b);
        }

        return result;
    }

    private int compareIds(DcsObjectType fst, DcsObjectType snd) {
        // Ids compare as strings, so an id "10" sorts before "9".
        return compareStrings(fst.getId().toString(), snd.getId().toString());
    }

    private int compareStrings(String a, String b) {
        return a.compareTo(b);
    }

    private int compareNullableLongs(Long a, Long b) {
        if (a == null && b == null) {
            return 0;
        }
        // Nulls sort first in both orders. Ascending with fst null returns -1 here. Descending
        // swaps the operands, so the null arrives as b, which also returns -1 and again puts fst
        // first.
        if (a == null) {
            return sortOrder == SortOrder.DESCENDING ? 1 : -1;
        }
        if (b == null) {
            return sortOrder == SortOrder.DESCENDING ? -1 : 1;
        }

        return a.compareTo(b);
    }
}
