/*
 * Shows one color as a fixed 35-pixel square for use as a grid cell holding a Color. The box comes
 * from the colorpicker-node FXML, and initialize sizes it, fills it with the color, outlines a
 * white color and applies the selection background. Later calls to setSelected change only the
 * flag that isSelected reports.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class ColorPickerCell extends VBox implements GridCell<Color> {

    @FXML
    private VBox colorBox;

    private Color cellColor;
    private static final int CELL_SIZE = 35;
    private boolean isSelected;
    private final String SELECTED_STYLE = "-fx-background-color: swfl-list-selection-color";

    public ColorPickerCell(final Color cellColor) {
        this(cellColor, false);
    }
    
    /**
     * initialize reads both fields, so they are set before the FXML is loaded.
     */
    public ColorPickerCell(final Color cellColor, final boolean isSelected) {
        this.cellColor = cellColor;
        this.isSelected = isSelected;
        FXUtils.loadFx(this, "colorpicker-node");
    }

    @FXML
    private void initialize() {
        // Equal min, pref and max values lock the box at 35 by 35 pixels whatever its parent
        // offers.
        colorBox.setPrefWidth(CELL_SIZE);
        colorBox.setMaxWidth(CELL_SIZE);
        colorBox.setMinWidth(CELL_SIZE);
        colorBox.setPrefHeight(CELL_SIZE);
        colorBox.setMinHeight(CELL_SIZE);
        colorBox.setMaxHeight(CELL_SIZE);
        // The fill comes from the color's string form and covers the whole box with square corners
        // and no inset.
        colorBox.setBackground(new Background(new BackgroundFill(Paint.valueOf(cellColor.toString()), CornerRadii.EMPTY, new Insets(0, 0, 0, 0))));

        // If the color is white, add a border to the square to make it clearer.
        if(cellColor.equals(Color.WHITE)) {
            colorBox.setStyle("-fx-border-width: 1px; -fx-border-color: swfl-grey80;");
        }

        // The selection background goes on the cell itself, not on the inner color box.
        if(isSelected) {
            setStyle(SELECTED_STYLE);
        }
    }

    @Override
    public Color getContent() {
        return cellColor;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the flag changes; the background applied in initialize stays as it was.
        isSelected = selected;
    }

    @Override
    public Node getControl() {
        return this;
    }
}
