/*
 * Side panel that hosts the GeoTools content and keeps it in step with the map's interaction
 * state. The content is built from a supplier on the JavaFX thread, and map distance changes are
 * forwarded to it on that thread, so setPanelContent must have run before distance events arrive.
 * When the map returns to default interaction mode the panel shows any error carried by the event
 * and, if showing, resets the map and navigates back. Navigating back or destroying the panel
 * resets the interaction mode and range rings to default on the Swing thread.
 */
package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.event.InteractionChangeEvent;
import com.privivio.sitaware.commons.gis.event.InteractionEventListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SkipAsPreviousSidePanel;

import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.geometry.NodeOrientation;

import javax.swing.SwingUtilities;

/**
 * The GeoTools side panel container.
 *
 */
@SkipAsPreviousSidePanel
public class GeoToolsSidePanel extends SidePanelActionBar implements InteractionEventListener,
        DistanceChangedListener {

    private final GisComponent gisComponent;

    private GeoToolsPanelContent panelContent;

    public GeoToolsSidePanel(final SidePanel sidePanel,
                             final OnScreenKeyboardController osk,
                             final GisComponent gis) {
        super(sidePanel, null, SidePanelWidth.SIXTH, false, null, osk);
        this.gisComponent = gis;
    }

    /**
     * Setup the side panel content.
     *
     * @param contentSupplier - the content to add to the panel.
     */
    public void setPanelContent(Supplier<GeoToolsPanelContent> contentSupplier) {
        // Create and set the content on the FX Application thread
        Platform.runLater(() -> initFxContent(contentSupplier));
    }

    /**
     * Initialize the panel content.
     *
     * @param contentSupplier the panel content to set on the side panel.
     */
    private void initFxContent(Supplier<GeoToolsPanelContent> contentSupplier) {
        // Create the content
        panelContent = contentSupplier.get();

        // Right-to-left orientation is applied before the content is attached to the panel.
        if (DisplayUtils.isRTL()) {
            panelContent.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }

        // Set the side panel content
        setContents(panelContent);
    }

    /**
     * Method forwards info about a changed distance object to panel content.
     */
    @Override
    public void distanceObjectChanged() {
        // Marshals the callback onto the FX thread; panelContent is null until the runLater queued
        // by setPanelContent has run.
        Platform.runLater(() ->
                panelContent.distanceChanged());
    }

    @Override
    public void modeChanged(InteractionChangeEvent interactionChangeEvent) {
        if (interactionChangeEvent.getNewMode().equals(GisInteractionMode.DEFAULT_MODE)) {

            // The error is shown even when the panel is not showing.
            checkForErrorMessage(interactionChangeEvent);

            if (isShowing()) {
                // Resets synchronously on the thread that delivered the event, then calls the
                // superclass navigateBack directly so this class's override does not queue a
                // second reset.
                resetToDefaultMode();
                Platform.runLater(() -> super.navigateBack());
            }
        }
    }

    @Override
    protected void navigateBack() {
        // The map reset is queued on the Swing thread while the panel navigation itself runs
        // immediately.
        SwingUtilities.invokeLater(this::resetToDefaultMode);
        super.navigateBack();
    }

    private void checkForErrorMessage(InteractionChangeEvent event) {
        if (event.getErrorMessage() != null) {
            UIAlerts.showAlert(event.getErrorMessage(), UIAlerts.ALERT_TYPE.ERROR);
        }
    }

    private void resetToDefaultMode() {
        // Interaction mode is changed only when not already default, while the range rings are
        // reset every time.
        if (!gisComponent.getInteractionControl().getInteractionMode()
                .equals(GisInteractionMode.DEFAULT_MODE)) {

            gisComponent.getInteractionControl().setInteractionMode(
                    GisInteractionMode.DEFAULT_MODE, null);
        }

        gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null );
    }

    @Override
    public void destroy() {
        super.destroy();

        // Release the map interaction
        SwingUtilities.invokeLater(() -> {
            // Unlike resetToDefaultMode, destroy sets the interaction mode without checking the
            // current one, after the range rings.
            gisComponent.getRangeRings().setCurrentMode(GisInteractionMode.DEFAULT_MODE, null );
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        });
    }
}
