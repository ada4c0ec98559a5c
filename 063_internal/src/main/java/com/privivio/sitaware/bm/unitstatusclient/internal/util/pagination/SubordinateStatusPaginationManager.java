/*
 * Pages through subordinate columns five at a time for the subordinates panel. It reuses one page
 * object and rewrites its column slice and button flags on each call. Columns are re-read from the
 * StatusService on every move, and currentPage changes by exactly one step. Callers must therefore
 * call previousPage only when back is shown and nextPage only when next is shown. The constructor
 * sets those flags but does not fill the first page.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.util.pagination;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusPage;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;

import java.util.List;

/**
 *  Implementation of the pagination manager showing subordinates
 *  in subordinates status panel.
 */
public class SubordinateStatusPaginationManager implements PaginationManager {

    private StatusService statusController;
    private static final int MAX_NUMBER_OF_SUBORDINATES_ON_PAGE = 5;
    /**
     * Every call returns this same instance, so a held reference changes on the next move.
     */
    private SubordinateStatusPage subordinateStatusPage;
    private int currentPage;

    public SubordinateStatusPaginationManager(List<SubordinateStatusColumn> allSubordinateStatusColumns,
                                              StatusService statusController) {
        this.statusController = statusController;
        subordinateStatusPage = new SubordinateStatusPage();
        subordinateStatusPage.setBackPaginationButtonVisible(false);
        if (allSubordinateStatusColumns.size() <= MAX_NUMBER_OF_SUBORDINATES_ON_PAGE) {
            subordinateStatusPage.setNextPaginationButtonVisible(false);
        } else {
            subordinateStatusPage.setNextPaginationButtonVisible(true);
        }
        currentPage = 0;
    }

    @Override
    public int getMaxNumberOfSubordinatesOnPage() {
        return MAX_NUMBER_OF_SUBORDINATES_ON_PAGE;
    }

    @Override
    public SubordinateStatusPage previousPage() {
        List<SubordinateStatusColumn> subordinateStatusColumns = statusController.getSubordinateStatusColumns();
        // The page index is decremented before use: going back from page 2 to page 1 gives the
        // slice from 5 to 10, and reaching page 0 hides the back button.
        int subordinatePointerStart = (--currentPage) * MAX_NUMBER_OF_SUBORDINATES_ON_PAGE;
        int subordinatePointerEnd = subordinatePointerStart + MAX_NUMBER_OF_SUBORDINATES_ON_PAGE;
        subordinateStatusPage.setSubordinateStatusColumns(subordinateStatusColumns.subList(
                subordinatePointerStart, subordinatePointerEnd));
        subordinateStatusPage.setNextPaginationButtonVisible(true);
        if (currentPage == 0) {
            subordinateStatusPage.setBackPaginationButtonVisible(false);
        }
        return subordinateStatusPage;
    }

    @Override
    public SubordinateStatusPage nextPage() {
        List<SubordinateStatusColumn> subordinateStatusColumns = statusController.getSubordinateStatusColumns();
        // Advancing from page 0 gives start 5 and end 10. With 8 columns the end is clamped to 8
        // and next is hidden; with exactly 10, next is also hidden because the check is >=.
        int subordinatePointerStart = (++currentPage) * MAX_NUMBER_OF_SUBORDINATES_ON_PAGE;
        int subordinatePointerEnd = subordinatePointerStart + MAX_NUMBER_OF_SUBORDINATES_ON_PAGE;
        subordinateStatusPage.setBackPaginationButtonVisible(true);
        if (subordinatePointerEnd >= subordinateStatusColumns.size()) {
            subordinatePointerEnd = subordinateStatusColumns.size();
            subordinateStatusPage.setNextPaginationButtonVisible(false);
        }
        subordinateStatusPage.setSubordinateStatusColumns(subordinateStatusColumns.subList(
                subordinatePointerStart, subordinatePointerEnd));
        return subordinateStatusPage;
    }
}
