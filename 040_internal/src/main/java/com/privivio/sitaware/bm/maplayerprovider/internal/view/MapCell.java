/*
 * List cell that shows a MapLayer through one reused MapPanelContentCellListItem, which also holds
 * the provider used by its menu actions.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal.view;

import com.privivio.sitaware.bm.maplayerprovider.internal.MapLayerProvider;
import com.privivio.sitaware.bm.maplayerprovider.internal.layer.MapLayer;

import javafx.application.Platform;
import javafx.scene.control.ListCell;

public class MapCell extends ListCell<MapLayer> {
    private final MapPanelContentCellListItem listItem = new MapPanelContentCellListItem();

    @Override
    public void updateItem(MapLayer item, boolean empty) {
        super.updateItem(item, empty);

        if (item != null) {
            listItem.setLayer(item);
            // The graphic is set on a later FX pulse. When a cell is updated quickly, the last
            // queued update wins.
            Platform.runLater(() -> setGraphic(listItem));
        }
        else {
            Platform.runLater(() -> setGraphic(null));
        }
    }

    /**
     * Returns the cell so the call can be chained.
     */
    ListCell setProvider(MapLayerProvider provider) {
        listItem.setProvider(provider);
        return this;
    }
}
