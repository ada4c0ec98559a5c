/*
 * Builds a fixed-width table of template items with one name column and two boolean columns, and
 * sizes its height from the item count. The constructor installs a deferred resize policy, turns
 * off selection and focus, sets up the size bindings and then adds the three columns. The two
 * boolean columns use the same cell class and differ only in which item property they read.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells.HoldingsTemplateBooleanCell;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsTemplateTableItem;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.skin.ScrollableTableViewSkin;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * Table showing holdings template items ({@link HoldingsTemplateTableItem}).
 */
public class HoldingsTemplateTable extends TableView<HoldingsTemplateTableItem> {

    private static final ResourceManager RM = new ResourceManager(HoldingsTemplateTable.class);

    public HoldingsTemplateTable() {
        // The constrained resize policy is applied later, on the FX thread
        setColumnResizePolicy(param -> {
            // The result of the deferred policy call is discarded, and returning true reports the
            // resize as handled straight away.
            Platform.runLater(() -> CONSTRAINED_RESIZE_POLICY.call(param));
            return true;
        });
        // Null selection and focus models leave rows unselectable and unfocusable, while
        // setEditable(true) lets the boolean cells change item values.
        setSelectionModel(null);
        setFocusModel(null);
        setEditable(true);
        setPlaceholder(new Label(RM.getString("Holdings.TemplateDialog.Table.NoItems")));
        setSize();
        getColumns().setAll(Arrays.asList(createItemsColumn(), createMyTemplateColumn(), createSubordinatesTemplateColumn()));
    }

    private void setSize() {
        // Equal minimum and maximum widths pin the table to 60% of the screen width.
        setMinWidth(DisplayUtils.getScreenWidthPixels() * 0.6);
        setMaxWidth(DisplayUtils.getScreenWidthPixels() * 0.6);
        // The minimum height tracks the fixed cell size, so the table always keeps room for four
        // rows.
        minHeightProperty().bind(fixedCellSizeProperty().multiply(4));
        setMaxHeight(DisplayUtils.getScreenHeightPixels() * 0.7);
        // The list property mirrors itemsProperty, so the height binding reacts both to a new
        // items list and to items being added or removed.
        ListProperty<HoldingsTemplateTableItem> itemList = new SimpleListProperty<>();
        itemList.bind(itemsProperty());
        // Preferred height is one row per item plus one row for the header, plus the top and
        // bottom insets. For example, 5 items at a fixed cell size of 24 with insets of 1 and 1
        // give 6 × 24 + 2 = 146. That value is capped by the maximum height of 70% of the screen.
        prefHeightProperty().bind(Bindings.createIntegerBinding(() -> itemList.size() + 1, itemList)
                .multiply(fixedCellSizeProperty())
                .add(Bindings.createDoubleBinding(() -> getInsets().getTop() + getInsets().getBottom(), insetsProperty())));
    }

    /**
     * Creates column 'Items' showing the item names.
     */
    private TableColumn<HoldingsTemplateTableItem, String> createItemsColumn() {
        TableColumn<HoldingsTemplateTableItem, String> column = new TableColumn<>
                (RM.getString("Holdings.TemplateDialog.Table.Column.Items"));
        column.setCellValueFactory(cellData -> cellData.getValue().getNameProperty());
        FXUtils.addStyles(column, "items-column");
        return column;
    }

    /**
     * Creates column 'My Template' showing the template property of the items.
     */
    private TableColumn<HoldingsTemplateTableItem, Boolean> createMyTemplateColumn() {
        TableColumn<HoldingsTemplateTableItem, Boolean> column = new TableColumn<>
                (RM.getString("Holdings.TemplateDialog.Table.Column.Template"));
        column.setCellFactory(new HoldingsTemplateBooleanCell());
        column.setCellValueFactory(cellData -> cellData.getValue().getTemplateProperty());
        return column;
    }

    /**
     * Creates column 'Subordinate's Template' showing the subordinate template property of the items.
     */
    private TableColumn<HoldingsTemplateTableItem, Boolean> createSubordinatesTemplateColumn() {
        TableColumn<HoldingsTemplateTableItem, Boolean> column = new TableColumn<>
                (RM.getString("Holdings.TemplateDialog.Table.Column.SubordinateTemplate"));
        column.setCellFactory(new HoldingsTemplateBooleanCell());
        column.setCellValueFactory(cellData -> cellData.getValue().getSubordinateTemplateProperty());
        return column;
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        // Supplies the scrollable skin in place of the default table skin.
        return new ScrollableTableViewSkin(this);
    }
}
