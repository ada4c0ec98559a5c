package com.privivio.sitaware.bm.fft.internal.sidepanel.action;

import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.util.ClipboardUtil;

/**
 * Tactical SidePanel {@link com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction}
 * for copying symbol position to clipboard.
 */
public class CopySymbolCoordinateAction implements MenuElementAction {

    /**
     * Held for the action's lifetime. The position is read only in doAction, so it reflects where
     * the object is when the user clicks.
     */
    private RealtimeGisObject selectedObject;
    private final FftLayerControl fftLayerControl;
    private final SidePanel sidePanel;

    /**
     * Constructor initializes the action for further use.
     *
     * @param fftLayerControl {@link FftLayerControl} allows access to {@link com.privivio.sitaware.commons.gis.GisComponent}
     * @param selectedObject  the object selected by user.
     * @param sidePanel       {@link SidePanel} for side panel functionality.
     */
    public CopySymbolCoordinateAction(FftLayerControl fftLayerControl, RealtimeGisObject selectedObject, SidePanel sidePanel) {
        this.selectedObject = selectedObject;
        this.fftLayerControl = fftLayerControl;
        this.sidePanel = sidePanel;
    }

    @Override
    public void doAction() {
        // Both clipboard forms below come from this single point, so the numeric and text contents
        // always agree.
        GisPoint point = selectedObject.getPosition();
        GisComponent gisComponent = fftLayerControl.getGisComponent();
        String coordinate = gisComponent.getGeoTools().getTextualRepresentation(point);

        // The clipboard gets the raw latitude/longitude and the text formatted by the GIS geo
        // tools, so a paste target can use either.
        ClipboardUtil.setCoordinateContent(new ClipboardUtil.Coordinate(point.latitude, point.longitude), coordinate);
        // The panel is closed before the alert is shown.
        sidePanel.closePanel(null);
        UIAlerts.showAlert(R.R.getString("Location.Copied"), UIAlerts.ALERT_TYPE.INFO);
    }
}
