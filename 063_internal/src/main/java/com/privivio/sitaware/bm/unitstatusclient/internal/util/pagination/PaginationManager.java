package com.privivio.sitaware.bm.unitstatusclient.internal.util.pagination;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusPage;

/**
 * Interface for a pagination manager.
 */
public interface PaginationManager {
    /**
     * Gets maximum number of subordinates on a page.
     *
     * @return integer maximum number of subordinates
     */
    int getMaxNumberOfSubordinatesOnPage();

    /**
     * Gets the previous page, an object SubordinateStatusPage holding the previous subordinates
     * which will be displayed, and the states of the pagination buttons.
     *
     * @return object SubordinateStatusPage showing the previous page
     */
    SubordinateStatusPage previousPage();

    /**
     * Gets the next page, an object SubordinateStatusPage holding the next subordinates
     * which will be displayed, and the states of the pagination buttons.
     *
     * @return object SubordinateStatusPage showing the next page
     */
    SubordinateStatusPage nextPage();
}
