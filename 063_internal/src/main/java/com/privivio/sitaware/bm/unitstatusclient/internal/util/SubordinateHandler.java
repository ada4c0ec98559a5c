/*
 * Static helpers for the subordinate status panel. They pick the column with the most cells to
 * shape the rows, size the first page, choose a row view by cell type and screen cell values
 * before display. None of them keep state.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.util;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusCell;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.pagination.PaginationManager;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinateColorRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinatePercentageRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinatePersonnelRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinateStatusRow;

import java.util.List;

/**
 * Handles subordinate objects.
 */
public class SubordinateHandler {
    /**
     * Because the test is a strict >, the first of equally long columns wins, so sizes 2, 4, 4
     * pick the second column. Returns null for an empty list or when every column has zero cells.
     */
    public static SubordinateStatusColumn getSubordinateWithMaxCellNumberOfSubordinates(List<SubordinateStatusColumn> subordinateStatusColumns) {
        int maxCellNumberOfSubordinates = 0;
        SubordinateStatusColumn subordinateStatusColumnWithMaxNumberOfRows = null;
        for (SubordinateStatusColumn subordinateStatusColumn : subordinateStatusColumns) {
            int cellNumberOfSubordinates = subordinateStatusColumn.getSubordinateStatusCells().size();
            if (cellNumberOfSubordinates > maxCellNumberOfSubordinates) {
                maxCellNumberOfSubordinates = cellNumberOfSubordinates;
                subordinateStatusColumnWithMaxNumberOfRows = subordinateStatusColumn;
            }
        }
        return subordinateStatusColumnWithMaxNumberOfRows;
    }

    public static int getInitNumberOfSubordinatesOnPage(List<SubordinateStatusColumn> allSubordinateStatusColumns,
                                                        PaginationManager paginationManager) {

        // Takes the smaller of the column count and the page maximum: 3 columns with a maximum of
        // 5 give 3, and 8 columns give 5.
        return allSubordinateStatusColumns.size() < paginationManager.getMaxNumberOfSubordinatesOnPage() ?
                allSubordinateStatusColumns.size() : paginationManager.getMaxNumberOfSubordinatesOnPage();
    }

    public static SubordinateStatusRow getSubordinateStatusRowByCellType(
            SubordinateStatusCell subordinateStatusCell,
            int maxNumberOfSubordinatesOnPage, double width) {
        // Any cell type other than COLORFUL or PERCENTAGE, including a null cell type, gets a
        // personnel row.
        if (CellType.COLORFUL.equals(subordinateStatusCell.getCellType())) {
            return new SubordinateColorRow(maxNumberOfSubordinatesOnPage, width);
        } else if (CellType.PERCENTAGE.equals(subordinateStatusCell.getCellType())) {
            return new SubordinatePercentageRow(maxNumberOfSubordinatesOnPage, width);
        } else {
            return new SubordinatePersonnelRow(maxNumberOfSubordinatesOnPage, width);
        }
    }

    /**
     * Null and empty strings count as valid. Any other value must parse as a base-ten int, so "-3"
     * passes, while "1.5", " 5" and values beyond int range fail.
     */
    public static boolean isSubordinateStatusCellValueValid(String subordinateStatusCellValue) {
        if (subordinateStatusCellValue != null && ! subordinateStatusCellValue.equals("")) {
            try {
                Integer.valueOf(subordinateStatusCellValue);
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        return true;
    }
}
