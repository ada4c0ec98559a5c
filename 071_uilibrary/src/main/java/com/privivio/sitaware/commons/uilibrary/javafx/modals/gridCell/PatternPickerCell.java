/*
 * Builds a list-style row that shows a pattern item's graphic and text, and gives the item itself
 * as the cell's value. The constructor copies the selected flag from the item, builds an image
 * label and a text label, fills them from the item and, if the item is selected, switches the
 * style to the selection background. The image label never grows sideways, while the text label
 * and the cell itself take any spare width.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.PatternEditListItem;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class PatternPickerCell extends HBox implements GridCell<PatternEditListItem> {

    private static final String SELECTED_STYLE = "-fx-background-color: swfl-list-selection-color";
    public static final int CELL_HEIGHT = 56;
    public static final int CELL_WIDTH = 304;
    private Label label;
    private Label image;
    private PatternEditListItem patternEditListItem;
    private boolean isSelected;

    public PatternPickerCell(final PatternEditListItem patternEditListItem) {
        this.patternEditListItem = patternEditListItem;
        isSelected = patternEditListItem.isSelected();
        createPatternPickerCell();
        initPatternPickerCellValues(patternEditListItem);

        if(isSelected) {
            // setStyle replaces the whole inline style, so a selected cell drops the top-border
            // width set in createPatternPickerCell.
            setStyle(SELECTED_STYLE);
        }
    }

    private void createPatternPickerCell() {
        FXUtils.addStyles(this, "simpleListItem");
        // Only the top border is 1px wide; the other sides are zero.
        setStyle("-fx-border-width: 1px 0 0 0;");
        setMinHeight(CELL_HEIGHT);
        setMinWidth(CELL_WIDTH);
        setFillHeight(true);
        setAlignment(Pos.CENTER_LEFT);
        
        // Starts with a single space as its text; the graphic, if any, is set later.
        image = new Label(" ");
        FXUtils.addStyles(image, "simpleListItem-ImageView");
        HBox.setHgrow(image, Priority.NEVER);
        label = new Label();
        FXUtils.addStyles(label, "simpleListItem-Label");
        HBox.setHgrow(label, Priority.ALWAYS);
        // Lets a parent HBox give this cell extra width.
        HBox.setHgrow(this, Priority.ALWAYS);
        getChildren().add(image);
        getChildren().add(label);
    }

    private void initPatternPickerCellValues(PatternEditListItem lineWidthListItem) {
        // A null text or graphic leaves that label at its default.
        if(lineWidthListItem != null) {
            if(lineWidthListItem.getText() != null) {
                label.setText(lineWidthListItem.getText());
            }
            
            if(lineWidthListItem.getGraphic() != null) {
                image.setGraphic(lineWidthListItem.getGraphic());
            }
        }
    }

    @Override
    public PatternEditListItem getContent() {
        // Returns the same item given to the constructor, not a derived value.
        return patternEditListItem;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the flag changes; the style set in the constructor stays as it was.
        this.isSelected = selected;
    }

    @Override
    public Node getControl() {
        return this;
    }

}
