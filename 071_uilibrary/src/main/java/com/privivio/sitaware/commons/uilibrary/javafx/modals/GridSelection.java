package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

/**
 * ModalDialogContent implementation with a grid based selection mechanism. The grid based selection mechanism only supports being used as a <code>SINGLE</code> selection mechanism.
 *
 */
public class GridSelection<T> extends SelectionDialog<T> {

    private final int columns;
    private final int rows;

    private final List<GridCell<T>> items;

    private final GridPane selectionGrid;
    private SelectionMode selectionMode;

    /**
     * Creates a new GridSelection object based on the provided attributes.
     * @param width Defines the width of the dialog.
     * @param column The number of columns for the grid.
     * @param rows The number of rows in the grid.
     * @param header The dialog header.
     * @param event The callback method to use when a selection has been made.
     * @param items The items to create grid cells for.
     * @param selectionMode The selection mechanism used to client-side control the expected results from the action callback.
     * @param stylesheet A stylesheet that will be applied to the dialog and it's contents.
     */
    public GridSelection(int width, int column, int rows, String header, ModalEvent<T> event, List<GridCell<T>> items, SelectionMode selectionMode, String stylesheet) {
        // The superclass receives selectionMode, and this class also keeps its own copy, which
        // selectItem checks.
        super(header, event, selectionMode);
        applyStylesheet(stylesheet);

        // The grid must exist before createScrollPane runs, because the scroll pane wraps
        // selectionGrid.
        selectionGrid = createSelectionGrid();
        ScrollPane scrollPane = createScrollPane(width);

        setContent(scrollPane);

        this.selectionMode = selectionMode;
        this.columns = column;
        this.rows = rows;
        this.items = items;

        // These calls need items, rows and columns, so they must stay after the assignments above.
        setupGridCells();
        populateGrid();

        addEndKeyEventFilter();
    }

    private void addEndKeyEventFilter() {
        // This filter consumes End, Left and Right before they reach the scroll pane or the cells.
        // All other keys pass through.
        addEventFilter(KeyEvent.KEY_PRESSED, endKeyPressedEvent -> {
                    KeyCode keyCode = endKeyPressedEvent.getCode();
                    if (KeyCode.END.equals(keyCode) || KeyCode.RIGHT.equals(keyCode) || KeyCode.LEFT.equals(keyCode)) {
                        endKeyPressedEvent.consume();
                    }
                }
        );
    }

    private void applyStylesheet(String stylesheet) {
        if (stylesheet != null) {
            getStylesheets().add(stylesheet);
        }
    }

    private void setupGridCells() {
        items.forEach(item -> item.getControl().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> selectItem(item)));
    }

    /**
     * Cells are filled row by row, left to right. At most rows × columns items are placed. For
     * example, 3 columns, 2 rows and 8 items places 6 cells and leaves 2 out of the grid. With
     * fewer items, the trailing positions stay empty.
     */
    private void populateGrid() {
        int counter = 0;

        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns && counter < items.size(); column++) {
                selectionGrid.add(items.get(counter++).getControl(), column, row);
            }
        }
    }

    /**
     * Clicks change the selection only in SINGLE mode. In any other mode they are ignored.
     */
    private void selectItem(GridCell<T> item) {
        if (SelectionMode.SINGLE.equals(selectionMode)) {
            setSelection(Collections.singleton(item.getContent()));
            this.setSelectedItem(item.getContent());
        }
    }

    private GridPane createSelectionGrid() {
        GridPane selectionGrid = new GridPane();
        FXUtils.addStyles(selectionGrid, "selection-grid");
        return selectionGrid;
    }
    
    private ScrollPane createScrollPane(int width){
        ScrollPane scrollPane = new ScrollPane(selectionGrid);
        FXUtils.addStyles(scrollPane, "selection-grid-scroll-pane");
        // The height is capped at three quarters of the screen, for example 810 px on a 1080 px
        // screen. A taller grid scrolls.
        scrollPane.setMaxHeight(DisplayUtils.getScreenHeightPixels() * 0.75);

        //If no width has been defined use default width from selection grid
        if (width != 0) {
            scrollPane.setMinWidth(width);
            scrollPane.setPrefWidth(width);
        }
        return scrollPane;
    }
    
    @Override
    protected Collection<T> getSelection() {
        // The selection comes from each cell's selected flag and keeps the item order.
        return items.stream().
                filter(GridCell::isSelected).
                map(GridCell::getContent).
                collect(Collectors.toList());
    }

    @Override
    public void setSelection(Collection<T> selection) {
        // Cells whose content is in the collection are selected and all others are cleared.
        // Matching uses the contents' equals. An empty collection clears every cell.
        items.forEach(item -> item.setSelected(selection.contains(item.getContent())));
    }
}
