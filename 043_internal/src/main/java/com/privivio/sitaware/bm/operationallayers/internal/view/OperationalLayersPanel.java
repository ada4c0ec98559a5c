package com.privivio.sitaware.bm.operationallayers.internal.view;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;

/**
 * The operational layers panel
 * NOTE : This panel expects to be loaded from the FxThread.
 */
class OperationalLayersPanel extends StackPane {
    private final OperationalLayersUiMediator uiMediator;

    @FXML
    private ScrollListView<Layer> layersListView;

    /**
     * Constructor of the operational layers panel
     *
     * @param uiMediator the uiMediator.
     */
    OperationalLayersPanel(OperationalLayersUiMediator uiMediator) {
        this.uiMediator = uiMediator;

        FXUtils.loadFx(this, "OperationalLayers");
    }

    /**
     * Initializes the operational layers panel
     */
    @FXML
    private void initialize() {
        // Activates multiple selection to allow multiple list items to be selected at once
        layersListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // This will refire the MouseEvent with the CTRL flag set.
        layersListView.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> FXUtils.refireMouseEventWithCtrlDown(event));
        // The same event filter to refire in the MOUSE_RELEASED event
        layersListView.addEventFilter(MouseEvent.MOUSE_RELEASED, event -> FXUtils.refireMouseEventWithCtrlDown(event));
        // Every cell shares the one mediator given to this panel.
        layersListView.setCellFactory(cell -> new OperationalLayerCell(uiMediator));

        setMaxWidth(DisplayUtils.getDynamicSidePanelWidthInPx());

        // Sets the side panel to the appropriate layout orientation.
        FXUtils.setupRTL(this);
    }

    /**
     * Sets layers to be shown for the entire list view.
     *
     * @param layers the layers to display.
     */
    @CallFromFxThread
    void setLayers(ObservableList<Layer> layers) {
        // The list's selection mirrors layer visibility. It is reapplied after setItems, because
        // select and clearSelection work on the items now in the list view.
        layersListView.setItems(layers);
        layers.forEach(this::updateLayerVisibility);
    }

    /**
     * Updates a single layer - e.g its visibility if needed.
     *
     * @param layer the layer to update.
     */
    private void updateLayerVisibility(Layer layer) {
        // Items are matched by name, not identity, so every item with that name gets the same
        // state. Calling this for each layer makes a full refresh quadratic in list size.
        for (int i = 0; i < layersListView.getItems().size(); i++) {
            Layer item = layersListView.getItems().get(i);

            if (item.getName().equals(layer.getName())) {
                if (layer.isVisible()) {
                    layersListView.getSelectionModel().select(item);
                } else {
                    // Clears by index, so only the matching row is deselected and other visible
                    // layers stay selected.
                    layersListView.getSelectionModel().clearSelection(i);
                }
            }
        }
    }
}
