package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Custom implementation of table column resize policy that is used in Holdings report.
 */
class HoldingsTableColumnResizePolicy implements Callback<TableView.ResizeFeatures, Boolean> {

    private static final double DEFAULT_MIN_WIDTH = 10.;
    private static final double DEFAULT_MAX_WIDTH = 5000.;

    private final int pageSize;

    /**
     * Creates proper column resize policy for Holdings report table.
     *
     * @param pageSize number of subordinates shown to user at the same time.
     */
    HoldingsTableColumnResizePolicy(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Boolean call(TableView.ResizeFeatures param) {
        return resizeColumns(param);
    }

    /**
     * Column bounds are fixed first, then the constrained policy shares the width out inside those
     * bounds. So bounds set here decide the final widths.
     */
    private Boolean resizeColumns(TableView.ResizeFeatures param) {
        HoldingsTable table = (HoldingsTable) param.getTable();

        if (isSubordinatesShown(table)) {
            makeBaseColumnsFillHalfOfTheTable(table);
            makeSubordinatesColumnsFillRestOfTheTable(table);
        } else {
            makeBaseColumnsFillTheWholeTable(table);
        }

        return TableView.CONSTRAINED_RESIZE_POLICY.call(param);
    }

    private boolean isSubordinatesShown(HoldingsTable table) {
        // List equality checks both order and elements. Any visible column that is not a base
        // column, including the stub, counts as subordinates being shown.
        return !table.getVisibleLeafColumns().equals(getBaseColumns(table));
    }

    private void makeBaseColumnsFillHalfOfTheTable(HoldingsTable table) {
        List<HoldingsTableColumn> baseColumns = getBaseColumns(table);

        // For a width of 1000 and 3 base columns, each column gets floor(500 / 3) = 166. The first
        // gets 500 - 2 * 166 = 168, so the base columns total exactly half.
        double columnWidth = Math.floor(table.getWidth() / 2. / baseColumns.size());
        double firstColumnWidth = (table.getWidth() / 2.) - (columnWidth * (baseColumns.size() - 1));

        baseColumns.stream().findFirst().ifPresent(column -> setBaseColumnWidth(column, firstColumnWidth));
        baseColumns.stream().skip(1).forEach(column -> setBaseColumnWidth(column, columnWidth));
        // Fixed widths keep JavaFX from resizing these columns automatically
    }

    private void makeSubordinatesColumnsFillRestOfTheTable(HoldingsTable table) {
        List<HoldingsTableColumn> subordinatesColumns = getSubordinatesColumns(table);

        // The stub column alone takes the whole half. Otherwise the half is split into pageSize
        // slots, not floored: 1000 wide with pageSize 4 gives 125 each.
        double columnWidth = isNoSubordinates(subordinatesColumns) ?
                Math.floor(table.getWidth() / 2.) : (table.getWidth() / 2.) / pageSize;

        subordinatesColumns.forEach(column -> {
            // With no items, min equals max, so the columns are locked at slot width. With items
            // they may shrink to 10.
            column.setMinWidth(table.getItems().isEmpty() ? columnWidth : DEFAULT_MIN_WIDTH);
            column.setMaxWidth(columnWidth);
        });
        // Subordinates columns share the remaining half of the table, so they cannot exceed half of the table.
    }

    private void makeBaseColumnsFillTheWholeTable(HoldingsTable table) {
        List<HoldingsTableColumn> baseColumns = getBaseColumns(table);
        baseColumns.forEach(column -> {
            // This resets the fixed bounds left by the half-width layout so the constrained policy
            // can stretch base columns again.
            column.setMinWidth(DEFAULT_MIN_WIDTH);
            column.setMaxWidth(DEFAULT_MAX_WIDTH);
        });
        // When there are no subordinates on the table, base columns should get default policy behaviour with fill whole
        // table by them automatically.
    }

    private List<HoldingsTableColumn> getBaseColumns(HoldingsTable table) {
        return table.getVisibleLeafColumns().stream()
                .filter(col -> col instanceof HoldingsTableColumn)
                .map(col -> (HoldingsTableColumn) col)
                .filter(HoldingsTableColumn::isBase)
                .collect(Collectors.toList());
    }

    private List<HoldingsTableColumn> getSubordinatesColumns(HoldingsTable table) {
        // There is no instanceof filter here. Every visible leaf column must be a
        // HoldingsTableColumn, or the cast throws.
        return table.getVisibleLeafColumns().stream()
                .map(col -> (HoldingsTableColumn) col)
                .filter(col -> !col.isBase())
                .collect(Collectors.toList());
    }

    private void setBaseColumnWidth(HoldingsTableColumn column, double width) {
        column.setMinWidth(width);
        // Same min and max width keeps the column at a steady width when the table is resized
        column.setMaxWidth(width);
    }

    private boolean isNoSubordinates(List<HoldingsTableColumn> subordinatesColumns) {
        return subordinatesColumns.contains(HoldingsTableSubordinateColumn.NO_SUBORDINATES_COLUMN);
    }
}
