package com.privivio.sitaware.tactical.comms.service.ccm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a CCM data transmission sends: the data types (see provider.CcmTypeIds), the filters on
 * them, and whether all history or only the changes since the last transmission are sent.
 */
public class DataSelection {

    private int[] dataTypesToUse;
    private Filter[] filters;
    private boolean allHistory;

    public DataSelection() {
    }

    /**
     * @param dataTypesToUse The data type ids
     * @param filters        The filters by name, each with its values (null for a filter without
     *                       values); null for no filters
     * @param allHistory     True to send all history, false for the changes only
     */
    public DataSelection(List<Integer> dataTypesToUse, Map<String, Set<String>> filters, boolean allHistory) {
        this.dataTypesToUse = dataTypesToUse.stream().mapToInt(Integer::intValue).toArray();
        setFiltersFromMap(filters);
        this.allHistory = allHistory;
    }

    public int[] getDataTypesToUse() {
        return dataTypesToUse;
    }

    public void setDataTypesToUse(int[] dataTypesToUse) {
        this.dataTypesToUse = dataTypesToUse;
    }

    public Filter[] getFilters() {
        return filters;
    }

    public void setFilters(Filter[] filters) {
        this.filters = filters;
    }

    public boolean getAllHistory() {
        return allHistory;
    }

    public void setAllHistory(boolean allHistory) {
        this.allHistory = allHistory;
    }

    /**
     * @return The enabled filters by name, each with its values (null for a filter without
     * values), in the form the data providers are given them
     */
    public Map<String, List<String>> getFiltersAsMap() {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (filters != null) {
            for (Filter filter : filters) {
                if (filter != null && filter.isEnabled()) {
                    result.put(filter.getFilterName(), filter.getValues() == null ? null : new ArrayList<>(Arrays.asList(filter.getValues())));
                }
            }
        }
        return result;
    }

    /**
     * @param filterMap The filters by name, each with its values (null for a filter without
     *                  values); null for no filters
     */
    public void setFiltersFromMap(Map<String, Set<String>> filterMap) {
        if (filterMap == null) {
            this.filters = null;
            return;
        }
        List<Filter> result = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : filterMap.entrySet()) {
            result.add(new Filter(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toArray(new String[0])));
        }
        this.filters = result.toArray(new Filter[0]);
    }

    @Override
    public String toString() {
        return "DataSelection{" + "dataTypesToUse=" + Arrays.toString(dataTypesToUse) + ", filters=" + getFiltersAsMap()
                + ", allHistory=" + allHistory + '}';
    }
}
