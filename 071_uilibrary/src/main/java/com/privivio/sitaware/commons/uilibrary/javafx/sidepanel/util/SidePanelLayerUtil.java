/*
 * Fits the GIS view to one or more layers while allowing for the side panel. If the panel is open
 * and exactly as wide as the screen, it is closed and the fit runs with no offset. If it is open
 * but narrower, the fit is given the uncovered share of the screen. Each fit is posted to the
 * Swing event thread.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.util;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

public class SidePanelLayerUtil {

    public static void fitToLayer(SidePanel sidePanel, GisComponent gisComponent, GisLayer layer) {
        // Wraps the single layer in a one-element immutable list and delegates to the list
        // variant.
        fitToLayer(sidePanel, gisComponent, Collections.singletonList(layer));
    }

    public static void fitToLayer(SidePanel sidePanel, GisComponent gisComponent, List<GisLayer> layer) {

        SidePanel.SidePanelVisibleProperty visibleProperty = sidePanel.getSidePanelVisibleProperty().get();
        // A null visibility value is handled like a closed panel.
        if (visibleProperty != null && visibleProperty.isCurrentlyOpen()) {
            double screenWidth = DisplayUtils.getScreenWidthPixels();
            double sidePanelWidth = visibleProperty.getCurrentWidth().toPixels();
            // This uses exact double equality, so the panel counts as full-width only when both
            // pixel widths match exactly.
            if (screenWidth == sidePanelWidth) {
                // side panel covers the whole screen width, so it is closed before fitting
                sidePanel.closePanel(null);
                SwingUtilities.invokeLater(() -> gisComponent.getViewControl().fitToLayers(layer));
            } else {
                //GIS is part of Swing (EDT), hence calling on EDT
                double initialOffsetRatio = (screenWidth - sidePanelWidth) / screenWidth;
                // The ratio is the share of the screen left uncovered. For example, a 1920 px
                // screen with a 480 px panel gives (1920 - 480) / 1920 = 0.75.
                SwingUtilities.invokeLater(() -> {
                    gisComponent.getViewControl().fitToLayers(layer, initialOffsetRatio);
                });
            }
        } else {
            //GIS is part of Swing (EDT), hence calling on EDT
            SwingUtilities.invokeLater(() -> {
                gisComponent.getViewControl().fitToLayers(layer);
            });
        }
    }
}
