/*
 * Shows subordinate statuses as a grid, with one column per subordinate and one row per status,
 * five subordinates per page, and back and next buttons in a footer. Each render clears the VBox
 * and rebuilds it: a head row, status rows shaped by the longest column on the page, a spacer and
 * the same footer. Each column's name, last sent time and cell values are then written into the
 * matching row components. The first page is sliced here; later pages come from
 * SubordinateStatusPaginationManager, whose page flags drive button visibility.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusCell;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusPage;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.StatusUtil;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.SubordinateHandler;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.pagination.PaginationManager;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.pagination.SubordinateStatusPaginationManager;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.StatusComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.SubordinateHeadComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.SubordinatesFooterComponent;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinateHeadRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row.SubordinateStatusRow;

import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * VBox for all the elements of the subordinates content panel.
 */
public class SubordinatesStatusContentPanel extends VBox {

    private PaginationManager paginationManager;
    /**
     * Created once and re-added after every clear, so the button handlers set in initComponents
     * stay in place across page changes.
     */
    private SubordinatesFooterComponent footerComponent = new SubordinatesFooterComponent();
    private StatusService statusService;

    public SubordinatesStatusContentPanel(StatusService statusService) {
        this.statusService = statusService;
        initComponents();
    }

    private void initComponents() {
        List<SubordinateStatusColumn> allSubordinateStatusColumns = statusService.getSubordinateStatusColumns();
        paginationManager = new SubordinateStatusPaginationManager(allSubordinateStatusColumns, statusService);
        // With 3 subordinates this is 3 and with 8 it is 5, so the first slice never runs past the
        // list.
        int numberOfSubordinatesOnPage = SubordinateHandler.getInitNumberOfSubordinatesOnPage(allSubordinateStatusColumns, paginationManager);
        fillStatusesOfSubordinates(allSubordinateStatusColumns.subList(0, numberOfSubordinatesOnPage));
        // Mirrors the flags the pagination manager set in its constructor, since the first page
        // does not go through refreshSubordinatesStatusPage.
        footerComponent.getBackPaginationButton().setVisible(false);
        if (allSubordinateStatusColumns.size() <= paginationManager.getMaxNumberOfSubordinatesOnPage()) {
            footerComponent.getNextPaginationButton().setVisible(false);
        }
        footerComponent.getNextPaginationButton()
                .setOnAction(event -> handleNextPaginationButtonClick());
        footerComponent.getBackPaginationButton().setOnAction(event -> handleBackPaginationButtonClick());
    }

    private void handleBackPaginationButtonClick() {
        SubordinateStatusPage subordinateStatusPage = paginationManager.previousPage();
        refreshSubordinatesStatusPage(subordinateStatusPage);
    }

    private void handleNextPaginationButtonClick() {
        SubordinateStatusPage subordinateStatusPage = paginationManager.nextPage();
        refreshSubordinatesStatusPage(subordinateStatusPage);
    }

    /**
     * Clearing also removes the footer; fillStatusesOfSubordinates re-adds it through
     * initializeSubordinatesContentPanel.
     */
    private void refreshSubordinatesStatusPage(SubordinateStatusPage subordinateStatusPage) {
        getChildren().clear();
        footerComponent.getBackPaginationButton().setVisible(subordinateStatusPage.isBackPaginationButtonVisible());
        footerComponent.getNextPaginationButton().setVisible(subordinateStatusPage.isNextPaginationButtonVisible());
        fillStatusesOfSubordinates(subordinateStatusPage.getSubordinateStatusColumns());
    }

    /**
     * Builds the layout first, then walks every child once per column. Head rows get the column's
     * name and time, and status rows get the column's cells in order.
     */
    private void fillStatusesOfSubordinates(List<SubordinateStatusColumn> subordinateStatusColumns) {
        initializeSubordinatesContentPanel(subordinateStatusColumns);
        ObservableList<Node> rows = getChildren();
        for (int columnPointer = 0; columnPointer < subordinateStatusColumns.size(); columnPointer++) {
            // Counts only status rows, so it is the cell index within the current column. The rows
            // come from the longest column, so status rows beyond a shorter column's cells are
            // left unfilled.
            int count = 0;
            for (int rowPointer = 0; rowPointer < rows.size(); rowPointer++) {
                Node node = rows.get(rowPointer);
                SubordinateStatusColumn subordinateStatusColumn = subordinateStatusColumns.get(columnPointer);
                if (node instanceof SubordinateStatusRow) {
                    if (count < subordinateStatusColumn.getSubordinateStatusCells().size()) {
                        fillSubordinateStatus(subordinateStatusColumn, columnPointer, count++,
                                (SubordinateStatusRow) node);
                    }
                } else if (node instanceof SubordinateHeadRow) {
                    // Runs once for each column, writing into the head component at that column's
                    // index.
                    fillSubordinateHead(subordinateStatusColumn, columnPointer, (SubordinateHeadRow) node);
                }
            }
        }
    }

    /**
     * The longest column on the page sets how many status rows exist and which row type each one
     * gets. Every column's cell i is therefore placed in a row built for the type of the longest
     * column's cell i.
     */
    private void initializeSubordinatesContentPanel(List<SubordinateStatusColumn> subordinateStatusColumns) {
        SubordinateStatusColumn subordinateStatusColumn =
                SubordinateHandler.getSubordinateWithMaxCellNumberOfSubordinates(subordinateStatusColumns);
        // The empty list stands in when the page has no columns or all columns are empty, and it
        // selects the placeholder rows below.
        List<SubordinateStatusCell> statusCells = Collections.emptyList();
        if (subordinateStatusColumn != null) {
            statusCells = subordinateStatusColumn.getSubordinateStatusCells();
        }
        double componentHeight = statusService.getComponentHeight();
        double comfortableWidth = componentHeight * 1.0;
        // The head row is sized to the number of columns on this page, while the status rows below
        // are always sized to the page maximum.
        HBox subordinateHeadRaw = new SubordinateHeadRow(subordinateStatusColumns.size(), comfortableWidth);
        subordinateHeadRaw.setPrefHeight(StatusUtil.PREF_MIN_HEIGHT);
        subordinateHeadRaw.setMaxHeight(StatusUtil.PREF_MIN_HEIGHT);
        getChildren().add(subordinateHeadRaw);
        if (statusCells.size() != 0) {
            fillStatusesOfSubordinates(statusCells, comfortableWidth, componentHeight);
        } else {
            // Placeholder rows are plain HBoxes, not SubordinateStatusRows, so only the head is
            // filled for such a page.
            fillEmptyStatusesOfSubordinates(componentHeight);
        }
        Region region = new Region();
        VBox.setVgrow(region, Priority.ALWAYS);
        getChildren().add(region);
        footerComponent.setPrefHeight(componentHeight);
        getChildren().add(footerComponent);
    }

    /**
     * Overload of the column version: it adds a separator and a typed row for each cell of the
     * longest column.
     */
    private void fillStatusesOfSubordinates(List<SubordinateStatusCell> statusCells, double comfortableWidth,
                                            double componentHeight) {
        for (SubordinateStatusCell subordinateStatusCell : statusCells) {
            getChildren().add(new Separator());
            // Each row is built for the page maximum of five subordinates, not for the number on
            // this page.
            SubordinateStatusRow row = SubordinateHandler.getSubordinateStatusRowByCellType(subordinateStatusCell,
                    paginationManager.getMaxNumberOfSubordinatesOnPage(), comfortableWidth);
            row.setPrefHeight(componentHeight);
            getChildren().add(row);
        }
    }

    private void fillEmptyStatusesOfSubordinates(double componentHeight) {
        // The own unit's status count sets how many placeholder rows appear.
        int numberOfStatusesOfUnit = statusService.getOwnUnitStatusRows().size();
        for (int rowCounter = 0; rowCounter < numberOfStatusesOfUnit; rowCounter++) {
            getChildren().add(new Separator());
            HBox row = new HBox();
            row.setMinHeight(StatusUtil.PREF_MIN_HEIGHT);
            row.setPrefHeight(componentHeight);
            getChildren().add(row);
        }
    }

    /**
     * Here rowPointer is the cell index counted among status rows, not the child index, and
     * columnPointer picks the slot within the row.
     */
    private void fillSubordinateStatus(SubordinateStatusColumn subordinateStatusColumn, int columnPointer,
                                       int rowPointer, SubordinateStatusRow subordinateStatusRow) {
        SubordinateStatusCell subordinateStatusCell = subordinateStatusColumn.getSubordinateStatusCells()
                .get(rowPointer);
        StatusComponent statusComponent =
                subordinateStatusRow.getSubordinateComponents().get(columnPointer);
        String subordinateStatusCellValue = subordinateStatusCell.getValue();
        // Null and empty values pass and are set. A non-integer value is skipped, which leaves the
        // component's initial value in place, because rows are rebuilt on each render.
        if (SubordinateHandler.isSubordinateStatusCellValueValid(subordinateStatusCellValue)){
            statusComponent.setStatusValue(subordinateStatusCellValue);
        }
    }

    /**
     * The column index maps to the head component at the same index in the head row, which was
     * sized to the page's column count.
     */
    private void fillSubordinateHead(SubordinateStatusColumn subordinateStatusColumn, int columnPointer,
                                     SubordinateHeadRow subordinateHeadRow) {
        SubordinateHeadComponent subordinateHeadComponent =
                subordinateHeadRow.getSubordinateHeadComponents().get(columnPointer);
        subordinateHeadComponent.setSubordinateName(subordinateStatusColumn
                .getDisplayName());
        subordinateHeadComponent.setLastSentTime(subordinateStatusColumn
                .getLastSentTime());
    }
}
