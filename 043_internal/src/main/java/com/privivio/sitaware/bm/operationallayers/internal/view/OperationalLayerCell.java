/*
 * Renders each Layer in a JavaFX list through one list-item graphic, built once per cell and
 * rebound to whatever layer the cell currently shows; a primary-button click toggles that layer's
 * visibility through the mediator.
 */
package com.privivio.sitaware.bm.operationallayers.internal.view;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.scene.control.ListCell;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Class for rendering operational layers
 */
class OperationalLayerCell extends ListCell<Layer> {
    private final OperationalLayersUiMediator uiMediator;
    private final OperationalLayerCellListItem listItem;

    /**
     * Constructor.
     *
     * @param uiMediator the ui mediator.
     */
    @CallFromFxThread
    OperationalLayerCell(OperationalLayersUiMediator uiMediator) {
        this.uiMediator = uiMediator;

        listItem = createCellListItem();
    }

    /**
     * Creates a new operational layers list item used in the cell
     *
     * @return the list item.
     */
    private OperationalLayerCellListItem createCellListItem() {
        OperationalLayerCellListItem listItem = new OperationalLayerCellListItem();

        // getItem() is read at click time, so the toggle acts on the layer the cell holds then.
        listItem.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            if (MouseButton.PRIMARY.equals(event.getButton())) {
                uiMediator.toggleLayer(getItem());
            }
        });

        return listItem;
    }

    @Override
    public void updateItem(Layer item, boolean empty) {
        super.updateItem(item, empty);

        if (item != null && !empty) {
            // Mediator must be set before the layer, because setLayer only lays out when the
            // mediator is already non-null.
            listItem.setUiMediator(uiMediator);
            listItem.setLayer(item);
            setGraphic(listItem);
        } else {
            // Clearing both leaves the reused item holding no layer or mediator while the cell is
            // empty.
            listItem.setLayer(null);
            listItem.setUiMediator(null);
            setGraphic(null);
        }
    }
}
