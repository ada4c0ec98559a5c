package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import java.util.List;

/**
 * Helper class that controls subordinates columns pagination.
 */
class HoldingsTablePaginationController {

    private final int pageSize;
    private final List<HoldingsTableColumn> pageableColumns;
    /**
     * Pages are zero-based. Page i covers pageableColumns from i * pageSize up to but not
     * including i * pageSize + pageSize.
     */
    private int currentPage = 0;

    /**
     * Creates new instance of pagination controller for given list of subordinates columns with given page size.
     *
     * @param pageSize        defines how many columns should be shown on one page.
     * @param pageableColumns holds all columns that should be split for pages.
     */
    HoldingsTablePaginationController(int pageSize, List<HoldingsTableColumn> pageableColumns) {
        this.pageSize = pageSize;
        // The list is kept by reference, so later changes to it change what each page contains.
        this.pageableColumns = pageableColumns;
    }

    /**
     * Shows the current page of pageable columns.
     */
    void enable() {
        showPage(currentPage);
    }

    /**
     * Hides the columns of the current page.
     */
    void disable() {
        hidePage(currentPage);
    }

    /**
     * Checks if there is at least one more page that can be shown.
     *
     * @return true if it makes sense to call {@link #showNextPage()}
     */
    boolean hasNextPage() {
        // With 10 columns and pageSize 4, pages 0 to 2 exist. On page 2, 3 * 4 = 12 is not below
        // 10, so there is no next page.
        return (currentPage + 1) * pageSize < pageableColumns.size();
    }

    /**
     * Hides the columns of the current page and shows the next page.
     */
    void showNextPage() {
        // No bounds check is done here. Callers must check hasNextPage, because a page past the
        // end shows nothing.
        hidePage(currentPage);
        showPage(++currentPage);
    }

    /**
     * Checks if there is at least one previous page.
     *
     * @return true if {@link #showPreviousPage()} should work as expected.
     */
    boolean hasPreviousPage() {
        // With a positive pageSize, this is true exactly when currentPage is at least 1.
        return (currentPage - 1) * pageSize >= 0;
    }

    /**
     * Hides the columns of the current page and shows the previous page.
     */
    void showPreviousPage() {
        hidePage(currentPage);
        showPage(--currentPage);
    }

    /**
     * Resets pagination. Hides the columns of the current page and goes back to the first page.
     */
    void reset() {
        // Page 0 is not shown here. enable() must be called to show it.
        hidePage(currentPage);
        currentPage = 0;
    }

    private void hidePage(int pageIndex) {
        pageableColumns.stream().skip(pageIndex * pageSize).limit(pageSize).forEach(this::hideColumn);
    }

    private void showPage(int pageIndex) {
        pageableColumns.stream().skip(pageIndex * pageSize).limit(pageSize).forEach(this::showColumn);
    }

    private void showColumn(HoldingsTableColumn column) {
        column.setVisible(true);
    }

    private void hideColumn(HoldingsTableColumn column) {
        column.setVisible(false);
    }
}
