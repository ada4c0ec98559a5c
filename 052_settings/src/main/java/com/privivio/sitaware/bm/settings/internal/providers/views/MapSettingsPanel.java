/*
 * Builds a side panel of map display settings that is tied to the GIS view control and the AOI:
 * background dimming on or off and its level, coordinate system, grid visibility and AOI radius.
 * The constructor fills the label map and captures the services before FXUtils.loadFx, because
 * initialize() reads viewControl and aoi. Each control starts from the current state, and a
 * listener then writes each user change straight back.
 */
package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.settings.internal.ServiceHolder;
import com.privivio.sitaware.bm.settings.internal.util.DimLevel;
import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

public class MapSettingsPanel extends VBox {

    @FXML
    private CheckBox gridCheckBox;

    @FXML
    private CheckBox dimCheckBox;
    @FXML
    private ChoiceBoxField<String> dimDisplay;
    @FXML
    private ChoiceBoxField<String> coordinateSystemCombo;
    @FXML
    private IntegerField currentAOI;

    private static final ResourceManager RM = new ResourceManager(new Class[]{MapSettingsPanel.class});
    /**
     * Static, so all panels share it. Each constructor call puts every enum constant again, with
     * the same localized label, which overwrites the earlier entries.
     */
    private static Map<CoordinateSystemType, String> coordinateTypesMap = new HashMap<>();

    private final GisComponent gisComponent;
    private final GisViewControl viewControl;
    private final Aoi aoi;


    public MapSettingsPanel(ServiceHolder serviceHolder) {

        // The resource key is the enum's simple class name, a dot, and the constant name.
        Stream.of(CoordinateSystemType.values()).forEach(v -> {
            String s = coordinateTypesMap.put(v, RM.getString(CoordinateSystemType.class.getSimpleName().concat(".").concat(v.name())));
        });

        this.gisComponent = serviceHolder.getGisComponent();
        this.viewControl = gisComponent.getViewControl();
        this.aoi = serviceHolder.getAoi();

        FXUtils.loadFx(this, "MapSettings");
        setPrefWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
        serviceHolder.getAoi().getAoiRadius();
    }

    @FXML
    public void initialize() {
        initDimDisplayOptions();
        initComboCoordOptions();
        initCurrentAoi();
        initDimCheckBox();
        initGridCheckbox();
    }

    private void initDimDisplayOptions() {
        // dimLevelMap maps a dimming level to its display label, so the preselected item is the
        // label for the current dimming.
        dimDisplay.setDefaultValue(DimLevel.dimLevelMap.get(viewControl.getBackgroundMapDimming()));
        dimDisplay.setDisable(!viewControl.isDimmingEnabled());
        dimDisplay.setDataItems(FXCollections.observableList(new ArrayList<>(DimLevel.dimLevelMap.values())));

        dimDisplay.getSelectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // Reverse lookup from the chosen label back to its level; the first matching key is
            // used.
            viewControl.setBackgroundMapDimming(FormatTypeUtil.getKeysByValue(DimLevel.dimLevelMap, newValue).get(0));
        });
    }

    private void initComboCoordOptions() {
        coordinateSystemCombo.setDefaultValue(coordinateTypesMap.get(viewControl.getCoordinateSystem()));
        coordinateSystemCombo.setDataItems(FXCollections.observableList(new ArrayList<>(coordinateTypesMap.values())));

        coordinateSystemCombo.getSelectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // Same reverse lookup as for dimming: the chosen label is turned back into a
            // CoordinateSystemType.
            viewControl.setCoordinateSystem(FormatTypeUtil.getKeysByValue(coordinateTypesMap, newValue).get(0));
        });
    }

    private void initCurrentAoi() {
        // The radius is held in metres and shown in kilometres, so the division truncates: 2500 m
        // shows as 2.
        currentAOI.setValue(aoi.getAoiRadius() / 1000L);
        // Whenever the active state changes, the field either commits its value or, if that value
        // is invalid, reverts to the stored radius.
        currentAOI.activeProperty().addListener((observable, oldValue, newValue) -> {
            // Revert if invalid value
            if (!currentAOI.isValid()) {
                currentAOI.setValue(aoi.getAoiRadius() / 1000L);
            } else {
                // Turns kilometres back into metres: a value of 2 stores 2000, so the 500 m cut
                // off above is lost once this runs.
                aoi.setAoiRadius((int) (currentAOI.getValue() * 1000));
            }
        });
    }

    private void initDimCheckBox() {
        dimCheckBox.setSelected(viewControl.isDimmingEnabled());
        dimCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
            viewControl.setDimmingEnabled(newValue);

            // Keeps the level choice usable only while dimming is on, the same rule
            // initDimDisplayOptions applies at startup.
            dimDisplay.setDisable(!newValue);
        });
    }

    private void initGridCheckbox() {
        gridCheckBox.setSelected(viewControl.isGridVisible());
        gridCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> viewControl.setGridVisible(newValue));
    }

}
