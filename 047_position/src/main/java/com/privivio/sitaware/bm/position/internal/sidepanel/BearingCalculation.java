/*
 * Computes a position from a reference coordinate, a range and a bearing, and publishes it through
 * a SetPositionField. Listeners on the range, bearing and coordinate inputs store each value in a
 * field, with -1 meaning unset. They then call updateValues, which computes the point only when
 * all three are set and the coordinate input has reported itself valid. The LRF button fills the
 * same inputs from the latest rangefinder measurement, so those listeners also drive the
 * calculation. setup must run before the button is used, since setup creates the LRFController.
 */
package com.privivio.sitaware.bm.position.internal.sidepanel;

import com.privivio.sitaware.bm.position.internal.sidepanel.controller.SetPositionField;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.uilibrary.input.fx.CoordinateValidationListener;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.PointPositionInputField;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import java.text.DecimalFormat;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

/**
 * Controller for bearing calculation.
 */
public class BearingCalculation extends VBox implements CoordinateValidationListener {

    @FXML
    private PointPositionInputField bearingPointPositionInputField;

    @FXML
    private IntegerField distanceField;

    @FXML
    private DecimalField bearingField;

    @FXML
    private SetPositionField bearingSetPosition;

    @FXML
    private Button btnLRF;

    private GisPoint coordinate;
    /**
     * Range in meters, truncated to an int; -1 means no range is entered.
     */
    private int distance = -1;
    /**
     * Bearing in degrees; -1 means the field is empty or negative, so a real bearing of 0 still
     * counts as set.
     */
    private double bearing = -1;
    /**
     * True while the set-position field holds a computed result, so updateValues disables that
     * field only once when the inputs become incomplete.
     */
    private boolean bearingFieldActive;
    private GeoTools geoTools;

    private final static ResourceManager rm = new ResourceManager(BearingCalculation.class);
    private LRFController lrfController;
    private UnitSystemType unitSystemType;
    private BearingUnitType bearingUnitType;
    private final DecimalFormat df = new DecimalFormat("#");
    /**
     * Last validation state reported by the coordinate input through onValidationChanged; it
     * starts false, so nothing is computed until the input reports valid.
     */
    private boolean isCoordValidated;

    public BearingCalculation() {
        FXUtils.loadFx(this, "BearingCalculation");
        // btnLRF is an @FXML field, so it is used only after the layout above is loaded.
        btnLRF.setOnAction(event -> activateLRF());
    }

    public void setup(LRFService2 lrfService, GisInteractionControl gisInteraction,
            GisViewControl gisViewControl, CoordinateSystemType coordinateSystemType,
            UnitSystemType unitSystemType, BearingUnitType bearingUnitType,
            GeoTools geoTools, ValueUpdateListener<GisPoint> valueUpdateListener) {
        setupRange(unitSystemType);
        setupBearing(bearingUnitType);
        this.geoTools = geoTools;
        this.unitSystemType = unitSystemType;
        this.bearingUnitType = bearingUnitType;
        this.lrfController = new LRFController(lrfService);

        bearingPointPositionInputField.setup(gisInteraction, gisViewControl, geoTools,
                coordinateSystemType, coordinateUpdateListener());
        bearingSetPosition.setup(coordinateSystemType, valueUpdateListener);
        // Must follow the creation of lrfController, because activateLRFService hands the service
        // to it.
        activateLRFService(lrfService);
        // Registers this panel for the input's validation callbacks, which set isCoordValidated.
        bearingPointPositionInputField.delegate = this;

    }

    private void setupRange(UnitSystemType unitSystemType) {
        distanceField.getLabel().setText(rm.format("Label.Range", unitSystemType.getAlias()));
        // The cast to int below drops any fraction of the converted meters, so 3.7 m is stored as
        // 3.
        distanceField.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (distanceField.getValue() == null) {
                distance = -1;
            } else {
                // Distance need to be sent in meters to geotools
                distance = (int) unitSystemType.getHelper().convertUnitsToMeters(newValue);
            }
            updateValues();
        });
    }

    private void setupBearing(BearingUnitType bearingUnitType) {
        bearingField.getLabel().setText(rm.format("Label.Bearing", bearingUnitType.getName().toLowerCase()));
        bearingField.setMaxValue(bearingUnitType.getMaxValue());
        bearingField.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Negative input is treated like an empty field, so the -1 marker never collides with
            // a real bearing.
            if (bearingField.getValue() == null || bearingField.getValue() < 0) {
                bearing = -1;
            } else {
                // Bearing need to be converted to degrees
                bearing = bearingUnitType.toUnit(BearingUnitType.DEGREES, newValue);
            }
            updateValues();
        });
    }

    /**
     * Listen to changes in a point position input.
     *
     * @return A ValueUpdateListener
     */
    private ValueUpdateListener<GisPoint> coordinateUpdateListener() {
        return updated -> {
            coordinate = updated;
            updateValues();
        };
    }

    /**
     * Calculates the position based on valid fields.
     */
    private void updateValues() {
        if (canCalculatePosition()) {
            calculateOwnPosition();
        } else if (bearingFieldActive) {
            //Disables set position field
            bearingSetPosition.disable();
            // Cleared so that later incomplete updates do not repeat the disable call.
            bearingFieldActive = false;
        }
    }

    private boolean canCalculatePosition() {
        return coordinate != null && distance != -1 && bearing != -1 && isCoordValidated;
    }

    private void calculateOwnPosition() {
        bearingFieldActive = true;
        // The result is the geodesic point at the stored metric distance from the reference
        // coordinate, along the bearing as returned by geoTools.turnAroundDegree; its text form
        // and the point are both pushed to the set-position field.
        GisPoint ownPosition = geoTools.getGeodesicPoint(coordinate, distance,
                geoTools.turnAroundDegree(bearing));
        bearingSetPosition.updateValues(geoTools.getTextualRepresentation(ownPosition),
                ownPosition);
    }

    @FXML
    public void activateLRF() {
        // Returns without changing any field when there is no service, no device info or no
        // measurement.
        LRFMeasurement2 measurement = lrfController.getLatestMeasurement();
        if (measurement == null) {
            return;
        }
        double lrfBearing = measurement.getBearing().getDegrees();
        // Fractional meters are dropped here, before the distance is converted to the user's unit.
        long distance = new Double(measurement.getDistance()).longValue();
        // The "#" pattern rounds the converted bearing to a whole number, so 87.6 becomes 88,
        // before it is set; the field listener then converts it back to degrees.
        bearingField.setValue(Double.valueOf(df.format(BearingUnitType.DEGREES.toUnit(bearingUnitType, lrfBearing))));
        // Setting both fields fires their listeners, which update distance and bearing and
        // recalculate.
        distanceField.setValue((long) unitSystemType.getHelper().convertMetersToUnits(distance));
        // When the measurement carries the device position, the reference coordinate is set to the
        // point at the full, unrounded distance along the raw degree bearing from that position.
        if (measurement.getLrfPosition() != null) {
            GisPoint lrfPosition = new GisPoint(measurement.getLrfPosition().getLatitude(),
                    measurement.getLrfPosition().getLongitude());
            bearingPointPositionInputField.updateCoordinates(geoTools
                    .getGeodesicPoint(lrfPosition, measurement.getDistance(), lrfBearing));
        }
    }

    public void activateLRFService(LRFService2 lrfService) {
        lrfController.setLrfService(lrfService);
        // Managed and visible are toggled together, so a missing service removes the button from
        // the layout and not only from view.
        btnLRF.setManaged(lrfService != null);
        btnLRF.setVisible(lrfService != null);
    }

    @Override
    public void onValidationChanged(boolean value) {
        // Re-running the update lets a change in validity alone enable or disable the result.
        isCoordValidated = value;
        updateValues();
    }
}
