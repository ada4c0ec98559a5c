package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

/**
 * Controller of the view which represents an element of decluttered objects list.
 */
class DeclutterElementView extends HBox {

    private final DeclutteredObject declutteredObject;

    @FXML
    private Label symbolImage;
    @FXML
    private Label symbolName;
    @FXML
    private Label layerName;

    /**
     * Construct a declutter element view for given declutter object.
     *
     * @param declutteredObject the object to display
     */
    DeclutterElementView(DeclutteredObject declutteredObject) {
        this.declutteredObject = declutteredObject;
        // Loading the FXML injects the labels and then calls initialize, so declutteredObject must
        // be assigned before this call.
        FXUtils.loadFx(this, "DeclutterSidePanelElement");
    }

    @FXML
    private void initialize() {
        // Only ImageView icons are scaled to 40 by 40. Other node types keep their size, and a
        // null icon leaves the label without a graphic.
        setupIcon(declutteredObject.getSymbolIcon());

        symbolImage.setGraphic(declutteredObject.getSymbolIcon());
        symbolName.setText(declutteredObject.getSymbolName());
        layerName.setText(declutteredObject.getLayerName());

    }

    private void setupIcon(Node symbolIcon) {
        if (symbolIcon instanceof ImageView) {
            ((ImageView) symbolIcon).setFitWidth(40);
            ((ImageView) symbolIcon).setFitHeight(40);
        }
    }
}
