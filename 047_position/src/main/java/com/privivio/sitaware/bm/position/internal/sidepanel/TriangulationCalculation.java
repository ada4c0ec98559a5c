package com.privivio.sitaware.bm.position.internal.sidepanel;

import com.privivio.sitaware.bm.position.internal.sidepanel.controller.SetPositionField;
import com.privivio.sitaware.bm.position.internal.sidepanel.controller.TriangulationInput;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.container.PointBearingContainer;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

/**
 * Calculates a position from two or three point-and-bearing inputs, by triangulation or by
 * intersection.
 */
public class TriangulationCalculation extends VBox implements CoordinateValidationListener {

    @FXML
    private TriangulationInput triangulationInput1;

    @FXML
    private TriangulationInput triangulationInput2;

    @FXML
    private TriangulationInput triangulationInput3;

    @FXML
    private SetPositionField setPosition;

    /**
     * Stays null until the first validation callback.
     */
    private Boolean isCoordinateValidated;

    // Latest values reported by each triangulation input
    private final Map<TriangulationInput, PointBearingContainer> inputPointBearingContainerMap = new HashMap<>();
    private GeoTools geoTools;

    public TriangulationCalculation() {
        FXUtils.loadFx(this, "TriangulationCalculation");
    }

    /**
     * Setup triangulation fields and calculation.
     *
     * @param gisInteraction         interaction control
     * @param gisViewControl         view control for the view connected with the side panel.
     * @param geoTools               utilities for geo calculations
     * @param coordinateSystemType   coordinate system type in use
     * @param bearingUnitType        unit of bearing to use
     * @param positionValueListener  a listener for the calculated position field
     */
    public void setup(GisInteractionControl gisInteraction, GisViewControl gisViewControl, GeoTools geoTools,
            CoordinateSystemType coordinateSystemType, BearingUnitType bearingUnitType,
            ValueUpdateListener<GisPoint> positionValueListener) {
        this.geoTools = geoTools;
        for (TriangulationInput triangulationInput : Arrays.asList(triangulationInput1,
                triangulationInput2, triangulationInput3)) {

            triangulationInput.setup(gisInteraction, gisViewControl, geoTools,
                    coordinateSystemType, bearingUnitType, updated -> {
                        // Keeps only the latest value per input, then recalculates from all of
                        // them.
                        inputPointBearingContainerMap.put(triangulationInput, updated);
                        calculateValues();
                    });
        }
        setPosition.setup(coordinateSystemType, positionValueListener);
        // All three inputs report validation to the same flag, so the most recent report from any
        // input wins.
        triangulationInput1.delegate = this;
        triangulationInput2.delegate = this;
        triangulationInput3.delegate = this;
    }

    /**
     * Updates the triangulation calculation.
     */
    private void calculateValues() {
        // Extracted first, but used only if the full validity check below passes.
        List<PointBearingContainer> calculationValues = extractValidValues();

        // A single half-filled input blocks calculation even when two others are valid.
        if (!isAllValuesValid()) {
            setPosition.disable();
            return;
        }

        // Allow calculation events if two or more triangulation fields has valid inputs
        if (!setPosition.isInputEmpty()) {
            setPosition.disable();
        }

        // Three valid inputs use triangulation and two use their closest intersection. HashMap
        // iteration decides which input comes first.
        if (calculationValues.size() == 3) {
            calculateTriangulation(calculationValues);
        } else if (calculationValues.size() == 2) {
            calculateIntersection(calculationValues);
        }
    }

    private void calculateTriangulation(List<PointBearingContainer> calculationValues) {
        GisPoint result = geoTools.calculateTriangulation(calculationValues);
        // A null result leaves the field as the steps above left it.
        if (result != null) {
            setPosition.updateValues(geoTools.getTextualRepresentation(result), result);
        }
    }

    private void calculateIntersection(List<PointBearingContainer> calculationValues) {
        PointBearingContainer firstInput = calculationValues.get(0);
        PointBearingContainer secondInput = calculationValues.get(1);

        GisPoint result = geoTools.calcClosestIntersection(firstInput.getPoint(), firstInput.getBearing(),
                secondInput.getPoint(), secondInput.getBearing()
        );

        if (result != null) {
            setPosition.updateValues(geoTools.getTextualRepresentation(result), result);
        }
    }

    /**
     * Return valid inputs.
     */
    private List<PointBearingContainer> extractValidValues() {
        List<PointBearingContainer> calculationValues = new ArrayList<>();

        for (PointBearingContainer valueContainer : inputPointBearingContainerMap.values()) {
            if (valueContainer != null && valueContainer.hasValidValues()) {
                // Valid addition
                calculationValues.add(valueContainer);
            }
        }
        return calculationValues;
    }

    /**
     * Evaluates the current state of all input values.
     * True if at least 2 are valid, all are either valid or empty, and the coordinate is validated.
     *
     * @return true if all input field state is valid.
     */
    private boolean isAllValuesValid() {
        int validFieldsCount = 0;

        for (PointBearingContainer valueContainer : inputPointBearingContainerMap.values()) {
            // Inputs that have not reported yet are absent from the map; a null value is skipped
            // too.
            if (valueContainer == null) {
                continue;
            }

            // Has coordinate input but no point
            if ((valueContainer.getPoint() == null && !valueContainer.isInputEmpty()) ||
                    // Has bearing but no point
                    (valueContainer.getPoint() == null && valueContainer.isInputEmpty() && valueContainer.getBearing() >= 0) ||
                    // Has point but no bearing
                    (valueContainer.getPoint() != null && !valueContainer.isInputEmpty() && valueContainer.getBearing() < 0)) {
                return false;
            }
            // An empty input that passes the checks above is ignored and not counted.
            if (valueContainer.hasValidValues()) {
                validFieldsCount++;
            }
        }
        // Needs at least two complete inputs.
        return validFieldsCount >= 2 && isCoordinateValidated;
    }

    @Override
    public void onValidationChanged(boolean value) {
        // Does not recalculate; the new state takes effect on the next input update.
        isCoordinateValidated = value;
    }
}
