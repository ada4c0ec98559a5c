package com.privivio.sitaware.bm.fft.internal.sidepanel.action;

import com.privivio.sitaware.bm.fft.internal.FftFollowController;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

/**
 * {@code FollowFftAction} is a {@link MenuElementAction} for following the selected FFT object.
 */
public class FollowFftAction implements MenuElementAction {

    /**
     * Side panel action that starts following the selected object and then closes the panel.
     */
    private final FftFollowController fftFollowController;
    private final SidePanel sidePanel;
    private final FftAppGisObject selectedObject;

    /**
     *
     * @param selectedObject the FFT object.
     * @param controller the FFT follow controller.
     * @param sidePanel side panel.
     */
    public FollowFftAction(FftAppGisObject selectedObject, FftFollowController controller, SidePanel sidePanel) {
        this.selectedObject = selectedObject;
        fftFollowController = controller;
        this.sidePanel = sidePanel;
    }

    @Override
    public void doAction() {
        // The selected object is fixed at construction. Clicking again follows the same object.
        fftFollowController.follow(selectedObject);
        sidePanel.closePanel(null);
    }
}
