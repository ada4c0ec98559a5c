package com.privivio.sitaware.bm.position.internal.compass;

import com.privivio.sitaware.bm.application.api.sse.TopPanelVisibilityListener;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;

/**
 * Controller responsible for repositioning the compass view when the top panel is displayed or hidden. The compass
 * will show below the top panel when the top panel is active.
 */
public class CompassPositionController implements TopPanelVisibilityListener {

    protected static final int MARGIN = 5;
    private final CompassViewPanel compassViewPanel;

    /**
     * Constructor for CompassPositionController
     *
     * @param compassViewPanel the compass panel being shifted on top panel change.
     */
    public CompassPositionController(CompassViewPanel compassViewPanel) {
        this.compassViewPanel = compassViewPanel;
    }

    @Override
    public void panelShown(TopPanel topPanel) {
        // The compass is placed just below the top panel. For example, a panel at y 0 with a
        // preferred height of 40 gives a shift of 45.
        compassViewPanel.setVerticalShift(
                topPanel.getPresentation().getY() + topPanel.getPresentation().getPreferredSize().height + MARGIN);
    }

    @Override
    public void panelHidden(TopPanel topPanel) {
        // Resets the shift to 0, so the panel keeps whatever y its layout gives it.
        compassViewPanel.removeVerticalShift();
    }
}
