/*
 * Alert action that shows the command layer named in the alert and zooms the map to it. Its label
 * and icon come from the module's resources. On execute it makes the layer visible through the
 * manager. Then, on the Swing event thread, it puts the map back into default interaction mode
 * and, if the manager has a map layer for it, fits the side panel and map to that layer in a later
 * event.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.alert.AlertAction;
import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.util.SidePanelLayerUtil;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Implementation of alert action for an alert originating from command layer message
 */
public class ShowCommandLayerAlertAction implements AlertAction {
    private CommandLayerManager manager;
    private CommandLayerInfo commandLayerInfo;
    private GisComponent gisComponent;
    private final SidePanel sidePanel;

    public ShowCommandLayerAlertAction(CommandLayerManager manager, CommandLayerInfo cmdLayer,
                                       GisComponent gisComponent, SidePanel sidePanel) {
        this.manager = manager;
        this.commandLayerInfo = cmdLayer;
        this.gisComponent = gisComponent;
        this.sidePanel = sidePanel;
    }


    @Override
    public String getLabel() {
        return R.R.getString("Commandlayer.Button.Show");
    }

    @Override
    public ImageIcon getIcon() {
        return R.R.getImageIcon("show_command_layer");
    }

    @Override
    public void execute() {
        // With no manager the action does nothing.
        if(manager != null) {
            manager.setLayerVisible(commandLayerInfo, true);

            // Run in EDT
            SwingUtilities.invokeLater(() -> {
                gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
                // The map layer is looked up only after visibility is set and may still be null,
                // in which case no fit is made; the fit is queued as a separate event, after the
                // events already waiting.
                GisLayer layer = manager.getLayer(commandLayerInfo);
                if (layer != null) {
                    // Fit the map to the command layer
                    SwingUtilities.invokeLater(() -> SidePanelLayerUtil.fitToLayer(sidePanel, gisComponent, layer));
                }
            });

        }
    }
}
