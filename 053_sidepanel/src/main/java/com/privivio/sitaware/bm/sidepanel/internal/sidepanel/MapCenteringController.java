package com.privivio.sitaware.bm.sidepanel.internal.sidepanel;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;

import javax.swing.SwingUtilities;

/**
 * Controller responsible for map centering.
 */
class MapCenteringController implements SidePanelChangeListener {

    private final GisComponent gis;

    private SidePanelComponent openedSidePanel;
    /**
     * A one-shot request, cleared after the map has been recentred once.
     */
    private boolean recenterMap;

    MapCenteringController(GisComponent gis) {
        this.gis = gis;
    }

    /**
     * Tells side panel if map should be recentered when open panel is called.
     * @param recenterMap
     *                    true if map should be recentered
     */
    void setRecenterMap(boolean recenterMap) {
        this.recenterMap = recenterMap;
    }

    @Override
    public void panelChanged(SidePanelComponent oldSidePanel, SidePanelComponent newSidePanel) {
        this.openedSidePanel = newSidePanel;

        // A null new panel means the panel closed.
        if (openedSidePanel != null) {
            setViewOriginAndCenterMap();
        } else if (!recenterMap) {
            // On close, the view origin returns to the middle unless a recentre is still pending.
            setViewOrigin(0.5);
        }
    }

    private void setViewOriginAndCenterMap() {
        if (recenterMap && !openedSidePanel.fullScreenActive()) {
            double screenWidth = DisplayUtils.getScreenWidthPixels();
            double panelWidth = openedSidePanel.getInitialWidth().toPixels();
            // Example: screen 1920, panel 480: centre 720, giving 0.375 of the width.
            double mapCenterX = (screenWidth - panelWidth) / 2;
            double xPercentage = mapCenterX / screenWidth;

            setViewOrigin(xPercentage);
            recenterMap = false;
        } else {
            setViewOrigin(0.5);
        }
    }

    private void setViewOrigin(double xPercentage){
        // recenterMap is read when the task is queued, not when the event thread runs this task.
        final boolean recenter = recenterMap;
        SwingUtilities.invokeLater(() -> gis.getViewControl()
                .setViewOrigin(xPercentage, 0.5, recenter));
    }
}
