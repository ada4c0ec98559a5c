/*
 * Builds SelectedData objects in which every given data type id is enabled, with optional filters
 * and a history flag.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.model.SelectedData;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DataSelectionUtil {
    static SelectedData createSelectedData(Integer... dataTypeIds) {
        // No filters and allHistory false.
        return createSelectedData(null, false, dataTypeIds);
    }

    static SelectedData createSelectedData(Filter[] filters, boolean allHistory, Integer... dataTypeIds) {
        Map<Integer, Boolean> dataTypeSelectionMap = new HashMap<>();
        for (int id : dataTypeIds) {
            dataTypeSelectionMap.put(id, true);
        }

        // Null filters stay null rather than becoming an empty list; Arrays.asList gives a
        // fixed-size list backed by the array.
        List<Filter> filterList = null;
        if (filters != null) {
            filterList = Arrays.asList(filters);
        }

        return new SelectedData(dataTypeSelectionMap, filterList, allHistory);
    }
}
