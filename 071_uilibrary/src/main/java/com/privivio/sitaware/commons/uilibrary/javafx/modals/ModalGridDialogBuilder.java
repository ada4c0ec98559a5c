package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.SelectionMode;

/**
 * This object is used to create a {@link ModalSelectionDialog} object.
 * -Use {@link #build()} to create a {@link Modal} with a {@link GridCell}.
 *
 * @param <T> the type of the items in the {@link GridCell}s in this dialog's model.
 */
public class ModalGridDialogBuilder<T> extends BaseModalBuilder<ModalGridDialogBuilder<T>> {

    /**
     * Column and row count stay 0 and items stay null unless set; build passes them on unchecked.
     */
    private int columnCount;
    private int rowCount;
    private List<GridCell<T>> items;
    private ModalEvent<T> event;
    /**
     * Multiple selection unless closeOnItemClick(true) switches to single.
     */
    private SelectionMode selectionMode = SelectionMode.MULTIPLE;
    private String stylesheet;
    /**
     * Defaults to an empty list; actionItems stores the given list by reference, not a copy.
     */
    private List<ActionBarMenuItem> actions = new ArrayList<>();
    
    /**
     * Sets the action menu items.
     * 
     * @param actions the action items.
     * @return this builder.
     */
    public ModalGridDialogBuilder<T> actionItems(List<ActionBarMenuItem> actions) {
        this.actions = actions;
        return this;
    }

    /**
     * Set the number of columns. This adjusts the modal's width.
     *
     * @param columnCount, the desired number of columns.
     * @return This ModalGridDialogBuilder
     */
    public ModalGridDialogBuilder<T> columnsCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /**
     * Set the number of rows. This adjusts the modal's height.
     *
     * @param rowCount, the desired number of rows
     * @return This GridDialogBuilder
     */
    public ModalGridDialogBuilder<T> rowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    /**
     * sets the GridCells that the modal requires
     *
     * @param items, contains a list of all the items
     * @return This GridDialogBuilder
     */
    public ModalGridDialogBuilder<T> items(List<GridCell<T>> items) {
        this.items = items;
        return this;
    }

    /**
     * For use in grids where the use of ctl and shift is needed to select multiple cells.
     * 
     * @param event implementation of ModalEvent to be executed when closeOnItemClick occurs.
     * @return This GridDialogBuilder
     */
    public ModalGridDialogBuilder<T> event(ModalEvent<T> event) {
        this.event = event;
        return this;
    }

    /**
     * Changes whether multiple or single cells can be selected. For use in grids
     * where the use of ctl and shift is needed to select multiple cells.
     * 
     * @param closeOnItemClick, changes the selection mode of the grid.
     * @return This GridDialogBuilder
     */
    public ModalGridDialogBuilder<T> closeOnItemClick(boolean closeOnItemClick) {
        // True gives SINGLE and false restores MULTIPLE; the last call wins.
        selectionMode = closeOnItemClick ? SelectionMode.SINGLE : SelectionMode.MULTIPLE;        
        return this;
    }

    /**
     * Attaches the specified stylesheet to the modal.
     *
     * @param stylesheet path to the css file you want to use in the modal.
     * @return This GridDialogBuilder
     */
    public ModalGridDialogBuilder<T> stylesheet(String stylesheet) {
        this.stylesheet = stylesheet;
        return this;
    }

    // Declared here too, so that chains on a raw ModalGridDialogBuilder keep the grid's setters.
    @Override
    public ModalGridDialogBuilder<T> header(String header) {
        return super.header(header);
    }

    @Override
    public ModalGridDialogBuilder<T> width(int width) {
        return super.width(width);
    }

    /**
     * Combines the set parameters to create a {@link ModalSelectionDialog}
     *
     * @return a ModalGridDialog with the desired dimensions, header and items.
     */
    public ModalSelectionDialog<T> build() {
        // Of the inherited size fields only width is passed; the inherited height is not given to
        // the grid.
        GridSelection<T> gridSelection = new GridSelection<>(width, columnCount, rowCount, header, event, items, selectionMode, stylesheet);
        // Actions are set after construction rather than through the constructor.
        gridSelection.setActions(actions);
        return gridSelection;
    }

}
