/*
 * Passes interaction mode changes on to the distance measurement component. start hands it this
 * workflow's mode and parameters, and stop sets it back to the default mode with no parameters.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceMeasurementComponent;

/**
 * Mode workflow for distance measurement. Simple wrapper for DistanceMeasurementComponent.
 */
public class DistanceMeasurementWorkflow implements ModeWorkflow {

    private DistanceMeasurementComponent distanceMeasurementComponent;
    /**
     * Fixed at construction, so one class can serve several measurement modes.
     */
    private GisInteractionMode mode;
    
    /**
     * Constructor.
     *
     * @param distanceMeasurementComponent Used to enclose the distance measurement feature.
     */
    public DistanceMeasurementWorkflow(DistanceMeasurementComponent distanceMeasurementComponent, GisInteractionMode mode) {
        this.distanceMeasurementComponent = distanceMeasurementComponent;
        this.mode = mode;
    }

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        distanceMeasurementComponent.setCurrentMode(mode, interactionParameter);
    }

    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        // The default mode is set with null parameters, and stop itself returns null.
        distanceMeasurementComponent.setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        return mode;
    }
}
