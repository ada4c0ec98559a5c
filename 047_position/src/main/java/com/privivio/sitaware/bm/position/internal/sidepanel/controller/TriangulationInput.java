/*
 * Gathers one reference point and one bearing for triangulation into a single shared
 * PointBearingContainer, and hands that same container to an optional listener whenever the point,
 * the emptiness of the point text, or the bearing changes. The constructor loads the FXML layout,
 * so the injected fields exist before setup is called. Setup wires the point input's listeners,
 * configures the bearing field, and registers this object as the point input's validation
 * delegate, which passes validation changes on to its own delegate.
 */
package com.privivio.sitaware.bm.position.internal.sidepanel.controller;

import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.container.PointBearingContainer;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.PointPositionInputField;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

/**
 * Input for a point and a bearing used for triangulation. Allows the user to update the point and bearing values.
 */

public class TriangulationInput extends VBox implements CoordinateValidationListener {
    @FXML
    private PointPositionInputField triangulatePP;
    @FXML
    private DecimalField bearingField;

    /**
     * Receives validation changes forwarded from the point input; it may stay null, in which case
     * those changes are dropped.
     */
    public CoordinateValidationListener delegate;
    /**
     * One instance is changed in place and passed on each update, so every listener call receives
     * the same object rather than a snapshot of its values.
     */
    private PointBearingContainer pbContainer = new PointBearingContainer();

    private static ResourceManager rm = new ResourceManager(
            TriangulationInput.class);

    /**
     * Constructor, sets up the FXML.
     */
    public TriangulationInput() {
        FXUtils.loadFx(this, "TriangulationInput");
    }

    public void setup(GisInteractionControl gisInteractionControl,
                      GisViewControl gisViewControl, GeoTools geoTools,
                      CoordinateSystemType coordinateSystemType, BearingUnitType bearingUnitType) {
        // With a null listener the container is still kept up to date, but no change is reported
        // to anyone.
        setup(gisInteractionControl, gisViewControl, geoTools, coordinateSystemType,
                bearingUnitType, null);
    }

    /**
     * Sets up the point and bearing input with the supplied parameters.
     */

    public void setup(GisInteractionControl gisInteractionControl,
                      GisViewControl gisViewControl, GeoTools geoTools,
                      CoordinateSystemType coordinateSystemType, BearingUnitType bearingUnitType,
                      ValueUpdateListener<PointBearingContainer> valueUpdateListener) {
        setupTriangulateController(gisInteractionControl, gisViewControl,
                geoTools, coordinateSystemType, valueUpdateListener);
        setupBearingField(bearingUnitType, valueUpdateListener);
        // Without this assignment onValidationChanged is never reached from the point input, so
        // the outer delegate would not hear about validation changes.
        triangulatePP.delegate = this;
    }

    private void setupTriangulateController(
            GisInteractionControl gisInteractionControl,
            GisViewControl gisViewControl, GeoTools geoTools,
            CoordinateSystemType coordinateSystemType,
            ValueUpdateListener<PointBearingContainer> valueUpdateListener) {
        triangulatePP.setup(gisInteractionControl, gisViewControl,
                geoTools, coordinateSystemType);
        triangulatePP.addCoordinateListener(updated -> {
            // The point is stored before the listener is notified, so the listener reads the new
            // coordinate from the container.
            pbContainer.setPoint(updated);
            if (valueUpdateListener != null) {
                valueUpdateListener.valueUpdated(pbContainer);
            }
        });

        triangulatePP.addFieldsValuesListener(updated -> {
            // Emptiness of the point text is tracked separately from the parsed point, letting the
            // listener tell cleared input apart from an unchanged coordinate.
            pbContainer.setInputEmpty(updated.isEmpty());
            if (valueUpdateListener != null) {
                valueUpdateListener.valueUpdated(pbContainer);
            }
        });
    }

    private void setupBearingField(BearingUnitType bearingUnitType,
                                   ValueUpdateListener<PointBearingContainer> valueUpdateListener) {
        // The label shows the bearing unit's name in lower case.
        bearingField.getLabel().setText(
                rm.format("Label.Bearing", bearingUnitType.getName()
                        .toLowerCase()));
        // The maximum applies to the value as typed in the selected unit, before it is converted.
        bearingField.setMaxValue(bearingUnitType.getMaxValue());
        bearingField.valueProperty().addListener((observable, oldValue,
                                                  newValue) -> {
            // bearing is kept in degrees; -1 when no bearing is entered
            pbContainer
                    .setBearing(newValue == null ? -1.0
                            : bearingUnitType.toUnit(
                            BearingUnitType.DEGREES, newValue).doubleValue());
            if (valueUpdateListener != null) {
                valueUpdateListener.valueUpdated(pbContainer);
            }
        });
    }

    @Override
    public void onValidationChanged(boolean value) {
        // The null check lets this input be used without any outer validation listener.
        if (delegate != null) {
            delegate.onValidationChanged(value);
        }
    }

}
