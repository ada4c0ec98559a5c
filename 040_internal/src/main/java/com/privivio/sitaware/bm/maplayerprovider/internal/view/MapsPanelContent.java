/*
 * Shows the provider's maps in a multi-select list whose selection mirrors map visibility:
 * selecting an item makes the provider show that map, and deselecting it hides the map. The
 * constructor stores the provider, loads the FXML layout and subscribes to provider map changes.
 * initialize wires the list to the provider's maps, selects the visible ones and attaches the
 * selection listener. On each map change the list is rebuilt on the FX thread with that listener
 * detached, so restoring the selection does not feed back into visibility calls.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal.view;

import com.privivio.sitaware.bm.maplayerprovider.internal.MapChangeListener;
import com.privivio.sitaware.bm.maplayerprovider.internal.MapLayerProvider;
import com.privivio.sitaware.bm.maplayerprovider.internal.layer.MapLayer;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.Collection;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content showing the available maps, with the visible maps selected.
 */
class MapsPanelContent extends StackPane implements MapChangeListener {

    private static final Logger logger = LoggerFactory.getLogger(MapsPanelContent.class);

    private final MapLayerProvider provider;
    /**
     * Kept in a field so mapsChanged can detach and reattach this same listener instance.
     */
    private ListChangeListener<MapLayer> mapLayerListChangeListener;

    @FXML
    private ListView<MapLayer> mapsListView;

    MapsPanelContent(MapLayerProvider provider)  {
        // Assigned before the layout loads because initialize reads the provider.
        this.provider = provider;

        FXUtils.loadFx(this, "MapsPanelContent");
        provider.addMapChangeListener(this);
    }


    @FXML
    private void initialize() {
        mapsListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        mapsListView.setItems(provider.getMaps());
        selectVisibleMaps();

        // Clears the focus so that no item shows as focused at start.
        mapsListView.getFocusModel().focus(-1);
        // Presses and releases are passed through FXUtils.refireMouseEventWithCtrlDown before the
        // list handles them.
        mapsListView.addEventFilter(MouseEvent.MOUSE_PRESSED, FXUtils::refireMouseEventWithCtrlDown);
        mapsListView.addEventFilter(MouseEvent.MOUSE_RELEASED, FXUtils::refireMouseEventWithCtrlDown);

        // Each removed selection hides its map and each added selection shows it; a change can
        // hold both, for example when one item is replaced by another.
        mapLayerListChangeListener = c -> {
            while (c.next()) {
                for (MapLayer map : c.getRemoved()) {
                    provider.setInvisible(map);
                }
                for (MapLayer map : c.getAddedSubList()) {
                    provider.setVisible(map);
                }
            }
        };
        mapsListView.getSelectionModel().getSelectedItems().addListener(mapLayerListChangeListener);

        setMaxWidth(DisplayUtils.getDynamicSidePanelWidthInPx());

        mapsListView.setCellFactory(
                listView -> {
                    ListCell<MapLayer> cell = new MapCell().setProvider(provider);

                    // Consuming drags on cells keeps a drag across several cells from changing the
                    // selection.
                    cell.addEventFilter(MouseEvent.MOUSE_DRAGGED, MouseEvent::consume);
                    return cell;
                }
        );

        setupRTL();
    }

    private void setupRTL() {
        // If RTL support is enabled then we need to reverse the node orientation
        if (DisplayUtils.isRTL()) {
            setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    @Override
    public void mapsChanged(Collection<MapLayer> changedMaps) {
        // The selection model and items must be changed on the FX thread, and the provider may
        // call this from another thread.
        Platform.runLater(() -> {
                    // Detached so the selections made by selectVisibleMaps do not call setVisible
                    // or setInvisible again.
                    mapsListView.getSelectionModel().getSelectedItems().removeListener(mapLayerListChangeListener);
                    mapsListView.setItems(provider.getMaps());
                    selectVisibleMaps();
                    mapsListView.getSelectionModel().getSelectedItems().addListener(mapLayerListChangeListener);
                }
        );
    }

    private void selectVisibleMaps() {
        provider.getMaps().forEach(this::updateSelectionInList);
    }

    /**
     * Items are matched to the layer by name, not identity; for example, if layer "A" is visible
     * and the item at index 2 is named "A", that item is selected, and if "A" is hidden, index 2
     * is cleared.
     */
    private void updateSelectionInList(MapLayer mapLayer) {
        for (int i = 0; i < mapsListView.getItems().size(); i++) {
            MapLayer item = mapsListView.getItems().get(i);
            if (item.getName().equals(mapLayer.getName())) {
                if (mapLayer.isVisible()) {
                    if (!mapsListView.getSelectionModel().getSelectedItems().contains(mapLayer)) {
                        mapsListView.getSelectionModel().select(item);
                    }
                } else {
                    mapsListView.getSelectionModel().clearSelection(i);
                }
            }
        }
    }

}
