package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;

/**
 * Provides statuses for the ETA time label regarding the time when the vehicle is expected to reach the current
 * waypoint. The statuses inform whether the vehicle is running late. The statuses are presented with different
 * colors on the ETA value label in the info panel.
 */
public enum EtaTimeStatus {
    /**
     * The colors are read once, when the enum is initialized; later property changes are not
     * picked up.
     */
    NOT_IN_TIME(UiUtils.getUiProperty("UI.RouteInfoLabel.LateColor", new Color(216,0,0))),
    /**
     * ExitPointExtraBox does not use this color for IN_TIME; it uses its own label color.
     */
    IN_TIME(UiUtils.getUiProperty("UI.RouteInfoLabel.InTimeColor", Color.BLACK));

    private Color color;

    EtaTimeStatus(Color color) {
        this.color = color;
    }

    /**
     * Get the color for the label.
     * @return Color of the label
     */
    public Color getColor() {
        return color;
    }
}
