/*
 * Mutable holder for one page of subordinate status columns, plus two flags telling the view
 * whether to show the back and next pagination buttons. The column list is stored and returned by
 * reference. Both flags default to false, so a page whose setters are never called shows no
 * pagination buttons.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate;

import java.util.List;

/**
 * One page with organizational reference columns.
 */
public class SubordinateStatusPage {

    private List<SubordinateStatusColumn> subordinateStatusColumns;
    private boolean backPaginationButtonVisible;
    private boolean nextPaginationButtonVisible;

    public List<SubordinateStatusColumn> getSubordinateStatusColumns() {
        return subordinateStatusColumns;
    }

    public void setSubordinateStatusColumns(List<SubordinateStatusColumn> subordinateStatusColumns) {
        this.subordinateStatusColumns = subordinateStatusColumns;
    }

    public boolean isBackPaginationButtonVisible() {
        return backPaginationButtonVisible;
    }

    public void setBackPaginationButtonVisible(boolean backPaginationButtonVisible) {
        this.backPaginationButtonVisible = backPaginationButtonVisible;
    }

    public boolean isNextPaginationButtonVisible() {
        return nextPaginationButtonVisible;
    }

    public void setNextPaginationButtonVisible(boolean nextPaginationButtonVisible) {
        this.nextPaginationButtonVisible = nextPaginationButtonVisible;
    }
}
