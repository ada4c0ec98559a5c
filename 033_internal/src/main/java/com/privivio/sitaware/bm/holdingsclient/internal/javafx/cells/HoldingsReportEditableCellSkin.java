package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.sun.javafx.scene.control.behavior.TableCellBehavior;
import com.sun.javafx.scene.control.skin.TableCellSkinBase;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell skin for editable table cells.
 * 
 * @param <S> the TableView generic type
 * @param <T> the TableCell content
 */
public class HoldingsReportEditableCellSkin<S, T> 
    extends TableCellSkinBase<TableCell<S, T>, TableCellBehavior<S, T>> {
    // Reference to the table column, taken from the cell at construction.
    private final TableColumn<S, T> tableColumn;

    public HoldingsReportEditableCellSkin(TableCell<S,T> control) {
        super(control, new HoldingsReportEditableCellBehavior<>(control));
        // The column is captured once. If the cell is later moved to another column, width and
        // visibility still track the first one.
        this.tableColumn = control.getTableColumn();
        
        // init runs only after tableColumn is set, because it reads the column properties
        // overridden below.
        super.init(control);
    }

    
    @Override 
    protected ReadOnlyDoubleProperty columnWidthProperty() {
        return tableColumn.widthProperty();
    }
    
    @Override 
    protected BooleanProperty columnVisibleProperty() {
        return tableColumn.visibleProperty();
    }
}
