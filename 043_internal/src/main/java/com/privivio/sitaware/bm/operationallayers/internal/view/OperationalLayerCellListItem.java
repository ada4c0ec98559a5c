package com.privivio.sitaware.bm.operationallayers.internal.view;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * The list item showing a single operational layer
 * NOTE : This item expects to be loaded from the FxThread.
 */
class OperationalLayerCellListItem extends VBox {
    private static final int BORDER_SIZE = 1;
    private static final int SIDE_PANEL_SIZE = 3;
    private OperationalLayersUiMediator uiMediator;
    private Layer layer;

    @FXML
    private Label image;
    @FXML
    private Label displayName;
    @FXML
    private Label subText;
    @FXML
    private Label timestamp;
    @FXML
    private Label deleteImage;

    /**
     * Constructor for initializing the list item.
     */
    OperationalLayerCellListItem() {
        FXUtils.loadFx(this, "OperationalLayerCellListItem");
        // Set max width to 1/3 of screen width minus border size
        setMaxWidth(DisplayUtils.getScreenWidthPixels() / SIDE_PANEL_SIZE - BORDER_SIZE);
    }

    /**
     * Sets the layer to display in the cell.
     *
     * @param layer the layer to show.
     */
    void setLayer(Layer layer) {
        this.layer = layer;

        // Layout is built only when both the layer and the mediator are set. A null layer leaves
        // the labels unchanged; the cell hides this item by clearing its graphic.
        if (layer != null && uiMediator != null) {
            setupLayout();
        }
    }

    @CallFromFxThread
    private void setupLayout() {
        image.setGraphic(layer.getImage());

        // Check if display name is available and set display name / name text field.s
        if (layer.hasDisplayName()) {
            displayName.setText(layer.getDisplayName());
        } else {
            displayName.setText(layer.getName());
        }

        // Set subtext text field if available
        if (layer.getSubInfo() != null) {
            subText.setVisible(true);
            // Unmanaged as well as invisible, so the hidden subtext takes no space in the VBox.
            subText.managedProperty().set(true);
            subText.setText(layer.getSubInfo());
        } else {
            subText.setVisible(false);
            subText.managedProperty().set(false);
            // Cleared so a reused item never keeps the previous layer's subtext.
            subText.setText("");
        }

        timestamp.setText(uiMediator.getLastModificationTimeString(layer));
        // Check if the layer is deletable and show delete icon on cell if this is the case.
        if (layer.isDeletable()) {
            Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
            garbageBin.setStyle("-fx-text-fill: swfl-grey40;");
            deleteImage.setGraphic(garbageBin);
            // Each call replaces the previous handler, so a reused item only deletes its current
            // layer.
            deleteImage.setOnMouseClicked(event -> {
                uiMediator.deleteLayer(layer);
                // Consumed so the click does not bubble up to the item's own MOUSE_CLICKED
                // handler, which would also toggle the layer's visibility.
                event.consume();
            });
        } else {
            deleteImage.setGraphic(null);
        }
    }

    /**
     * @param uiMediator the ui mediator.
     */
    void setUiMediator(OperationalLayersUiMediator uiMediator) {
        this.uiMediator = uiMediator;
    }
}
