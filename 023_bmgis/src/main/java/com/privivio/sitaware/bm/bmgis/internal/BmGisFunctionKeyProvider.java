/*
 * Maps eight named function key actions onto the map. Panning moves the view through the GIS view
 * control, keep-centered and the zoom actions go through the control panel's own actions, and
 * OPEN_GEOTOOLS is forwarded to the geo tools provider. getFunctionNames reports the names, and
 * executeAction dispatches on them by exact string match.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.bmgis.internal.ui.GisControlPanel;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides function key actions for the map.
 *
 */
public class BmGisFunctionKeyProvider implements FunctionKeyProvider {
    private Logger logger = LoggerFactory.getLogger(BmGisFunctionKeyProvider.class);

    /**
     * These final fields are initialized with literals, which makes them constant variables and
     * lets the switch below use them as case labels; each value equals its field name.
     */
    private final String KEEP_CENTERED = "KEEP_CENTERED";
    private final String PAN_DOWN = "PAN_DOWN";
    private final String PAN_LEFT = "PAN_LEFT";
    private final String PAN_RIGHT = "PAN_RIGHT";
    private final String PAN_UP = "PAN_UP";
    private final String ZOOM_IN = "ZOOM_IN";
    private final String ZOOM_OUT = "ZOOM_OUT";
    private final String OPEN_GEOTOOLS = "OPEN_GEOTOOLS";

    /**
     * Built once in the constructor and returned as is by getFunctionNames, so its order is the
     * order callers get.
     */
    private final List<String> supportedFunctions = new ArrayList<>();

    private final GisComponent gisComponent;
    private final GisControlPanel gisControlPanel;
    private final GeoToolsFunctionKeyProvider geoToolsFunctionKeyProvider;

    /**
     * Fills the list returned by getFunctionNames. Reordering or adding names changes what callers
     * see. OPEN_GEOTOOLS is handed on to the geo tools provider, which opens the geo tools menu.
     */
    public BmGisFunctionKeyProvider(GisComponent gisComponent, GisControlPanel gisControlPanel,
                                    GeoToolsFunctionKeyProvider geoToolsFunctionKeyProvider) {
        this.gisComponent = gisComponent;
        this.gisControlPanel = gisControlPanel;
        this.geoToolsFunctionKeyProvider = geoToolsFunctionKeyProvider;

        supportedFunctions.add(KEEP_CENTERED);
        supportedFunctions.add(OPEN_GEOTOOLS);
        supportedFunctions.add(PAN_DOWN);
        supportedFunctions.add(PAN_LEFT);
        supportedFunctions.add(PAN_RIGHT);
        supportedFunctions.add(PAN_UP);
        supportedFunctions.add(ZOOM_IN);
        supportedFunctions.add(ZOOM_OUT);
    }

    /**
     * Returns the same list instance on every call, not a copy.
     */
    @Override
    public List<String> getFunctionNames() {
        return supportedFunctions;
    }

    @Override
    public void executeAction(String actionName) {
        // A null actionName throws NullPointerException from the string switch. Any name without a
        // case falls to the error log.
        switch (actionName) {
            case KEEP_CENTERED:
                keepCentered();
                break;
            // OPEN_GEOTOOLS equals GeoToolsFunctionKeyProvider's own name, so forwarding the
            // unchanged name passes its check; nothing opens while that provider has no caller
            // service.
            case OPEN_GEOTOOLS:
                geoToolsFunctionKeyProvider.executeAction(actionName);
                break;
            case PAN_DOWN:
                panDown();
                break;
            case PAN_LEFT:
                panLeft();
                break;
            case PAN_RIGHT:
                panRight();
                break;
            case PAN_UP:
                panUp();
                break;
            case ZOOM_IN:
                zoomIn();
                break;
            case ZOOM_OUT:
                zoomOut();
                break;
            default:
                logger.error("Unknown action; " + actionName);
        }
    }

    private void panUp() {
        pan(GisViewControl.PAN_DIRECTION.UP);
    }

    private void panRight() {
        pan(GisViewControl.PAN_DIRECTION.RIGHT);
    }

    private void panLeft() {
        pan(GisViewControl.PAN_DIRECTION.LEFT);
    }

    private void panDown() {
        pan(GisViewControl.PAN_DIRECTION.DOWN);
    }

    /**
     * Every pan key press passes the same fixed 0.05f to the view control.
     */
    private void pan(GisViewControl.PAN_DIRECTION direction) {
        gisComponent.getViewControl().pan(direction, 0.05f);
    }

    /**
     * Keep-centered and the zoom keys reuse the control panel's toggle and zoom actions instead of
     * calling the view control directly.
     */
    private void keepCentered() {
        gisControlPanel.executeToggleAction();
    }

    private void zoomIn() {
        gisControlPanel.executeZoomInAction();
    }

    private void zoomOut() {
        gisControlPanel.executeZoomOutAction();
    }
}
