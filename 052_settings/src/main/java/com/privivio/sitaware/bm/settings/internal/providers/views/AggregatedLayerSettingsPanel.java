/*
 * Edits aggregation-zoom rules in a JavaFX settings panel, where each rule pairs a zoom scale with
 * the echelon sizes shown at that scale. The constructor loads the rules from
 * AggregationZoomManager, and the deferred initialize builds one HBox row per rule inside
 * dynamicZoomPlaceholder. Each row gets a random UUID id that elementToZoomItemMap maps to its
 * item, so the selection and delete handlers can find their item by walking the node tree. Every
 * edit hands the whole list to the manager through updateAggregationZoomItems, and
 * saveAggregationZoomItems persists it.
 */
package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.aggregationzoom.AggregationZoomItem;
import com.privivio.sitaware.bm.settings.internal.aggregationzoom.AggregationZoomManager;
import com.privivio.sitaware.bm.settings.internal.aggregationzoom.AggregationZoomSettings;
import com.privivio.sitaware.bm.settings.internal.aggregationzoom.EchelonItemModalCell;
import com.privivio.sitaware.bm.settings.internal.aggregationzoom.EchelonSizeNode;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.ArrayOfEchelonSize;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoom;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxGroup;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.ImageSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class AggregatedLayerSettingsPanel extends VBox {

    private static ResourceManager RM = new ResourceManager(AggregatedLayerSettingsPanel.class);

    @FXML
    private ScrollPane scrollPane;
    @FXML
    private CheckBox checkBoxAggrZoomFilter;
    @FXML
    private CheckBox checkBoxSubordinates;
    @FXML
    private VBox dynamicZoomPlaceholder;

    /**
     * Layout sizes in pixels for the per-rule rows; the delete label may shrink from 56 down to
     * 32.
     */
    private final int STANDARD_SPACING = 16;
    private final int ZOOM_LVL_CONTROL_MINIMAL_WIDTH = 88;
    private final int ECHELON_SIZE_CONTROL_MINIMAL_WIDTH = 128;
    /**
     * The echelon dialog has this many rows and one column per EchelonSizeNode constant, so all
     * choices sit in a single row.
     */
    private final int ECHELON_SIZE_ROW_COUNT = 1;
    private final int DELETE_BUTTON_SIZE = 56;
    private final int DELETE_BUTTON_MINIMAL_SIZE = 32;
    private final ApplicationSettingsComponent applicationSettings;
    private final AggregationZoomManager aggregationZoomManager;
    /**
     * One dialog instance is built once and shared by the echelon selector of every row.
     */
    private final ModalSelectionDialog<EchelonSizeNode> echelonSizesDialog;
    /**
     * Keys are the UUID strings set as row HBox ids; the echelon selection and delete handlers
     * look items up here by row id.
     */
    private final Map<String, AggregationZoomItem> elementToZoomItemMap = new HashMap<>();
    /**
     * The panel adds, removes and sorts this list in place, and the manager always receives this
     * same list.
     */
    private final List<AggregationZoomItem> aggregationZoomItems;

    /**
     * Offers the keys of DEFAULT_ZOOM_SCALES, and the ChoiceBoxField of every row is registered
     * with this group.
     */
    private ChoiceBoxGroup choiceBoxGroup = new ChoiceBoxGroup(FXCollections.observableArrayList(AggregationZoomSettings.DEFAULT_ZOOM_SCALES.keySet()));

    public AggregatedLayerSettingsPanel(ServiceHolder serviceHolder) {
        applicationSettings = serviceHolder.getApplicationSettingsComponent();
        // Built before loadFx, and its stylesheet comes from the same resource name that loadFx
        // loads.
        echelonSizesDialog = createEchelonSizesDialog();
        FXUtils.loadFx(this, "AggregatedLayerSettings");
        aggregationZoomManager = new AggregationZoomManager(serviceHolder.getApplicationSettingsComponent());
        aggregationZoomItems = aggregationZoomManager.getUnitAggregationZoomItems();
    }

    @FXML
    public void initialize() {
        // Deferring the body lets it run after the constructor has assigned aggregationZoomManager
        // and aggregationZoomItems, even when initialize is called during loadFx.
        Platform.runLater(() -> {
            initShowMySubordinatesCheckBox();
            initAggrZoomFilterCheckBox();
            buildAggregationZoomItems();
            initScrollPane();

        });
    }

    private void initAggrZoomFilterCheckBox() {
        checkBoxAggrZoomFilter.setSelected(applicationSettings.isAggregationLayerFilterEnabled());
        checkBoxAggrZoomFilter.setWrapText(true);
        // Each toggle is written to the application settings at once, not when
        // saveAggregationZoomItems runs.
        checkBoxAggrZoomFilter.selectedProperty().addListener((observable, oldValue, newValue) -> applicationSettings.setAggregationLayerFilterEnabled(newValue));
    }

    private void initShowMySubordinatesCheckBox() {
        checkBoxSubordinates.setSelected(applicationSettings.getAlwaysShowMyImmediateSubordinates());
        checkBoxSubordinates.setWrapText(true);
        checkBoxSubordinates.selectedProperty().addListener((observable, oldValue, newValue) -> applicationSettings.setAlwaysShowMyImmediateSubordinates(newValue));
    }

    /**
     * Rebuilds every row from aggregationZoomItems; the group and the placeholder are cleared
     * first so that a repeated call does not duplicate rows.
     */
    public void buildAggregationZoomItems() {
        if (aggregationZoomItems == null) {
            return;
        }

        choiceBoxGroup.clear();
        dynamicZoomPlaceholder.getChildren().clear();

        // A lone item with scale 0 is treated as having no rules, so the list is emptied and no
        // row is built.
        if (aggregationZoomItems.size() == 1 && aggregationZoomItems.get(0).getUnitAggregationZoom().getScale() == 0) {
            aggregationZoomItems.clear();
        } else {
            // Rows are inserted at index 0, so after sorting they appear on screen in the reverse
            // of the sorted order.
            sortItems(aggregationZoomItems);
            aggregationZoomItems.forEach(this::createZoomLvlDynamicElement);
        }
    }

    /**
     * Adds a rule at the first free zoom level with no echelons yet and puts its row at the top;
     * if every level is taken, it shows an alert and adds nothing.
     */
    public void createZoomLvlDynamicElement() {
        UnitAggregationZoom unitItem = new UnitAggregationZoom();
        String availableValue = getAvailableZoomLevel();

        if (availableValue == null) {
            UIAlerts.showAlert(RM.getString("AggregationZoom.NoAvailableZooms"));
            return;
        }

        // Scales are stored as reciprocals: if the chosen key mapped to 50000, the stored scale
        // would be 1.0 / 50000 = 0.00002.
        unitItem.setScale(1.0 / AggregationZoomSettings.DEFAULT_ZOOM_SCALES.get(availableValue));

        AggregationZoomItem item = new AggregationZoomItem();
        item.setUnitAggregationZoom(unitItem);
        createZoomLvlDynamicElement(item);

        aggregationZoomItems.add(item);
    }

    private void createZoomLvlDynamicElement(AggregationZoomItem item) {
        UnitAggregationZoom zoomItem = item.getUnitAggregationZoom();
        ChoiceBoxField choiceBox = createAggregationZoomSelection(zoomItem);
        choiceBoxGroup.addChoiceBoxField(choiceBox);
        VBox selectionEchelonsShown = createEchelonsShownSelection(zoomItem);
        Label delete = createDeleteOption();

        HBox.setHgrow(choiceBox, Priority.ALWAYS);
        HBox.setHgrow(selectionEchelonsShown, Priority.ALWAYS);

        choiceBox.setAlignment(Pos.CENTER_LEFT);
        choiceBox.setMinWidth(ZOOM_LVL_CONTROL_MINIMAL_WIDTH);

        selectionEchelonsShown.setAlignment(Pos.CENTER_LEFT);
        selectionEchelonsShown.setMinWidth(ECHELON_SIZE_CONTROL_MINIMAL_WIDTH);

        delete.setAlignment(Pos.CENTER);
        delete.setPrefSize(DELETE_BUTTON_SIZE, DELETE_BUTTON_SIZE);
        delete.setMinSize(DELETE_BUTTON_MINIMAL_SIZE, DELETE_BUTTON_MINIMAL_SIZE);

        HBox hBox = new HBox(STANDARD_SPACING);
        hBox.getChildren().addAll(choiceBox, selectionEchelonsShown, delete);
        hBox.setAlignment(Pos.CENTER);

        // The random id ties this row to its item through elementToZoomItemMap.
        String itemKey = UUID.randomUUID().toString();
        hBox.setId(itemKey);
        elementToZoomItemMap.put(itemKey, item);
        dynamicZoomPlaceholder.getChildren().add(0, hBox);
    }

    /**
     * Walks the scale values in the map's iteration order and takes the first one whose reciprocal
     * no item holds; the exact double comparison matches because both sides come from the same 1.0
     * / value expression. Returns the first key that maps to that value, or null when every value
     * is in use.
     */
    private String getAvailableZoomLevel() {
        for (Integer scale : AggregationZoomSettings.DEFAULT_ZOOM_SCALES.values()) {
            boolean scaleAvailable = true;
            for (AggregationZoomItem item : aggregationZoomItems) {
                double itemScale = item.getUnitAggregationZoom().getScale();
                if (1.0 / scale == itemScale) {
                    scaleAvailable = false;
                }
            }
            if (scaleAvailable) {
                for (Map.Entry<String, Integer> entry : AggregationZoomSettings.DEFAULT_ZOOM_SCALES.entrySet()) {
                    if (scale.equals(entry.getValue())) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    private ChoiceBoxField<String> createAggregationZoomSelection(UnitAggregationZoom aggregationZoom) {
        ChoiceBoxField<String> choiceBox = new ChoiceBoxField<>();
        choiceBox.setName(RM.getString("SymbolSize.ComboTitle"));
        choiceBox.setPrefWidth(Double.NEGATIVE_INFINITY);
        // Turns the stored reciprocal back into a map value, which intValue truncates, and then
        // uses the first key that maps to it as the shown default.
        Double scale = 1.0 / aggregationZoom.getScale();
        List<String> list = AggregationZoomSettings.getKeysByValue(scale.intValue());
        choiceBox.setDefaultValue(list.get(0));
        // The item is found by its old scale rather than by its row, and the first match is
        // rewritten, so this relies on no two items sharing a scale.
        choiceBox.getSelectedItemProperty().addListener((observable, oldValue, newValue) -> {
            Platform.runLater(() -> {
                for (AggregationZoomItem aggregationZoomItem : aggregationZoomItems) {
                    if (aggregationZoomItem.getUnitAggregationZoom().getScale() == 1.0 / AggregationZoomSettings.DEFAULT_ZOOM_SCALES.get(oldValue)) {
                        aggregationZoomItem.getUnitAggregationZoom().setScale(1.0 / AggregationZoomSettings.DEFAULT_ZOOM_SCALES.get(newValue));
                        break;
                    }
                }
                updateAggregationZoomItems();
            });
        });
        return choiceBox;
    }

    private VBox createEchelonsShownSelection(UnitAggregationZoom aggregationZoom) {
        VBox container = new VBox();
        Label echelonLabel = new Label(RM.getString("AggregationZoom.EchelonsShown"));
        ImageSelectionBox<EchelonSizeNode> echelonsSelection = new ImageSelectionBox<>();
        // A null echelon list is replaced with an empty one, so later code can read the sizes
        // without a null check.
        ArrayOfEchelonSize echSize = aggregationZoom.getEchelonSizes();
        echelonsSelection.setValueToImageConverter(EchelonSizeNode::getIcon);

        if (echSize != null) {
            echelonsSelection.setValue(echSize.getEchelonSize().stream()
                    .map(EchelonSizeNode::valueOf)
                    .collect(Collectors.toList()));
            aggregationZoom.setEchelonSizes(echSize);
        } else {
            aggregationZoom.setEchelonSizes(new ArrayOfEchelonSize());
        }

        // Each selection builds a fresh list of sizes and replaces the item's old one.
        echelonsSelection.setOnSelection(event -> {
            ArrayOfEchelonSize arrayOfEchelonSize = new ArrayOfEchelonSize();
            for (EchelonSizeNode size : event.getSelection()) {
                arrayOfEchelonSize.getEchelonSize().add(size.getEchelonSize());
            }
            // The parent chain runs from the selection box to the container VBox to the row HBox,
            // whose id is the map key; changing how the row is nested breaks this lookup.
            elementToZoomItemMap.get((echelonsSelection.getParent().getParent().getId()))
                    .getUnitAggregationZoom().setEchelonSizes(arrayOfEchelonSize);
            updateAggregationZoomItems();
        });
        echelonsSelection.setDialog(echelonSizesDialog);
        container.getChildren().addAll(echelonLabel, echelonsSelection);
        return container;
    }

    /**
     * The grid has one row with a column for each EchelonSizeNode value, filled with one cell per
     * value.
     */
    private ModalSelectionDialog<EchelonSizeNode> createEchelonSizesDialog() {
        return new ModalGridDialogBuilder<EchelonSizeNode>()
                .stylesheet(FXUtils.getCssResource(this, "AggregatedLayerSettings"))
                .header(RM.getString("AggregationZoom.EchelonsShown"))
                .columnsCount(EchelonSizeNode.values().length)
                .rowCount(ECHELON_SIZE_ROW_COUNT)
                .items(createEchelonItems())
                .build();
    }

    private List<GridCell<EchelonSizeNode>> createEchelonItems() {
        List<GridCell<EchelonSizeNode>> gridCells = new ArrayList<>();
        for (EchelonSizeNode echelonSize : EchelonSizeNode.values()) {
            gridCells.add(new EchelonItemModalCell(echelonSize));
        }
        return gridCells;
    }

    private Label createDeleteOption() {
        // The label shows only a glyph icon and no text.
        Label label = new Label(null, GlyphReader.instance().getGlyph('\uE6D2'));
        label.setOnMouseClicked((event) -> {
            // The parent of this label is the row HBox, so its id is the key of the row.
            String itemKey = label.getParent().getId();

            // Compares the id of every placeholder child with the key, so every child must be a
            // row with its id set.
            dynamicZoomPlaceholder.getChildren().removeIf(node -> node.getId().equals(itemKey));
            aggregationZoomItems.remove(elementToZoomItemMap.get(itemKey));
            // Also unregisters the ChoiceBoxField of the row from the group before the updated
            // list is pushed to the manager.
            label.getParent().getChildrenUnmodifiable().stream()
                    .filter(child -> child instanceof ChoiceBoxField)
                    .forEach(child -> choiceBoxGroup.removeChoiceBoxField((ChoiceBoxField) child));

            updateAggregationZoomItems();
        });
        return label;
    }

    /**
     * Passes the current in-memory list to the manager after each edit.
     */
    public void updateAggregationZoomItems() {
        aggregationZoomManager.updateAggregationZoom(aggregationZoomItems);
    }

    /**
     * An empty list is not passed as is; the manager gets a new list holding one invalid item, and
     * aggregationZoomItems itself stays empty.
     */
    public void saveAggregationZoomItems() {
        List<AggregationZoomItem> itemsToSave = aggregationZoomItems;
        if (aggregationZoomItems.isEmpty()) {
            itemsToSave = new ArrayList<>();
            itemsToSave.add(AggregationZoomItem.createInvalidItem());
        }
        aggregationZoomManager.saveAggregationZoom(itemsToSave);
    }

    private void sortItems(List<AggregationZoomItem> aggregationZoomItems) {
        if (aggregationZoomItems.size() > 0) {
            Collections.sort(aggregationZoomItems);
        }
    }

    private void initScrollPane() {
        // Whatever the new panel height, the scroll pane gets the screen height minus a fixed 105
        // pixels.
        heightProperty().addListener((observable, oldValue, newValue) -> scrollPane.setPrefHeight(DisplayUtils.getScreenHeightPixels() - 105));
        // When the scroll pane resizes, the focused node is centered again so it stays in view.
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) -> FXUtils.centerNodeInScrollPane(scrollPane, getScene().getFocusOwner()));
    }
}
