/*
 * Shows a holdings report as an editable table of four fixed base columns (item name, my report,
 * my holdings, subordinates total), followed by one column per subordinate or a single placeholder
 * column when there are none. The four-argument setHoldingsReport drives an update. It applies the
 * template selections to the report, writes sensor values into it, rebuilds the subordinate
 * columns only when the subordinate ids or the holding names change, and then replaces the rows
 * with sorted items built from the report. The subordinate column list is shared read-only with
 * the pagination controller, which pages through it. The holding type of the focused my-holdings
 * cell is recorded by a listener and used to mark matching cells.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanelContent;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.ValueChangeListener;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells.HoldingsReportEditableCell;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells.HoldingsReportSplittedCell;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells.HoldingsReportTextCell;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReport;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReportItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSensorsMap;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSplittedCellData;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.skin.ScrollableTableViewSkin;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumnBase;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoldingsTable extends TableView<HoldingsReportTableItem> {
	private static final Logger logger = LoggerFactory.getLogger(HoldingsTable.class);
    private static final ResourceManager RM = new ResourceManager(HoldingsTable.class);

    /**
     * Number of subordinate columns per page; passed to both the pagination controller and the
     * resize policy so they work with the same count.
     */
    private static final int PAGE_SIZE = 5;

    private final HoldingsTablePaginationController paginationController;

    private final HoldingsTableColumn<String> itemsColumn = createBaseColumn("Holdings.Table.Column.Items", HoldingsReportTableItem::holdingNameProperty);
    private final HoldingsTableColumn<String> myReportColumn = createBaseColumn("Holdings.Table.Column.MyReport", HoldingsReportTableItem::myReportProperty);
    private final HoldingsTableColumn<String> subordinatesTotalColumn = createBaseColumn("Holdings.Table.Column.Subordinates", HoldingsReportTableItem::subordinatesTotalProperty);
    private final HoldingsTableColumn<HoldingsSplittedCellData> myHoldingsColumn = createObjectColumn("Holdings.Table.Column.MyHoldings", HoldingsReportTableItem::myHoldingsProperty);

    /**
     * Current subordinate columns, never left empty by setSubordinatesColumns; the pagination
     * controller holds an unmodifiable view of this same list, so it sees every rebuild without
     * being handed a new list.
     */
    private final List<HoldingsTableColumn<String>> subordinatesColumns = new ArrayList<>();

    /**
     * Rows last built from a report; getTableItems returns this same list.
     */
    private ObservableList<HoldingsReportTableItem> items;

    /**
     * Created lazily by terminatingCellPropertyImpl, so it stays null until the property is first
     * used.
     */
    private ReadOnlyObjectWrapper<TablePosition<HoldingsReportTableItem, ?>> terminatingCell;

    /**
     * The template manager that holds the holdings template.
     */
    private HoldingsTemplateManager templateManager;

    /**
     * Reference to the sidebar panel.
     */
    private HoldingsSidePanelContent panel;

    /**
     * Holding type of the my-holdings cell that currently has focus, or null; written by the focus
     * listener and read by the value factory in refreshMyHoldingsColumn, and volatile so a write
     * is seen by later reads on any thread.
     */
    private volatile HoldingType focusedHoldingType;
    /**
     * One listener is shared by every my-holdings cell; newValue is the focus flag, so gaining
     * focus stores that cell's holding type and losing it clears the type.
     */
    private final ValueChangeListener<HoldingsSplittedCellData> focusChangedListener = (cellData, oldValue, newValue) -> {
    	logger.debug("[OnFocusChanged]: " + oldValue + " -> " + newValue);
        focusedHoldingType = newValue ? cellData.getHoldingType() : null;
    };

    public HoldingsTable() {
        paginationController = new HoldingsTablePaginationController(PAGE_SIZE, Collections.unmodifiableList(subordinatesColumns));

        setColumnResizePolicy(new HoldingsTableColumnResizePolicy(PAGE_SIZE));

        setPlaceholder(new Label(RM.getString("Holdings.Table.NoItems")));

        setEditable(true);

        // With no selection or focus model the table tracks neither; focus of the my-holdings
        // cells is tracked through focusedHoldingType instead.
        setSelectionModel(null);
        setFocusModel(null);

        // Installs the my-holdings value and cell factories; later calls replace them.
        refreshMyHoldingsColumn();

        subordinatesTotalColumn.setCellValueFactory(cellData -> cellData.getValue().subordinatesTotalProperty());
        subordinatesTotalColumn.setCellFactory(cellData -> new HoldingsReportTextCell());
        
        subordinatesTotalColumn.setEditable(false);
        
        myReportColumn.setCellFactory(cellData -> new HoldingsReportTextCell());
        myReportColumn.setEditable(false);

        itemsColumn.setCellValueFactory(cellData -> cellData.getValue().holdingNameProperty());
        itemsColumn.setCellFactory(cellData -> new HoldingsReportTextCell());

        itemsColumn.setEditable(false);

        // Writes the committed value back into the row item; a negative row is ignored.
        myHoldingsColumn.setOnEditCommit(event -> {
            if (event.getTablePosition().getRow() >= 0) {
                getItems().get(event.getTablePosition().getRow()).setMyHoldings(event.getNewValue());
            }
        });

        getColumns().setAll(itemsColumn, myReportColumn, myHoldingsColumn, subordinatesTotalColumn);
        // Starts with the placeholder column, so the table always has at least one subordinate
        // column.
        setSubordinatesColumns(Collections.singletonList(HoldingsTableSubordinateColumn.NO_SUBORDINATES_COLUMN));
    }

    public void setPanel(HoldingsSidePanelContent panel) {
		this.panel = panel;
	}

	public void setTemplateManager(HoldingsTemplateManager templateManager) {
    	this.templateManager = templateManager;
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new ScrollableTableViewSkin(this);
    }

    @CallFromFxThread
    public void showSubordinates() {
        // Adds the boundary style to the last visible base column, which is the subordinates total
        // column or, when that is hidden, the my-holdings column.
        lastBaseColumn().setBoundary(true);
        paginationController.enable();
    }

    @CallFromFxThread
    public void hideSubordinates() {
        lastBaseColumn().setBoundary(false);
        paginationController.disable();
    }

    public boolean hasNextPage() {
        return paginationController.hasNextPage();
    }

    /**
     * Refreshes after the controller changes the page so the cells are redrawn.
     */
    public void nextPage() {
        paginationController.showNextPage();
        refresh();
    }

    public boolean hasPreviousPage() {
        return paginationController.hasPreviousPage();
    }

    public void previousPage() {
        paginationController.showPreviousPage();
        refresh();
    }

    public void resetPagination() {
        paginationController.reset();
    }

    /**
     * Requires setTemplateManager to have been called first. The given report is changed in place:
     * template selection may remove items and sensor values are written into it before the rows
     * are built, so the rows reflect both. The boundary style is cleared here and only
     * showSubordinates sets it again.
     */
    public void setHoldingsReport(HoldingsReport holdingsReport, boolean editing, HoldingsSensorsProvider provider, HoldingsSensorsMap map) {
    	assembleTemplateWithReport(holdingsReport);
        Collection<String> subordinatesIds = holdingsReport.getAvailableSubordinates();

        lastBaseColumn().setBoundary(false);

        // With no subordinates the total column is hidden, which also changes which column
        // lastBaseColumn returns.
        subordinatesTotalColumn.setVisible(!subordinatesIds.isEmpty());

        myReportColumn.setTimestamp(holdingsReport.getMyReportTimeStamp());

        setSensorData(holdingsReport, provider, map);
        refreshSubordinatesColumns(subordinatesIds, editing, holdingsReport);
        // After the refresh, so that columns rebuilt for a new set of subordinates get their timestamps too.
        subordinatesColumns.forEach(column -> column.setTimestamp(holdingsReport.getSubordinateReportTimestamp(column.getId())));

        setHoldingsReport(holdingsReport);
    }

    /**
     * Sets the table items from the items of the given holdings report.
     *
     * @param holdingsReport the current holdings report
     */
	public void setHoldingsReport(HoldingsReport holdingsReport) {
		// Each call builds a new list, so a list obtained earlier from getTableItems is no longer
		// the one shown.
		items = convertToTableItems(holdingsReport);
        setItems(items);
	}

	/**
	 * Applies the template selections to the items of the given holdings report.
	 * @param holdingsReport the current holdings report
	 */
	private void assembleTemplateWithReport(HoldingsReport holdingsReport) {
		// Requires templateManager to be set.
		List<HoldingsTemplateItem> templateItems = templateManager.getHoldingsTemplateTableItems();
		for (HoldingsTemplateItem templateTableItem : templateItems) {
			Collection<HoldingsReportItem> reportItems = holdingsReport.getReportItems();
			// Holding types are matched by name, not by object. A removal goes through the
			// iterator, so the report's collection must support it, and the break stops the scan
			// for this template item; otherwise every matching report item receives both
			// selections.
			for (Iterator<HoldingsReportItem> reportIter = reportItems.iterator(); reportIter.hasNext();) {
				HoldingsReportItem reportItem = reportIter.next();
				if (templateTableItem.getHoldingType().getName().equals(reportItem.getHoldingType().getName())) {
					//without subordinates, holdings not selected in my template are removed from the report
					if (!hasSubordinates() && !templateTableItem.getMyTemplateSelected()) {
						reportIter.remove();
						break;
					}
					//set the subordinate template options
					reportItem.setSubordinatesSelected(templateTableItem.getSubordinateTemplateSelected());
					//set the my holdings template options
					reportItem.setMyHoldingsSelected(templateTableItem.getMyTemplateSelected());
				}
			}
		}
	}

    private void refreshSubordinatesColumns(Collection<String> subordinatesIds, Boolean editing, HoldingsReport holdingsReport) {
        // Columns are rebuilt only on a change, so an update with the same subordinates and the
        // same holdings keeps the existing column objects and the current page; a rebuild resets
        // paging to the start.
        if (subordinatesChanged(subordinatesIds) || isHoldingTypeChanged(holdingsReport)) {
            setSubordinatesColumns(subordinatesIds.stream()
                    .map(subordinateId -> new HoldingsTableSubordinateColumn(subordinateId, editing))
                    .collect(Collectors.toList())
            );

            paginationController.reset();
        }
    }

    private boolean isHoldingTypeChanged(HoldingsReport holdingsReport) {
		// Compares the ordered name lists of the current rows and of rows freshly built from the
		// report; both are sorted the same way, so adding, removing or renaming a holding counts
		// as a change while a change in values alone does not. Expects items to have been set by
		// an earlier update.
		List<String> oldHoldingsNames =  items.stream()
				.map(HoldingsReportTableItem::getHoldingName)
				.collect(Collectors.toList());
		List<String> newHoldingsNames = convertToTableItems(holdingsReport).stream()
				.map(HoldingsReportTableItem::getHoldingName)
				.collect(Collectors.toList());
		return !Objects.equals(oldHoldingsNames, newHoldingsNames);
	}

	private boolean subordinatesChanged(Collection<String> newSubordinatesIds) {
        // The current column ids are collected into a set and compared with the new ids using
        // equals, so column order and duplicates play no part on this side.
        Collection<String> currentSubordinatesIds = subordinatesColumns.stream()
                .map(TableColumnBase::getId)
                .collect(Collectors.toSet());
        return !Objects.equals(currentSubordinatesIds, newSubordinatesIds);
    }

    private void setSubordinatesColumns(List<HoldingsTableSubordinateColumn> columns) {
        // An empty list becomes the single placeholder column.
        subordinatesColumns.clear();
        subordinatesColumns.addAll(!columns.isEmpty() ? columns : Collections.singleton(HoldingsTableSubordinateColumn.NO_SUBORDINATES_COLUMN));

        // Removes every non-base column and appends the new ones, so subordinate columns always
        // follow the base columns.
        getColumns().removeIf(this::isSubordinateColumn);
        getColumns().addAll(subordinatesColumns);
    }

    private HoldingsTableColumn createBaseColumn(String columnName, Function<HoldingsReportTableItem, StringProperty> columnProperty) {
        HoldingsTableColumn<String> baseColumn = new HoldingsTableBaseColumn(RM.getString(columnName));
        // The cell value is the string property picked from the row item by the given accessor;
        // the header text comes from the resource key.
        baseColumn.setCellValueFactory(cellData -> columnProperty.apply(cellData.getValue()));

        return baseColumn;
    }

    private HoldingsTableComplexColumn createObjectColumn(String columnName, Function<HoldingsReportTableItem, ObjectProperty> columnProperty) {
        HoldingsTableComplexColumn complexColumn = new HoldingsTableComplexColumn(RM.getString(columnName));
        complexColumn.setCellValueFactory(cellData -> columnProperty.apply(cellData.getValue()));

        return complexColumn;
    }

    private ObservableList<HoldingsReportTableItem> convertToTableItems(HoldingsReport holdingsReport) {
        // Items are sorted by their natural ordering, so row order does not follow the report's
        // order.
        return holdingsReport.getReportItems().stream()
                .map(HoldingsReportTableItem::new)
                .sorted()
                .collect(Collectors.toCollection(FXCollections::observableArrayList));
    }

    private HoldingsTableColumn lastBaseColumn() {
        // Returns the last visible column whose isBase is true, or null when none is visible;
        // every column in the table must be a HoldingsTableColumn or the cast fails.
        return getVisibleLeafColumns().stream()
                .map(column -> (HoldingsTableColumn)column)
                .filter(HoldingsTableColumn::isBase)
                .reduce((first, second) -> second)
                .orElse(null);
    }

    private boolean isSubordinateColumn(TableColumn<HoldingsReportTableItem, ?> column) {
        // Any column whose isBase is false counts as a subordinate column, the placeholder
        // included.
        return !((HoldingsTableColumn)column).isBase();
    }

    public ObservableList<HoldingsReportTableItem> getTableItems() {
        return items;
    }


    public void terminateEdit() {
        // Does nothing when no cell is being edited.
        if (!isEditing()) {
            return;
        }
        // Sets the property to the editing position and straight back to null, so listeners see
        // one change per call; clearing it also means the same position fires again on the next
        // call, since setting the value it already holds produces no change event.
        setTerminatingCell(getEditingCell());
        setTerminatingCell(null);
    }

    public boolean isEditing() {
        return getEditingCell() != null;
    }

    protected void setTerminatingCell(TablePosition<HoldingsReportTableItem, ?> position) {
        terminatingCellPropertyImpl().set(position);
    }

    public ReadOnlyObjectProperty<TablePosition<HoldingsReportTableItem, ?>> terminatingCellProperty() {
        return terminatingCellPropertyImpl().getReadOnlyProperty();
    }

    private ReadOnlyObjectWrapper<TablePosition<HoldingsReportTableItem, ?>> terminatingCellPropertyImpl() {
        if (terminatingCell == null) {
            terminatingCell = new ReadOnlyObjectWrapper<>(this, "terminatingCell");
        }
        return terminatingCell;
    }

    public void refreshMyHoldingsColumn() {
        // The value factory runs on every cell update, so focus marking is recomputed on each
        // refresh; the final refresh makes existing cells pick up the new factories.
        myHoldingsColumn.setCellValueFactory(cellData -> {
            ObjectProperty<HoldingsSplittedCellData> data = cellData.getValue().myHoldingsProperty();
            // Reads the volatile field once per cell. The focus flag is set on the row's own data
            // object: with the focused type set to A, cells whose data holds A are marked and all
            // others are cleared.
            HoldingType type = focusedHoldingType;
            data.getValue().setFocused(isFocused(data, type));

            return data;
        });

        myHoldingsColumn.setCellFactory(cellData -> {
            HoldingsReportSplittedCell cell = new HoldingsReportSplittedCell(true);
            cell.focusChangeListener = focusChangedListener;

            return cell;
        });

        refresh();
    }

    private boolean isFocused(ObjectProperty<HoldingsSplittedCellData> data, HoldingType type) {
        // Holding types are compared by identity; a null type marks no cell as focused.
        return type != null && data.getValue().getHoldingType() == type;
    }

    public void updateReportInMap() {
        // Requires setPanel to have been called.
        panel.persistReport(false);
    }

    /**
	 * Checks whether the current unit has subordinates.
	 * @return true if there is a current unit with subordinates, otherwise false.
	 */
	private boolean hasSubordinates() {
		return templateManager.getCurrentUnit() != null
				&& !templateManager.getCurrentUnit().getSubordinates().isEmpty();
	}

	public void makeSubordinatesEditable(boolean isEditable) {
		// Replaces the cell factory of the columns present now only, and columns made by a later
		// rebuild are not changed by this call; the template items are read once and shared by all
		// new cells.
		List<HoldingsTemplateItem> templateTableItems = templateManager.getHoldingsTemplateTableItems();
		subordinatesColumns.forEach(column -> column.setCellFactory(cellData -> new HoldingsReportEditableCell(isEditable, templateTableItems)));
    }

    public void updateSendTime(HoldingsReport holdingsReport) {
    	// The current time is passed through HoldingsUtil.setTimestamp, stored on the report as
    	// epoch milliseconds, and then read back from the report for the header.
    	long date = HoldingsUtil.setTimestamp(new Date()).toGregorianCalendar().getTimeInMillis();
        holdingsReport.setMyReportTimestamp(date);
        myReportColumn.setTimestamp(holdingsReport.getMyReportTimeStamp());

        refresh();
    }

    public void updateSendTimeForSubordinates(HoldingsReport holdingsReport) {
        // Each column header shows the report's timestamp for the subordinate whose id equals the
        // column id.
        subordinatesColumns.forEach(column -> column.setTimestamp(holdingsReport.getSubordinateReportTimestamp(column.getId())));

        refresh();
    }

    /**
     * Set the values of the holdings sensors in the holdings report.
     * @param report the holdings report.
     * @param provider the provider of the holdings sensors.
     * @param map the mapping between the sensor names and the holdings types.
     */
	public void setSensorData(HoldingsReport report, HoldingsSensorsProvider provider, HoldingsSensorsMap map) {
		// A null sensor list leaves the report unchanged, and sensors whose display name has no
		// mapped holding type are skipped, so only mapped sensors write their current value.
		List<SensorStatusModel> holdingsSensors = provider.getHoldingsSensors();
		if (holdingsSensors != null) {
			for (SensorStatusModel sensor : holdingsSensors) {
				String holdingType = map.getHoldingType(sensor.getDisplayName());
				if (holdingType != null) {
					report.setSensorValue(holdingType, sensor.getCurrentValue());
				}
			}
		}
	}
}
