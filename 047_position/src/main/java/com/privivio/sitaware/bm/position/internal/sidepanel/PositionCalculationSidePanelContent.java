package com.privivio.sitaware.bm.position.internal.sidepanel;

import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import javafx.fxml.FXML;
import javafx.scene.layout.VBox;

/**
 * Side panel content for calculating positions through bearing and triangulation.
 */
class PositionCalculationSidePanelContent extends VBox {

    private final CoordinateSystemType coordinateSystemType;
    @FXML
    private BearingCalculation bearingCalculation;

    @FXML
    private TriangulationCalculation triangulationCalculation;

    private final UnitSystemType unitSystemType;
    private final BearingUnitType bearingUnitType;
    private final GeoTools geoTools;
    private final ValueUpdateListener<GisPoint> positionValue;
    private final GisInteractionControl gisInteraction;
    private final GisViewControl gisViewControl;
    private final LRFService2 lrfService2;

    /**
     * Constructor.
     *
     * @param lrfService2            providing laser range finder service.
     * @param gisInteraction         gis interface manager.
     * @param gisViewControl         the object handling map components.
     * @param unitSystemType         user unit preferences.
     * @param bearingUnitType        unit of bearing to use.
     * @param geoTools               utilities for geo calculations.
     * @param valueUpdateListener    calls to update back a calculated gis point.
     */
    PositionCalculationSidePanelContent(LRFService2 lrfService2, GisInteractionControl gisInteraction,
            GisViewControl gisViewControl, UnitSystemType unitSystemType, BearingUnitType bearingUnitType, GeoTools geoTools,
            ValueUpdateListener<GisPoint> valueUpdateListener) {
        this.lrfService2 = lrfService2;
        this.gisInteraction = gisInteraction;
        this.gisViewControl = gisViewControl;
        // The coordinate system is captured once at construction.
        this.coordinateSystemType = gisViewControl.getCoordinateSystem();
        this.unitSystemType = unitSystemType;
        this.bearingUnitType = bearingUnitType;
        this.geoTools = geoTools;
        this.positionValue = valueUpdateListener;
        // All fields must be assigned before this call, because loading the FXML calls initialize,
        // which passes them on to the child panels.
        FXUtils.loadFx(this, "PositionCalculationSidePanel");
    }

    /**
     * Setup bearing and triangulation calculation panels.
     */
    @FXML
    private void initialize() {
        bearingCalculation.setup(lrfService2, gisInteraction, gisViewControl, coordinateSystemType,
                unitSystemType, bearingUnitType, geoTools, positionValue);
        triangulationCalculation.setup(gisInteraction, gisViewControl, geoTools, coordinateSystemType,
                bearingUnitType, positionValue);
    }

    public void addLRFService(LRFService2 lrfService2) {
        // Only the bearing panel uses the LRF service.
        bearingCalculation.activateLRFService(lrfService2);
    }
}
