/*
 * Holds the on/off selection of each data type id, the applied filters keyed by filter name, and
 * an all-history flag, and notifies listeners when any of them changes. The selection map is kept
 * as passed in, not copied, so updateDataSelection writes into the caller's map. The filter list
 * is copied into a name-keyed map; with duplicate names the last filter wins.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.Filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedData extends ModelBase<SelectedData> {

    private final Map<Integer, Boolean> dataTypeSelection;
    private final Map<String, Filter> appliedFilters = new HashMap<>();
    private boolean allHistory;

    public SelectedData(Map<Integer, Boolean> dataTypeSelection, List<Filter> appliedFilters, boolean allHistory) {
        this.dataTypeSelection = dataTypeSelection;
        this.allHistory = allHistory;
        if(appliedFilters == null) {
            return;
        }
        for (Filter filter : appliedFilters) {
            this.appliedFilters.put(filter.getFilterName(), filter);
        }
    }

    public boolean isAllHistory() {
        return allHistory;
    }

    public void setAllHistory(boolean allHistory) {
        // XOR is true only when the new flag differs from the stored one.
        if(allHistory  ^ this.allHistory) {
            this.allHistory = allHistory;
            fireModelChanged(this);
        }
    }

    public boolean isSelected(int dataTypeId) {
        // An id absent from the map counts as unselected.
        return dataTypeSelection.containsKey(dataTypeId) && dataTypeSelection.get(dataTypeId);
    }

    public Map<Integer, Boolean> getDataTypeSelection() {
        return dataTypeSelection;
    }

    public Map<String, Filter> getAppliedFilters() {
        return appliedFilters;
    }

    public Filter getFilter(String filterName) {
        return appliedFilters.get(filterName);
    }

    public void updateDataSelection(int dataTypeId, boolean selected) {
        Boolean isCurrentlySelected = dataTypeSelection.get(dataTypeId);
        dataTypeSelection.put(dataTypeId, selected);

        // A first entry for an id always notifies; otherwise the Boolean unboxes and is compared
        // by value.
        if(isCurrentlySelected == null || (isCurrentlySelected != selected)) {
            fireModelChanged(this);
        }
    }

    public void updateAppliedFilter(String filterName, Filter appliedFilter) {
        Filter filterCurrentlyApplied = appliedFilters.get(filterName);
        if (appliedFilter == null) {
            appliedFilters.remove(filterName);
        }
        else {
            appliedFilters.put(filterName, appliedFilter);
        }

        //If one of the filters is null notify the listeners
        if (filterCurrentlyApplied == null ^ appliedFilter == null) {
            fireModelChanged(this);
            return;
        }
        // Both null: no filter before or after, so there is nothing to compare.
        if (filterCurrentlyApplied == null) {
            return;
        }

        //If filters contain values
        if(filterCurrentlyApplied.getValues() == null && appliedFilter.getValues() == null) {
            return;
        }
        if(filterCurrentlyApplied.getValues() == null ^ appliedFilter.getValues() == null) {
            fireModelChanged(this);
            return;
        }

        // A changed value count always notifies; equal counts fall through to a membership check.
        if (filterCurrentlyApplied.getValues().length != appliedFilter.getValues().length) {
            fireModelChanged(this);
        }
        else {
            // Order is ignored: old [A,B] against new [B,A] fires nothing, while old [A,B] against
            // new [A,C] fires once, for B.
            List<String> filterToApplyArgs = Arrays.asList(appliedFilter.getValues());
            for (String filterArgument : filterCurrentlyApplied.getValues()) {

                if (!filterToApplyArgs.contains(filterArgument)) {
                    fireModelChanged(this);
                }
            }
        }
    }
}
