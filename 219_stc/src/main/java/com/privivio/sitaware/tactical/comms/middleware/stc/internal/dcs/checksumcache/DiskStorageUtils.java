/*
 * Static helpers: one turns a collection into its elements' string forms, and one selects a
 * table's columns minus named fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.ArrayUtils;

public class DiskStorageUtils {

    private DiskStorageUtils() {
    }

    /**
     * Keeps iteration order; an empty collection gives an empty array, and a null element fails on
     * toString.
     */
    static <T> String[] toStringArray(Collection<T> collection) {
        String[] strings = new String[collection.size()];
        int i = 0;
        for (Object id : collection) {
            strings[i ++] = id.toString();
        }
        return strings;
    }

    /**
     * Returns columns in table order, and with no field names given every column is kept.
     */
    static Collection<Column> getColumnsExcluding(AbstractTable table, String... fieldNames) {
        Collection<Column> columns = new ArrayList<>();
        for (Column column : table.getColumns()) {
            if (!ArrayUtils.contains(fieldNames, column.getFieldName())) {
                columns.add(column);
            }
        }
        return columns;
    }
}
