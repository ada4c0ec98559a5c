package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ListCell;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

/**
 * This controls the rendering of the leaf items list, it displays the icon of the item that should have the maximum
 * limit height of a certain amount.
 */
class CategoryLeafItemListCell extends ListCell<TypeNode> {
    private final CellContent cellContent;

    /**
     * Constructs the cell list for leaf items
     */
    CategoryLeafItemListCell() {
        cellContent = new CellContent();
    }

    @Override
    protected void updateItem(TypeNode item, boolean empty) {
        super.updateItem(item, empty);
        // A null item clears the graphic, so reused cells for empty rows show nothing.
        setGraphic(item == null ? null : renderCell(item));
    }

    private Node renderCell(TypeNode item) {
        cellContent.categoryItemName.setText(item.getName());
        cellContent.categoryItemIcon.setImage(item.getFxIcon());

        return cellContent;
    }

    private static class CellContent extends HBox {
        private static final double MAX_ICON_HEIGHT = 32;

        @FXML
        private Label categoryItemName;
        @FXML
        private ImageView categoryItemIcon;

        CellContent() {
            FXUtils.loadFx(this, "categoryLeafItemCell");
        }

        @FXML
        private void initialize() {
            // ensure the image height is always below or equal to the desired max height
            categoryItemIcon.fitHeightProperty().bind(Bindings.min(iconHeightProperty(), MAX_ICON_HEIGHT));
            // ensure that the view will not take up space if there is no image
            categoryItemIcon.managedProperty().bind(Bindings.isNotNull(categoryItemIcon.imageProperty()));
        }

        private DoubleBinding iconHeightProperty() {
            return Bindings.createDoubleBinding(this::getIconHeight, categoryItemIcon.imageProperty());
        }

        private double getIconHeight() {
            // -1 is used when there is no image. A non-positive fit height leaves the view
            // unscaled.
            return categoryItemIcon.getImage() != null ? categoryItemIcon.getImage().getHeight() : -1;
        }
    }
}
