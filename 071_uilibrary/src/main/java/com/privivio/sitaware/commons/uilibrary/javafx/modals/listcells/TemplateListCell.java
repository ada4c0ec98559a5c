/*
 * Shows one list row as three fixed-width labels for name, description and last used, built once
 * in the constructor as the cell's graphic. updateItem passes non-null items to the base ListCell.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;

/***
 * List cell with columns for name,
 * description, last used.
 *
 */
public class TemplateListCell extends ListCell<ModalListItem> {

    private final Label name;
    private final Label description;
    private final Label lastUsed;
    private final ResourceManager rbr = new ResourceManager(new Class[]{TemplateListCell.class});

    public TemplateListCell() {
        super();
        FXUtils.addStyles(this, "simpleListItem");

        HBox hBox = new HBox();
        hBox.setAlignment(Pos.CENTER_LEFT);

        name = new Label();
        FXUtils.addStyles(name, "simpleListItem-Label");
        // Equal min, max and pref widths pin each column, so the columns line up from row to row:
        // 140 + 230 + 150 = 520 pixels in all.
        name.setMaxWidth(140.0);
        name.setMinWidth(140.0);
        name.setPrefWidth(140.0);

        description = new Label();
        FXUtils.addStyles(description, "simpleListItem-Label");
        description.setMaxWidth(230.0);
        description.setMinWidth(230.0);
        description.setPrefWidth(230.0);

        lastUsed = new Label();
        FXUtils.addStyles(lastUsed, "simpleListItem-Label");
        lastUsed.setMaxWidth(150.0);
        lastUsed.setMinWidth(150.0);
        lastUsed.setPrefWidth(150.0);

        hBox.getChildren().addAll(new Node[]{name, description, lastUsed});
        // The row never shrinks below 500 pixels, even when the list is narrower.
        hBox.setMinWidth(500.0);
        setGraphic(hBox);
    }

    @Override
    protected void updateItem(ModalListItem item, boolean empty) {
        // A null item returns before super.updateItem runs, so the cell keeps whatever item and
        // empty state it already had.
        if (item == null) {
            return;
        }
        super.updateItem(item, empty);
    }
}
