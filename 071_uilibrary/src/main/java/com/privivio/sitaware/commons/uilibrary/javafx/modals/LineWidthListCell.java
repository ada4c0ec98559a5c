/*
 * Renders a LineWidthListItem as a list row, with its graphic on the left and its text taking the
 * remaining width. The HBox layout is built once per cell in the constructor and then reused.
 * updateItem only swaps the text and graphic, because list cells are recycled for different items.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class LineWidthListCell extends ListCell<LineWidthListItem> {

    private HBox hBox;
    private Label label;
    private Label image;

    public LineWidthListCell() {
        FXUtils.addStyles(this, "simpleListItem");

        setStyle("-fx-border-width:  0 0 1px 0;"); // Set border along bottom

        hBox = new HBox();
        hBox.setFillHeight(true);
        hBox.setAlignment(Pos.CENTER_LEFT);

        // Used for increasing list cell height
        image = new Label(" ");
        FXUtils.addStyles(image, "simpleListItem-ImageView");
        // The image keeps its own width, while the label takes any extra horizontal space.
        HBox.setHgrow(image, Priority.NEVER);

        label = new Label();
        FXUtils.addStyles(label, "simpleListItem-Label");
        HBox.setHgrow(label, Priority.ALWAYS);

        hBox.getChildren().add(image);
        hBox.getChildren().add(label);

        setGraphic(hBox);
    }

    @Override
    public void updateItem(LineWidthListItem lineWidthListItem, boolean empty) {
        // super.updateItem must run first, so the cell's item and empty state are up to date
        // before the nodes change.
        super.updateItem(lineWidthListItem, empty);

        // A null or empty item clears the previous text and graphic. A null text or graphic inside
        // an item likewise clears the earlier value.
        if(lineWidthListItem != null && !empty) {
            // Made managed and visible each time an item is shown, so both nodes take part in
            // layout.
            label.managedProperty().setValue(true);
            label.setVisible(true);

            image.managedProperty().setValue(true);
            image.setVisible(true);

            if(lineWidthListItem.getText() != null) {
                label.setText(lineWidthListItem.getText());
            } else {
                label.setText(null);
            }

            if(lineWidthListItem.getGraphic() != null) {
                image.setGraphic(lineWidthListItem.getGraphic());
            } else {
                image.setGraphic(null);
            }
        } else {
            label.setText(null);
            image.setGraphic(null);
        }
    }
}
